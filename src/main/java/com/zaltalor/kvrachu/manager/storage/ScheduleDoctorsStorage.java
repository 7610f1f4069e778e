package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Doctor;

import java.util.List;

/**
 * Holds the doctors of one unit and profile in the schedule.
 */
public class ScheduleDoctorsStorage {

    private List<Doctor> doctors;

    public List<Doctor> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<Doctor> doctors) {
        this.doctors = doctors;
    }
}
