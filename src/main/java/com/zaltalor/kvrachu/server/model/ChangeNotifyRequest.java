/*
 * Carries the reminder channels and the reminder time for one booking as a request body. Callers
 * set the three flags and, if wanted, the time; validate() then rejects the request unless every
 * flag was given. The time is turned into text as soon as it is set, so the body holds a formatted
 * string and not a Date.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reminder settings of one booking. The flags are 0 or 1; the time is sent as "dd.MM.yyyy HH:mm",
 * the format of Notify.dt.
 */
public class ChangeNotifyRequest extends RequestBase implements Validator {

    private static final String NOTIFY_TIME_FORMAT = "dd.MM.yyyy HH:mm";

    @SerializedName("notify_email")
    private Integer notifyEmail;
    @SerializedName("notify_sms")
    private Integer notifySms;
    @SerializedName("notify_push")
    private Integer notifyPush;
    @SerializedName("notify_time")
    private String notifyTime;

    public void setNotifyEmail(Integer notifyEmail) {
        this.notifyEmail = notifyEmail;
    }

    public void setNotifyPush(Integer notifyPush) {
        this.notifyPush = notifyPush;
    }

    public void setNotifySms(Integer notifySms) {
        this.notifySms = notifySms;
    }

    /**
     * Uses a fixed US locale so the digits and separators don't follow the device language, and
     * the device's default time zone because no zone is set; a null Date stores null.
     */
    public void setNotifyTime(Date notifyTime) {
        this.notifyTime = notifyTime != null
                ? new SimpleDateFormat(NOTIFY_TIME_FORMAT, Locale.US).format(notifyTime)
                : null;
    }

    /**
     * All three flags must be set.
     */
    @Override
    public void validate() throws ValidatorException {
        // Only the flags are checked, so a request with no time passes.
        if (notifyEmail == null || notifySms == null || notifyPush == null)
            throw new ValidatorException("Notify flags validations");
    }
}
