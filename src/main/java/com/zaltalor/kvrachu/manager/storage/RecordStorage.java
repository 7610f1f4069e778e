/*
 * Keeps the booking-screen choices as plain mutable fields: each setter overwrites one value and
 * each getter returns the last one, with no checks across fields. The four channel flags start
 * false, and the calendar and message start null until set.
 */
package com.zaltalor.kvrachu.manager.storage;

import java.util.Calendar;

/**
 * State of the booking screen: the reminder time, the chosen reminder channels and the message.
 */
public class RecordStorage {

    /**
     * Stored by reference, and Calendar is mutable, so changing a Calendar obtained from
     * getCalendar also changes this stored time.
     */
    private Calendar calendar;
    private boolean sms;
    private boolean email;
    private boolean phone;
    private boolean push;
    private String message;

    public Calendar getCalendar() {
        return calendar;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEmail() {
        return email;
    }

    public boolean isPhone() {
        return phone;
    }

    public boolean isPush() {
        return push;
    }

    public boolean isSms() {
        return sms;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }
}
