/*
 * Gson wrapper of the "news" key; the list is null, not empty, when the response has no such key.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news.
 */
public class NewsData implements Serializable {

    @SerializedName("news")
    private List<NewsItem> news;

    public List<NewsItem> getNews() {
        return news;
    }
}
