/*
 * Holds one doctor entry from a server response, whose fields use the server's key names, and
 * exposes each field through a getter. Two boolean getters turn a missing value into false, and
 * every other getter returns its field unchanged, null included.
 */
package com.zaltalor.kvrachu.server.api;

import java.io.Serializable;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class LpuRegionDoctor implements Serializable
{
	String avatar_path;
	String doctor_fio;
	Long id;
	// Stored as a string rather than a boolean, and returned as received.
	String is_eq_enabled;
	Boolean is_main;
	String profile_id;
	String profile_name;
	Long status;
	String status_msg;
	String unit_address;
	String unit_id;
	String unit_name;
	Boolean IsAttachedDoctor;

	public String getAvatar_path()
	{
		return avatar_path;
	}

	// A null flag reads as false, so callers can unbox the result without a null check.
	public Boolean getAttachedDoctor()
	{
		return IsAttachedDoctor != null ? IsAttachedDoctor : false;
	}

	public String getDoctor_fio()
	{
		return doctor_fio;
	}

	public Long getId()
	{
		return id;
	}

	public String getIs_eq_enabled()
	{
		return is_eq_enabled;
	}

	// Same null-to-false rule as getAttachedDoctor.
	public Boolean getIs_main()
	{
		return is_main != null ? is_main : false;
	}

	public String getProfile_id()
	{
		return profile_id;
	}

	public String getProfile_name()
	{
		return profile_name;
	}

	public Long getStatus()
	{
		return status;
	}

	public String getStatus_msg()
	{
		return status_msg;
	}

	public String getUnit_address()
	{
		return unit_address;
	}

	public String getUnit_id()
	{
		return unit_id;
	}

	public String getUnit_name()
	{
		return unit_name;
	}
}
