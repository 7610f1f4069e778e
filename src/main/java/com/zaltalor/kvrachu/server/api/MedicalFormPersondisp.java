/*
 * Holds the disp record attached to a form item: its id, profile and specialty ids, diagnosis
 * name, and start and next dates, each returned unchanged by a getter.
 */
package com.zaltalor.kvrachu.server.api;

import java.io.Serializable;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class MedicalFormPersondisp implements Serializable
{

	// Both date fields are unparsed strings.
	String NextDate;
	Long LpuSectionProfile_id;
	String PersonDisp_begDate;
	Long PersonDisp_id;

	Long MedSpecOms_id;
	String Diag_Name;

	public String getDiag_Name()
	{
		return Diag_Name;
	}

	public Long getLpuSectionProfile_id()
	{
		return LpuSectionProfile_id;
	}

	public Long getMedSpecOms_id()
	{
		return MedSpecOms_id;
	}

	public String getNextDate()
	{
		return NextDate;
	}

	public String getPersonDisp_begDate()
	{
		return PersonDisp_begDate;
	}

	public Long getPersonDisp_id()
	{
		return PersonDisp_id;
	}

}
