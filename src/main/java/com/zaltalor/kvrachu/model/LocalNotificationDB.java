package com.zaltalor.kvrachu.model;

/**
 * A row of the reminder templates table: a reminder time of a drug (drugid) of one prescription
 * object (objectid), ordered by ord. A row made without arguments has a null id and marks the
 * list's trailing "add" entry.
 */
public class LocalNotificationDB {

    private Integer id;
    private String drugid;
    private int hour;
    private int minute;
    private String objectid;
    private int ord;

    public LocalNotificationDB() {
    }

    public LocalNotificationDB(int id, String drugid, int hour, int minute, String objectid, int ord) {
        this.id = id;
        this.drugid = drugid;
        this.hour = hour;
        this.minute = minute;
        this.objectid = objectid;
        this.ord = ord;
    }

    public String getDrugid() {
        return drugid;
    }

    public int getHour() {
        return hour;
    }

    public Integer getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public String getObjectid() {
        return objectid;
    }

    public int getOrd() {
        return ord;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
