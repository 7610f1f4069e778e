package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A date sent as an object {"date": "yyyy-MM-dd HH:mm:ss.SSSSSS", ...}; only the date is kept.
 */
public class EvnCourseTreatSetDate implements Serializable {

    @SerializedName("date")
    private Date date;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
