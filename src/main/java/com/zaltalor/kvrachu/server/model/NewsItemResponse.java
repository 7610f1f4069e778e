/*
 * Response envelope whose data field deserializes to a single NewsItem.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.NewsItem;

public class NewsItemResponse extends ResponseBase<NewsItem>{
}
