/*
 * Describes one answer option of a form question, including any follow-up questions nested under
 * it. getType maps the raw type text to one of four integer codes, and getTypeRaw returns the text
 * as received.
 */
package com.zaltalor.kvrachu.server.api;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class MedicalFormAnswer implements Serializable
{
	// Codes returned by getType; 0 stands for a missing or unrecognized type.
	public static int MFANSWER_RADIO=1;
	public static int MFANSWER_CHECK=2;
	public static int MFANSWER_TEXT=3;
	public static int MFANSWER_DATE=4;


	Boolean checked;
	Long id;
	String name;
	String type;
	Long question_id;
	// Follow-up questions under this answer, which lets a form nest questions inside answers.
	List<MedicalFormQuestion> nestedQuestions;

	public Boolean getChecked()
	{
		return checked;
	}

	public Long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public List<MedicalFormQuestion> getNestedQuestions()
	{
		return nestedQuestions;
	}

	public Long getQuestion_id()
	{
		return question_id;
	}

	// Compares case-insensitively, so "CheckBox" yields MFANSWER_CHECK (2). Null, empty or any
	// other text yields 0.
	public int getType()
	{
		if (TextUtils.isEmpty(type))
			return 0;
		else if (type.compareToIgnoreCase("radio") == 0)
			return MFANSWER_RADIO;
		else if (type.compareToIgnoreCase("checkbox") == 0)
			return MFANSWER_CHECK;
		else if (type.compareToIgnoreCase("text") == 0)
			return MFANSWER_TEXT;
		else if (type.compareToIgnoreCase("date") == 0)
			return MFANSWER_DATE;
		return 0;
	}

	public String getTypeRaw()
	{
		return type;
	}
}
