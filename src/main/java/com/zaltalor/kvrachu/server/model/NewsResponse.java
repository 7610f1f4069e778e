/*
 * Response envelope whose data field carries one NewsData object.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.NewsData;

public class NewsResponse extends ResponseBase<NewsData> {

}
