/*
 * Gson mapping for one entry keyed by EvnPrescr_id, with its set date and time, IsExec value,
 * status and type ids, UslugaComplex code and name, and Lpu and address nicknames. Every field
 * carries both @SerializedName and @Expose, so Gson reads them whether or not it requires @Expose.
 * Ids and the IsExec value are kept as the strings received, and the time is untyped. Instances
 * come from Gson through the no-arg constructor or from the full constructor, and setters can
 * change any field afterwards.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike Drug and EMKInfo it does not implement Serializable, so Java object serialization of an
 * instance fails with NotSerializableException.
 */
public class EMKDestination {
    @SerializedName("EvnPrescr_id")
    @Expose
    private String evnPrescrId;
    @SerializedName("PrescriptionType_id")
    @Expose
    private String prescriptionTypeId;
    @SerializedName("EvnPrescr_setDate")
    @Expose
    private String evnPrescrSetDate;
    /**
     * Typed as Object, so Gson stores whatever JSON value appears (String, Double, map, list or
     * null); callers must check the runtime type before casting.
     */
    @SerializedName("EvnPrescr_setTime")
    @Expose
    private Object evnPrescrSetTime;
    /**
     * Kept as the raw string from JSON; code that needs a boolean has to compare the text itself.
     */
    @SerializedName("EvnPrescr_IsExec")
    @Expose
    private String evnPrescrIsExec;
    @SerializedName("PrescriptionStatusType_id")
    @Expose
    private String prescriptionStatusTypeId;
    @SerializedName("UslugaComplex_Code")
    @Expose
    private String uslugaComplexCode;
    @SerializedName("UslugaComplex_Name")
    @Expose
    private String uslugaComplexName;
    @SerializedName("Lpu_Nick")
    @Expose
    private String Lpu_Nick;
    @SerializedName("Address_Nick")
    @Expose
    private String Address_Nick;

    /**
     * Leaves all fields null; Gson creates instances through it, so keys missing from the JSON
     * leave their fields null.
     */
    public EMKDestination() {
    }

    /**
     * Assigns all ten fields in declaration order; nine are String, so swapped arguments compile
     * without error.
     */
    public EMKDestination(String evnPrescrId, String prescriptionTypeId, String evnPrescrSetDate, Object evnPrescrSetTime, String evnPrescrIsExec, String prescriptionStatusTypeId, String uslugaComplexCode, String uslugaComplexName, String Lpu_Nick, String Address_Nick) {
        this.evnPrescrId = evnPrescrId;
        this.prescriptionTypeId = prescriptionTypeId;
        this.evnPrescrSetDate = evnPrescrSetDate;
        this.evnPrescrSetTime = evnPrescrSetTime;
        this.evnPrescrIsExec = evnPrescrIsExec;
        this.prescriptionStatusTypeId = prescriptionStatusTypeId;
        this.uslugaComplexCode = uslugaComplexCode;
        this.uslugaComplexName = uslugaComplexName;
        this.Lpu_Nick = Lpu_Nick;
        this.Address_Nick = Address_Nick;
    }

    public String getAddress_Nick() {
        return Address_Nick;
    }

    public String getEvnPrescrId() {
        return evnPrescrId;
    }

    public String getEvnPrescrIsExec() {
        return evnPrescrIsExec;
    }

    public String getEvnPrescrSetDate() {
        return evnPrescrSetDate;
    }

    public Object getEvnPrescrSetTime() {
        return evnPrescrSetTime;
    }

    public String getLpu_Nick() {
        return Lpu_Nick;
    }

    public String getPrescriptionStatusTypeId() {
        return prescriptionStatusTypeId;
    }

    public String getPrescriptionTypeId() {
        return prescriptionTypeId;
    }

    public String getUslugaComplexCode() {
        return uslugaComplexCode;
    }

    public String getUslugaComplexName() {
        return uslugaComplexName;
    }

    public void setAddress_Nick(String Address_Nick) {
        this.Address_Nick = Address_Nick;
    }

    public void setEvnPrescrId(String evnPrescrId) {
        this.evnPrescrId = evnPrescrId;
    }

    public void setEvnPrescrIsExec(String evnPrescrIsExec) {
        this.evnPrescrIsExec = evnPrescrIsExec;
    }

    public void setEvnPrescrSetDate(String evnPrescrSetDate) {
        this.evnPrescrSetDate = evnPrescrSetDate;
    }

    public void setEvnPrescrSetTime(Object evnPrescrSetTime) {
        this.evnPrescrSetTime = evnPrescrSetTime;
    }

    public void setLpu_Nick(String Lpu_Nick) {
        this.Lpu_Nick = Lpu_Nick;
    }

    public void setPrescriptionStatusTypeId(String prescriptionStatusTypeId) {
        this.prescriptionStatusTypeId = prescriptionStatusTypeId;
    }

    public void setPrescriptionTypeId(String prescriptionTypeId) {
        this.prescriptionTypeId = prescriptionTypeId;
    }

    public void setUslugaComplexCode(String uslugaComplexCode) {
        this.uslugaComplexCode = uslugaComplexCode;
    }

    public void setUslugaComplexName(String uslugaComplexName) {
        this.uslugaComplexName = uslugaComplexName;
    }
}
