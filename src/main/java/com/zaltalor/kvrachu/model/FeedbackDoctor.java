/*
 * Carries a doctor's feedback totals from JSON: comment count, total count and average rating,
 * each mapped by SerializedName.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackDoctor implements Serializable{

    /**
     * Every field is marked Expose, so all of them still take part when Gson is set to skip fields
     * lacking it. Boxed types keep missing values as null.
     */
    @SerializedName("comments_count")
    @Expose
    private Integer commentsCount;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("rating_avg")
    @Expose
    private Double ratingAvg;

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public Integer getCount() {
        return count;
    }

    public Double getRatingAvg() {
        return ratingAvg;
    }


    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setRatingAvg(Double ratingAvg) {
        this.ratingAvg = ratingAvg;
    }
}
