/*
 * Groups a list of doctor entries with the names of the region, the region type and the
 * organization they belong to. All members are read through plain getters.
 */
package com.zaltalor.kvrachu.server.api;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class LpuRegionDoctors implements Serializable
{
	List<LpuRegionDoctor> doctors;
	String LpuRegionType_Name;
	String LpuRegion_Name;
	String Lpu_Name;
	String Lpu_Nick;

	// Returns the stored list itself, which is null when the response carried no doctors.
	public List<LpuRegionDoctor> getDoctors()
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

	public String getLpu_Name()
	{
		return Lpu_Name;
	}

	public String getLpu_Nick()
	{
		return Lpu_Nick;
	}
}
