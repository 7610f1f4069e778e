package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One feedback on a doctor: the author, the text, the date and the rating (may be fractional).
 */
public class Feedback implements Serializable {

    @SerializedName("rating")
    private Double rating;
    @SerializedName("user_full_name")
    private String userFullName;
    @SerializedName("comment")
    private String comment;
    @SerializedName("ins_date")
    private String insDate;

    public String getComment() {
        return comment;
    }

    public String getInsDate() {
        return insDate;
    }

    public Double getRating() {
        return rating;
    }

    public String getUserFullName() {
        return userFullName;
    }
}
