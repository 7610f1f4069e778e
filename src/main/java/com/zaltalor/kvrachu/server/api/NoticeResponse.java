/*
 * Binds the generic response wrapper to a News payload.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.server.model.ResponseBase;

@SuppressWarnings("unused")
public class NoticeResponse extends ResponseBase<News>
{
}
