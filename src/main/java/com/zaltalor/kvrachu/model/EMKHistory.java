/*
 * Read-only Gson model of one history case: Gson sets the fields from the JSON keys in the
 * annotations, and the class offers only getters, so values do not change after parsing. The dates
 * are kept as raw strings and are not parsed here.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One case of the medical record history: its kind, place, period and visit dates. unfinished is 1
 * while the case is open.
 */
public class EMKHistory implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("type")
    private Long type;
    @SerializedName("record_name")
    private String recordName;
    @SerializedName("lpu_name")
    private String lpuName;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    /**
     * Primitive int, so a missing key leaves 0 rather than null; compare with 1 to test for an
     * open case.
     */
    @SerializedName("unfinished")
    private int unfinished;
    /**
     * Null when the JSON lacks the key, so callers must check it before iterating the visits.
     */
    @SerializedName("record_dates")
    private List<Visit> recordDates;

    public String getEndDate() {
        return endDate;
    }

    public Long getId() {
        return id;
    }

    public String getLpuName() {
        return lpuName;
    }

    public List<Visit> getRecordDates() {
        return recordDates;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getStartDate() {
        return startDate;
    }

    public Long getType() {
        return type;
    }

    public int getUnfinished() {
        return unfinished;
    }
}
