package com.zaltalor.kvrachu.server.api;

import java.io.Serializable;

/**
 * Card of a hospital as shown on its detail screen: short and full name, address and phone.
 */
@SuppressWarnings({ "unused", "WeakerAccess" })
public class HospitalInfo implements Serializable
{
	String name;
	String full_name;
	String address;
	String phone;

	public String getAddress()
	{
		return address;
	}

	public String getFull_name()
	{
		return full_name;
	}

	public String getName()
	{
		return name;
	}

	public String getPhone()
	{
		return phone;
	}

}
