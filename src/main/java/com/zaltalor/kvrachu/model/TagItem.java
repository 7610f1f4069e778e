/*
 * Pairs a time record with one of its time tags and a room. It builds a Calendar from them through
 * DateUtils and a printable text by joining the record's date with the tag's time.
 */
package com.zaltalor.kvrachu.model;

import android.text.TextUtils;

import com.zaltalor.kvrachu.util.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

public class TagItem implements Serializable {

    private TimeRecord record;
    private TimeRecordTag tag;
    private String room;

    public TagItem(TimeRecord record, TimeRecordTag tag, String room) {
        this.record = record;
        this.tag = tag;
        this.room = room;
    }

    public Calendar getCalendar() {
        // Needs both record and tag; if either is null this throws NullPointerException, so check
        // isEmpty first.
        return DateUtils.getCalendar(getRecord().getDt(), getTag().getTime());
    }

    public String getPrintTime() {
        // Joins the two raw strings with a space and applies no formatting.
        return record.getDt()+" "+tag.getTime();
    }

    public TimeRecord getRecord() {
        return record;
    }

    public String getRoom() {
        // Returns "" for a null or empty room.
        return TextUtils.isEmpty(room) ? "" : room;
    }

    public TimeRecordTag getTag() {
        return tag;
    }

    public boolean isEmpty() {
        // True when either half is missing, in which case getCalendar and getPrintTime cannot be
        // used.
        return record == null || tag == null;
    }

    public void setRecord(TimeRecord record) {
        this.record = record;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setTag(TimeRecordTag tag) {
        this.tag = tag;
    }
}
