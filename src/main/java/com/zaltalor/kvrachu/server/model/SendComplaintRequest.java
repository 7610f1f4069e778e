/*
 * Complaint or review request body whose Gson names map each Java field to a server key; the full
 * constructor sets every field at once, and afterwards only the text can be changed.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

/**
 * Запрос отправки жалобы, отзыва на работу врача
 */
public class SendComplaintRequest extends RequestBase {

    @SerializedName("sess_id")
    private String sessionId;

    @SerializedName("doctor_fio")
    private String doctorFio;

    @SerializedName("doctor_id")
    private Long doctorId;

    @SerializedName("person_id")
    private Long personId;

    @SerializedName("lpu")
    private String lpu;

    private String text;

    public SendComplaintRequest() {
    }

    public SendComplaintRequest(String sessionId, String doctorFio, Long doctorId, Long personId, String lpu,
                                String text) {
        this.sessionId = sessionId;
        this.doctorFio = doctorFio;
        this.doctorId = doctorId;
        this.personId = personId;
        this.lpu = lpu;
        this.text = text;
    }

    public String getDoctorFio() {
        return doctorFio;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public String getLpu() {
        return lpu;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getText() {
        return text;
    }

    /**
     * The only setter; session, doctor, person and lpu values stay as given to the constructor.
     */
    public void setText(String text) {
        this.text = text;
    }
}
