/*
 * Holds a doctor's id and full name from a search result.
 */
package com.zaltalor.kvrachu.server.api;

import java.io.Serializable;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class SearchLpuDoctor implements Serializable
{
	Long id;
	String doctor_fio;

	public String getDoctor_fio()
	{
		return doctor_fio;
	}

	public Long getId()
	{
		return id;
	}

}
