/*
 * Holder of the schedule screen's data: each getter returns the last reference given to its
 * setter, null until set, with no copying.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.TimeRecord;

import java.util.List;

/**
 * Holds the free times of the shown doctor and the doctor's annotation.
 */
public class ScheduleStorage {

    /**
     * Each TimeRecord is one day; whether that day can be booked comes from its isActiveRecord
     * check, not from this list.
     */
    private List<TimeRecord> timeRecords;
    private String doctorAnnotation;

    public String getDoctorAnnotation() {
        return doctorAnnotation;
    }

    public List<TimeRecord> getTimeRecords() {
        return timeRecords;
    }

    public void setDoctorAnnotation(String doctorAnnotation) {
        this.doctorAnnotation = doctorAnnotation;
    }

    public void setTimeRecords(List<TimeRecord> timeRecords) {
        this.timeRecords = timeRecords;
    }
}
