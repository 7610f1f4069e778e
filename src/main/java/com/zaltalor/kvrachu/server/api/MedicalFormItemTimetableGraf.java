/*
 * Carries schedule details for a form item's appointment: the doctor's full name, addresses,
 * staff, specialty and timetable ids, and the start date and time in several string forms. It is
 * read-only through getters.
 */
package com.zaltalor.kvrachu.server.api;

import java.io.Serializable;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class MedicalFormItemTimetableGraf implements Serializable
{
	String MedPersonal_FullFIO;
	Long TimetableGraf_id;
	String Address_Address;
	String LpuUnit_Address;
	Long MedStaffFact_id;
	String ProfileSpec_Name;
	// The start date and time fields are kept as the strings received; nothing here parses or
	// checks them.
	String begdate_ru;
	String begday_ru;
	String begtime;
	String begtime_full_ru;
	String timetablegraf_begtime;

	public String getAddress_Address()
	{
		return Address_Address;
	}

	public String getBegdate_ru()
	{
		return begdate_ru;
	}

	public String getBegday_ru()
	{
		return begday_ru;
	}

	public String getBegtime()
	{
		return begtime;
	}

	public String getBegtime_full_ru()
	{
		return begtime_full_ru;
	}

	public String getLpuUnit_Address()
	{
		return LpuUnit_Address;
	}

	public String getMedPersonal_FullFIO()
	{
		return MedPersonal_FullFIO;
	}

	public Long getMedStaffFact_id()
	{
		return MedStaffFact_id;
	}

	public String getProfileSpec_Name()
	{
		return ProfileSpec_Name;
	}

	public Long getTimetableGraf_id()
	{
		return TimetableGraf_id;
	}

	public String getTimetablegraf_begtime()
	{
		return timetablegraf_begtime;
	}

}
