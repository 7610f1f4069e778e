/*
 * Wraps a TimeRecord and caches its day string as a parsed Date plus a display date and weekday.
 * The constructor and setRecord both run setCache, so the cache follows the record set last. The
 * static helpers return null on missing input.
 */
package com.zaltalor.kvrachu.model;

import com.zaltalor.kvrachu.BaseApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HeaderItem {

    private final static DateFormat DATE_PARSER = new SimpleDateFormat("dd.MM.yyyy", BaseApplication.getLocale());
    /**
     * The underscore is a literal separator between the day and month name and the weekday name,
     * which getDateInfo splits into two parts. Both formats share the application locale.
     */
    private final static DateFormat DATE_FORMATTER = new SimpleDateFormat("d MMMM_EEEE", BaseApplication.getLocale());

    private Date dateVal;
    private String date;
    private String weekday;

    private TimeRecord record;

    public HeaderItem(TimeRecord record) {
        this.record = record;
        setCache(record);
    }

    public static Date getDate(TimeRecord record) {
        if (record == null) {
            return null;
        } else {
            try {
                if (record.getDt() == null) {
                    return null;
                }
                // A parse failure returns null instead of throwing, so callers treat an unreadable
                // date like a missing one.
                return DATE_PARSER.parse(record.getDt());
            } catch (ParseException ignored) {
                return null;
            }
        }
    }

    public static String[] getDateInfo(Date dt) {
        if (dt == null) {
            return null;
        }
        return DATE_FORMATTER.format(dt).split("_");
    }

    private void setCache(TimeRecord record) {
        if (record != null) {
            this.dateVal = getDate(record);
            String[] dateInfo = getDateInfo(dateVal);
            // date and weekday are overwritten only when parsing succeeds; otherwise they keep
            // earlier values while dateVal becomes null.
            if (dateInfo != null) {
                this.date = dateInfo[0];
                this.weekday = dateInfo[1];
            }
        }
    }

    public String getDate() {
        return date;
    }

    public Date getDateVal() {
        return dateVal;
    }

    public TimeRecord getRecord() {
        return record;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setRecord(TimeRecord record) {
        this.record = record;
        setCache(record);
    }
}
