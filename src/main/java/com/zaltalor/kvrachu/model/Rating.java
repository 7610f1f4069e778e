/*
 * Holds a rating summary for one doctor as read by Gson: the doctor id as a string, the average
 * rating, a count, a comment count and a map of feedback entries. Gson turns the JSON object under
 * "feedbacks" into a map keyed by that object's property names. The average and both counts are
 * boxed, so a missing key leaves them null, not zero.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Класс рейтинга
 */
public class Rating implements Serializable {


    @Expose
    @SerializedName("doctor_id")
    private String doctorId;
    @Expose
    @SerializedName("rating_avg")
    private Float ratingAvg;
    @Expose
    @SerializedName("feedbacks")
    private Map<String, Feedback> feedbacks;
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("comments_count")
    private Integer commentsCount;

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public Map<String, Feedback> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(Map<String, Feedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public Float getRatingAvg() {
        return ratingAvg;
    }

    public void setRatingAvg(Float ratingAvg) {
        this.ratingAvg = ratingAvg;
    }

}
