/*
 * Describes one visit record parsed from JSON through Gson SerializedName keys, holding visit text
 * fields and three nested lists: prescriptions as EMKPrescription entries, recepts and services.
 * Most text getters turn null into an empty string so views can show them directly. The date,
 * Lpu_Nick, PMUser_id and EvnXml_id values and the three lists are returned as stored and may be
 * null.
 */
package com.zaltalor.kvrachu.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EMKRecord implements Serializable {


    @SerializedName("EvnVizitPL_id")
    private String id;
    @SerializedName("PMUser_id")
    private String pmUser;

    @SerializedName("anamnesmorbi")
    private String anamnesis;
    @SerializedName("complaints")
    private String complaints;
    /**
     * A boxed Long, so a missing EvnXml_id stays null instead of zero.
     */
    @SerializedName("EvnXml_id")
    private Long EvnXmlId;

    @SerializedName("VizitClass_Name")
    private String step;

    @SerializedName("DeseaseType_Name")
    private String disease;

    @SerializedName("EvnVizitPL_setDate")
    private String date;

    @SerializedName("Lpu_Nick")
    private String lpu;

    @SerializedName("MedPersonal_FIO")
    private String doctor;

    @SerializedName("PayType_Name")
    private String paidType;

    @SerializedName("VizitType_Name")
    private String target;

    /**
     * Each list stays null when its key is absent. The getters return the same list object, so
     * changes a caller makes to it show up in this record.
     */
    @SerializedName("prescriptions")
    private List<EMKPrescription> prescription;

    @SerializedName("recepts")
    private List<EMRRecept> recepts;

    @SerializedName("services")
    private List<EMKService> services;


    public String getAnamnesis() {
        return anamnesis == null ? "" : anamnesis;
    }

    public String getComplaints() {
        return complaints == null ? "" : complaints;
    }

    public String getDate() {
        return date;
    }

    public String getDisease() {
        return disease == null ? "" : disease;
    }

    public String getDoctor() {
        return doctor == null ? "" : doctor;
    }

    public Long getEvnXmlId() {
        return EvnXmlId;
    }
    public String getPmUser() {
        return pmUser;
    }


    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so a missing id comes
     * back as an empty string and any other id is returned as is.
     */
    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;

    }
    /**
     * Unlike most neighbouring getters, this returns null when Lpu_Nick was missing.
     */
    public String getLpu() {
        return lpu;
    }


    public String getPaidType() {
        return paidType == null ? "" : paidType;
    }

    public List<EMKPrescription> getPrescription() {
        return prescription;
    }

    public List<EMRRecept> getRecepts() {
        return recepts;
    }

    public List<EMKService> getServices() {
        return services;
    }

    public String getStep() {
        return step == null ? "" : step;
    }

    public String getTarget() {
        return target == null ? "" : target;
    }

    public void setAnamnesis(String anamnesis) {
        this.anamnesis = anamnesis;
    }

    public void setComplaints(String complaints) {
        this.complaints = complaints;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }



    /**
     * Setters store what they are given, null included; the getters apply their null handling only
     * on read.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLpu(String lpu) {
        this.lpu = lpu;
    }

    public void setPaidType(String paidType) {
        this.paidType = paidType;
    }
    public void setPrescription(List<EMKPrescription> prescription) {
        this.prescription = prescription;
    }

    public void setRecepts(List<EMRRecept> recepts) {
        this.recepts = recepts;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setServices(List<EMKService> services) {
        this.services = services;
    }
}
