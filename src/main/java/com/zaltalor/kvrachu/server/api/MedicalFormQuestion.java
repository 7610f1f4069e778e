/*
 * Describes one form question with its answer options and a required flag. getName adds a marker
 * for required questions, and getNameRaw returns the stored text.
 */
package com.zaltalor.kvrachu.server.api;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class MedicalFormQuestion implements Serializable
{
	Long id;
	String name;
	List<MedicalFormAnswer> answers;


	public Boolean getRequired()
	{
		// A missing flag counts as not required.
		return required!=null?required:false;
	}

	Boolean required;

	public List<MedicalFormAnswer> getAnswers()
	{
		return answers;
	}

	public Long getId()
	{
		return id;
	}

	public String getName()
	{
		// "Age" becomes "Age *" when required. A null or empty name gives "" whatever the flag.
		return !TextUtils.isEmpty(name)?(getRequired() ? name +" *":name):"";
	}

	public String getNameRaw()
	{
		return name;
	}
}
