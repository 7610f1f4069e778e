package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One news item of a news page.
 */
public class NewsItem implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("pub_date")
    private String pubDate;
    @SerializedName("body")
    private String body;

    public String getBody() {
        return body;
    }

    public String getId() {
        return id;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return title;
    }
}
