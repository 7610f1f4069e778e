package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One slot of a timetable day. id is the timetable slot (timetablegraf) id that gets booked;
 * time is "HH:mm". TimetableType_id 13 is an online consultation.
 */
public class TimeRecordTag implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("time")
    private String time;
    @SerializedName("comment")
    private String comment;
    @SerializedName("TimetableType_id")
    private int timetableType_id;
    /**
     * 1 or 2 while the slot can be booked; any other value or none means it is taken.
     */
    @SerializedName("status")
    private Integer status;

    public String getComment() {
        return comment;
    }

    public Long getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public int getTimetableType_id() {
        return timetableType_id;
    }

    public boolean isActiveRecord() {
        return status != null && (status.equals(1) || status.equals(2));
    }
}
