/*
 * Holds one diet prescription: its type id, diet type name, description and start and end dates.
 * Gson fills the string fields from keys such as "PrescriptionDietType_Name", while the
 * PrescriptionDate pair is set through the constructor and setters.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Diet {
    @Expose
    @SerializedName("PrescriptionType_id")
    private String prescriptionTypeId;
    /**
     * The raw date strings are kept in Prescription_startDT and Prescription_endDT, apart from the
     * PrescriptionDate fields of nearly the same name. The date getters return only the
     * PrescriptionDate values.
     */
    @Expose
    @SerializedName("Prescription_startDT")
    private String Prescription_startDT;
    @Expose
    @SerializedName("Prescription_endDT")
    private String Prescription_endDT;
    @Expose
    @SerializedName("PrescriptionDietType_Name")
    private String prescriptionDietTypeName;
    @Expose
    @SerializedName("EvnPrescr_Descr")
    private String evnPrescrDescr;

    private PrescriptionDate prescriptionStartDT;
    private PrescriptionDate prescriptionEndDT;

    public Diet() {
    }

    /**
     * Fills the PrescriptionDate fields and leaves the two string date fields null.
     */
    public Diet(String prescriptionTypeId, PrescriptionDate prescriptionStartDT, PrescriptionDate prescriptionEndDT, String prescriptionDietTypeName, String evnPrescrDescr) {
        this.prescriptionTypeId = prescriptionTypeId;
        this.prescriptionStartDT = prescriptionStartDT;
        this.prescriptionEndDT = prescriptionEndDT;
        this.prescriptionDietTypeName = prescriptionDietTypeName;
        this.evnPrescrDescr = evnPrescrDescr;
    }

    public String getEvnPrescrDescr() {
        return evnPrescrDescr;
    }

    public String getPrescriptionDietTypeName() {
        return prescriptionDietTypeName;
    }

    public PrescriptionDate getPrescriptionEndDT() {
        return prescriptionEndDT;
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

    public void setPrescriptionDietTypeName(String prescriptionDietTypeName) {
        this.prescriptionDietTypeName = prescriptionDietTypeName;
    }

    public void setPrescriptionEndDT(PrescriptionDate prescriptionEndDT) {
        this.prescriptionEndDT = prescriptionEndDT;
    }

    public void setPrescriptionStartDT(PrescriptionDate prescriptionStartDT) {
        this.prescriptionStartDT = prescriptionStartDT;
    }

    public void setPrescriptionTypeId(String prescriptionTypeId) {
        this.prescriptionTypeId = prescriptionTypeId;
    }
}
