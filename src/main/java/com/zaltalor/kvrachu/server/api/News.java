/*
 * Wraps a single NewItem under the key news.
 */
package com.zaltalor.kvrachu.server.api;

@SuppressWarnings("WeakerAccess")
public class News
{
	public NewItem getNews()
	{
		return news;
	}

	NewItem news;
}
