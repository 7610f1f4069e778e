/*
 * Represents one form entry in a list, with its identifiers, names, descriptions and dates as
 * received, plus nested disp and timetable objects. getImage chooses a drawable from the form type
 * id. getMedicalFormType_id returns 0 in place of a missing id. setName is the only setter.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.R;

import java.io.Serializable;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class MedicalFormItem implements Serializable
{

	String MedicalForm_updDT;

	String MedicalForm_Description;
	Long MedicalForm_id;
	Long MedicalFormType_id;
	String MedicalForm_Name;
	Long MedicalFormPerson_id;

	Long PersonDisp_id;

	String MedicalFormPerson_setDT;
	String description;
	String name;
	// Nested object; null when the response omits it.
	MedicalFormPersondisp persondisp;
	// Separate from the id inside timetableGraf and read through getTimeTableGraf_id.
	Long timetablegraf_id;
	MedicalFormItemTimetableGraf timetableGraf;

	public String getStatus()
	{
		return status;
	}

	String status;

	public String getDescription()
	{
		return description;
	}

	public Long getPersonDisp_id()
	{
		return PersonDisp_id;
	}

	// Type id 26 gives the first drawable. Any other value gives the second, including a null id,
	// which counts as 0.
	public int getImage()
	{
		long medicalFormType_id=MedicalFormType_id != null ? MedicalFormType_id : 0l;
		if (medicalFormType_id == 26)
		{
			return R.drawable.poll_list_item_1;
		}
		else
		{
			return R.drawable.poll_list_item_2;
		}
	}

	public String getName()
	{
		return name;
	}

	// The only mutator; it replaces the name returned by getName.
	public void setName(String _name)
	{
		name=_name;
	}

	public MedicalFormPersondisp getPersondisp()
	{
		return persondisp;
	}

	public MedicalFormItemTimetableGraf getTimetableGraf()
	{
		return timetableGraf;
	}

	public Long getMedicalFormPerson_id()
	{
		return MedicalFormPerson_id;
	}

	public String getMedicalFormPerson_setDT()
	{
		return MedicalFormPerson_setDT;
	}

	// Returns 0 instead of null when the id is absent, matching the default that getImage uses.
	public Long getMedicalFormType_id()
	{
		return MedicalFormType_id != null ? MedicalFormType_id : 0l;
	}

	public String getMedicalForm_Description()
	{
		return MedicalForm_Description;
	}

	public String getMedicalForm_Name()
	{
		return MedicalForm_Name;
	}

	public Long getMedicalForm_id()
	{
		return MedicalForm_id;
	}

	public String getMedicalForm_updDT()
	{
		return MedicalForm_updDT;
	}

	public Long getTimeTableGraf_id()
	{
		return timetablegraf_id;
	}
}
