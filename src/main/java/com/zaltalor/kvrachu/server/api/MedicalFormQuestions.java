/*
 * Holds a form's id, type id, name and description with its list of questions, each of which may
 * carry answers with nested questions of their own.
 */
package com.zaltalor.kvrachu.server.api;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class MedicalFormQuestions implements Serializable
{
	Long MedicalFormType_id;
	String MedicalForm_Description;
	String MedicalForm_Name;
	Long MedicalForm_id;
	List<MedicalFormQuestion> questions;

	public Long getMedicalFormType_id()
	{
		// Unlike MedicalFormItem, this getter returns null rather than 0 when the type id is
		// absent.
		return MedicalFormType_id;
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

	public List<MedicalFormQuestion> getQuestions()
	{
		return questions;
	}
}
