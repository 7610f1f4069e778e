/*
 * Extends DoctorSubscribeBase with a profile name, a date, a begin-time string, two ids and a
 * loader flag, all exposed only through getters.
 */
package com.zaltalor.kvrachu.model;

import java.util.Date;

public class DoctorSubscribeRecord extends DoctorSubscribeBase {
    String ProfileSpec_Name;
    Date date;
    String TimetableGraf_begTime;
    Long TimetableGraf_id;
    boolean loader;
    Long cabinetDetectionZNO;

    public DoctorSubscribeRecord() {
        loader = false;
    }

    /**
     * Sets only the loader flag; every other field, inherited ones included, keeps its default of
     * null, or false for videochatIsOn.
     */
    public DoctorSubscribeRecord(boolean loader) {
        this.loader = loader;
    }

    public Long getCabinetDetectionZNO() {
        return cabinetDetectionZNO;
    }

    public Date getDate() {
        return date;
    }

    public String getProfileSpec_Name() {
        return ProfileSpec_Name;
    }

    public String getTimetableGraf_begTime() {
        return TimetableGraf_begTime;
    }

    public Long getTimetableGraf_id() {
        return TimetableGraf_id;
    }

    public boolean isLoader() {
        return loader;
    }
}
