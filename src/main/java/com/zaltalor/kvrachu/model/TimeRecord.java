package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a doctor's timetable with its slots (tags). dt is "dd.MM.yyyy".
 */
public class TimeRecord implements Serializable {

    @SerializedName("dt")
    private String dt;
    @SerializedName("comment")
    private String comment;
    /**
     * 1 or 2 while slots of the day can be booked; any other value or none means they cannot.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("status_msg")
    private String statusMsg;
    @SerializedName("tags")
    private List<TimeRecordTag> tags;

    public String getComment() {
        return comment;
    }

    public String getDt() {
        return dt;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public List<TimeRecordTag> getTags() {
        return tags;
    }

    public boolean isActiveRecord() {
        return status != null && (status.equals(1) || status.equals(2));
    }
}
