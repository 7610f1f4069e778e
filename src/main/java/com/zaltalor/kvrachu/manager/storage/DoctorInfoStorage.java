package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Doctor;

/**
 * Holds the doctor shown on the doctor info screen.
 */
public class DoctorInfoStorage {

    private Doctor doctor;

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }
}
