package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.server.api.NewItem;

/**
 * One news item of a news page: the notice (NewItem) with its id.
 */
public class NewsItem extends NewItem {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public String getPubDate() {
        return getPub_date();
    }
}
