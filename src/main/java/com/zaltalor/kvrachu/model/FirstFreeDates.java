/*
 * Describes a first free timetable slot, or, when the empty flag is set, a marker instance built
 * without slot data.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;

public class FirstFreeDates implements Serializable{

    /**
     * The constructors set only the begin time, canMakeRequest or empty. The two id fields are
     * never assigned here, so they stay null unless filled by reflection.
     */
    String TimetableGraf_begTime;

    Long TimeTableGraf_id;
    Long MedStaffFact_id;

    boolean canMakeRequest;

    boolean empty = false;

    /**
     * Both this and the empty-flag constructor force canMakeRequest to false; only the
     * two-argument constructor lets a caller choose it.
     */
    public FirstFreeDates() {
        canMakeRequest = false;
    }

    public FirstFreeDates(boolean empty) {
        this.empty = empty;
        canMakeRequest = false;
    }

    public FirstFreeDates(String timetableGrafBegTime, boolean canMakeRequest) {
        TimetableGraf_begTime = timetableGrafBegTime;
        this.canMakeRequest = canMakeRequest;
    }

    public Long getMedStaffFact_id() {
        return MedStaffFact_id;
    }

    public Long getTimeTableGraf_id() {
        return TimeTableGraf_id;
    }

    public String getTimetableGraf_begTime() {
        return TimetableGraf_begTime;
    }

    public boolean isEmpty() {
        return empty;
    }

}
