/*
 * Describes one prescribed regime entry. Gson fills the @Expose-marked string fields from JSON
 * keys such as PrescriptionType_id. The constructor and accessors work with the PrescriptionDate
 * start and end fields instead, which carry no annotations and are not derived from the raw date
 * strings anywhere in this class. The raw Prescription_startDT and Prescription_endDT strings have
 * no accessors here.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Regime {

    @Expose
    @SerializedName("PrescriptionType_id")
    private String prescriptionTypeId;

    @Expose
    @SerializedName("Prescription_startDT")
    private String Prescription_startDT;                //Дата Начала заказа

    @Expose
    @SerializedName("Prescription_endDT")
    private String Prescription_endDT;                //Дата конца заказа

    private PrescriptionDate prescriptionStartDT;

    private PrescriptionDate prescriptionEndDT;

    @Expose
    @SerializedName("PrescriptionRegimeType_Name")
    private String prescriptionRegimeTypeName;

    @Expose
    @SerializedName("EvnPrescr_Descr")
    private String evnPrescrDescr;

    /**
     * Leaves every field null, as when Gson creates the object before filling it.
     */
    public Regime(){
    }
    /**
     * Sets every field except the two raw date strings, which stay null.
     */
    public Regime(String prescriptionTypeId, PrescriptionDate prescriptionStartDT,
                  PrescriptionDate prescriptionEndDT, String prescriptionRegimeTypeName, String evnPrescrDescr) {
        this.prescriptionTypeId = prescriptionTypeId;
        this.prescriptionStartDT = prescriptionStartDT;
        this.prescriptionEndDT = prescriptionEndDT;
        this.prescriptionRegimeTypeName = prescriptionRegimeTypeName;
        this.evnPrescrDescr = evnPrescrDescr;
    }

    public String getEvnPrescrDescr() {
        return evnPrescrDescr;
    }

    public PrescriptionDate getPrescriptionEndDT() {
        return prescriptionEndDT;
    }

    public String getPrescriptionRegimeTypeName() {
        return prescriptionRegimeTypeName;
    }

    public PrescriptionDate getPrescriptionStartDT() {
        return prescriptionStartDT;
    }

    public String getPrescriptionTypeId() {
        return prescriptionTypeId;
    }

    public void setEvnPrescrDescr(String evnPrescrDescr) {
        this.evnPrescrDescr = evnPrescrDescr;
    }

    public void setPrescriptionEndDT(PrescriptionDate prescriptionEndDT) {
        this.prescriptionEndDT = prescriptionEndDT;
    }

    public void setPrescriptionRegimeTypeName(String prescriptionRegimeTypeName) {
        this.prescriptionRegimeTypeName = prescriptionRegimeTypeName;
    }

    public void setPrescriptionStartDT(PrescriptionDate prescriptionStartDT) {
        this.prescriptionStartDT = prescriptionStartDT;
    }

    public void setPrescriptionTypeId(String prescriptionTypeId) {
        this.prescriptionTypeId = prescriptionTypeId;
    }
}
