/*
 * Holds one search result: a region with its id, name and type name, the organization's id, name
 * and nick, and the doctors found in it. Each getter returns its field unchanged, so any of them
 * may be null.
 */
package com.zaltalor.kvrachu.server.api;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class SearchLpuRegion implements Serializable
{
	// Lighter doctor entries than LpuRegionDoctor, with only an id and a name.
	List<SearchLpuDoctor> doctors;
	String LpuRegionType_Name;
	String LpuRegion_Name;
	Long LpuRegion_id;
	String Lpu_Name;
	String Lpu_Nick;
	Long Lpu_id;


	public List<SearchLpuDoctor> getDoctors()
	{
		return doctors;
	}

	public String getLpuRegionType_Name()
	{
		return LpuRegionType_Name;
	}

	public String getLpuRegion_Name()
	{
		return LpuRegion_Name;
	}

	public Long getLpuRegion_id()
	{
		return LpuRegion_id;
	}

	public String getLpu_Name()
	{
		return Lpu_Name;
	}

	public String getLpu_Nick()
	{
		return Lpu_Nick;
	}

	public Long getLpu_id()
	{
		return Lpu_id;
	}
}
