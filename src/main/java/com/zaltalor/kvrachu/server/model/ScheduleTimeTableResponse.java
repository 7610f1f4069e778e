/*
 * Carries free appointment times as the inherited list payload, plus two extra top-level keys read
 * through their Gson names: a doctor annotation text and a queue flag.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.model.TimeRecord;

import java.util.List;

/**
 * Ответ со свободными временами для записи
 */
public class ScheduleTimeTableResponse extends ResponseBase<List<TimeRecord>> {

    @SerializedName("doctor_annot")
    private String doctorAnnotation;

    /**
     * Boxed Boolean, so it is null when the key is absent.
     */
    @SerializedName("queueIsOn")
    private Boolean queueIsOn;

    public String getDoctorAnnotation() {
        return doctorAnnotation;
    }

    public Boolean getQueueIsOn() {
        return queueIsOn;
    }

    public void setDoctorAnnotation(String doctorAnnotation) {
        this.doctorAnnotation = doctorAnnotation;
    }
}
