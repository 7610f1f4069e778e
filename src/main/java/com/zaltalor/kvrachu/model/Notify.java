/*
 * Mutable Gson model with plain getters and setters, so it can be filled from JSON or built field
 * by field by a caller.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reminder settings of a booking: e-mail, SMS and push flags (0 or 1) and the reminder time
 * "dd.MM.yyyy HH:mm".
 */
public class Notify implements Serializable {

    /**
     * Boxed Integer flags: null is possible besides 0 and 1, and unboxing a null flag throws
     * NullPointerException.
     */
    @SerializedName("email")
    private Integer email;
    @SerializedName("sms")
    private Integer sms;
    @SerializedName("push")
    private Integer push;
    /**
     * The time is a formatted string, not a date object; setDt stores it unchecked, so the caller
     * must supply text in the documented day-month-year hours:minutes pattern.
     */
    @SerializedName("dt")
    private String dt;

    public String getDt() {
        return dt;
    }

    public Integer getEmail() {
        return email;
    }

    public Integer getPush() {
        return push;
    }

    public Integer getSms() {
        return sms;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setEmail(Integer email) {
        this.email = email;
    }

    public void setPush(Integer push) {
        this.push = push;
    }

    public void setSms(Integer sms) {
        this.sms = sms;
    }
}
