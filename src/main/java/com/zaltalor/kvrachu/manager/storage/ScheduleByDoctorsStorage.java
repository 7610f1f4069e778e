package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Doctor;

import java.util.List;

/**
 * Holds the doctor list found by the schedule search.
 */
public class ScheduleByDoctorsStorage {

    private List<Doctor> doctors;

    public List<Doctor> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<Doctor> doctors) {
        this.doctors = doctors;
    }
}
