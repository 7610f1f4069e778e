/*
 * Holds one news or notice entry with its title, body, type, locale, and publication and expiry
 * dates as strings.
 */
package com.zaltalor.kvrachu.server.api;

import android.text.TextUtils;

import java.io.Serializable;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class NewItem implements Serializable
{
	String body;
	String exp_date;
	String locale;
	String pub_date;
	String title;
	String type;

	public String getBody()
	{
		// Null or empty body reads as "", so callers can display it without a null check.
		return TextUtils.isEmpty(body)?"":body;
	}

	public String getExp_date()
	{
		return exp_date;
	}

	public String getLocale()
	{
		return locale;
	}

	public String getPub_date()
	{
		return pub_date;
	}

	public String getTitle()
	{
		return title;
	}

	public String getType()
	{
		return type;
	}
}
