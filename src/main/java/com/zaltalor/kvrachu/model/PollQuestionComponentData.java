/*
 * Read-only Gson model with only getters; id is a boxed Long, so it is null when the JSON has no
 * id key.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer option of a poll question.
 */
public class PollQuestionComponentData implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
