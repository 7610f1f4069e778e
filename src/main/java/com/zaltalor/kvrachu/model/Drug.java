/*
 * Maps one prescription item between JSON and Java with Gson: each @SerializedName gives the JSON
 * key, and @Expose keeps the field in use when a Gson instance excludes unannotated fields. Most
 * values stay as strings even where they look numeric, count-like values are Integer and the
 * interval is an untyped Object. An instance is filled by Gson through the no-arg constructor, by
 * the long constructor, or field by field through setters, and it implements Serializable for Java
 * object serialization.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Drug implements Serializable {

    @SerializedName("PrescriptionType_id")
    @Expose
    private String prescriptionTypeId;
    private EvnCourseTreatSetDate evnCourseTreatSetDate;
    /**
     * Raw date string as received under EvnCourseTreat_setDate; it is read and written through
     * getEvnCourseTreat_SetDate and setEvnCourseTreat_SetDate, whose capital S differs from the
     * field name.
     */
    @SerializedName("EvnCourseTreat_setDate")
    @Expose
    private String EvnCourseTreat_setDate;
    @SerializedName("DurationType_Nick")
    @Expose
    private String durationTypeNick;
    @SerializedName("Drug_Name")
    @Expose
    private String drugName;
    @SerializedName("EvnPrescrTreat_Descr")
    @Expose
    private String evnPrescrTreatDescr;
    @SerializedName("PrescriptionIntroType_Name")
    @Expose
    private String prescriptionIntroTypeName;
    @SerializedName("PerformanceType_Name")
    @Expose
    private String performanceTypeName;
    /**
     * This and the other Kolvo, dose and unit values below are stored as String, so any arithmetic
     * needs parsing by the caller, who must also handle null or non-numeric text.
     */
    @SerializedName("EvnCourseTreatDrug_Kolvo")
    @Expose
    private String evnCourseTreatDrugKolvo;

    /**
     * The long constructor does not set this field; only Gson or setEvnPrescrid fills it.
     */
    @SerializedName("EvnPrescr_id")
    @Expose
    private String EvnPrescrid;
    @SerializedName("EvnCourseTreatDrug_MaxDoseDay")
    @Expose
    private String evnCourseTreatDrugMaxDoseDay;
    @SerializedName("EvnCourseTreatDrug_PrescrDose")
    @Expose
    private String evnCourseTreatDrugPrescrDose;
    @SerializedName("EdUnits_Nick")
    @Expose
    private String edUnitsNick;
    @SerializedName("EvnCourseTreatDrug_KolvoEd")
    @Expose
    private String evnCourseTreatDrugKolvoEd;
    /**
     * The Integer fields stay null when their key is absent or holds JSON null, so unboxing them
     * to int throws NullPointerException.
     */
    @SerializedName("EvnCourseTreat_MaxCountDay")
    @Expose
    private Integer evnCourseTreatMaxCountDay;
    @SerializedName("EvnCourseTreat_ContReception")
    @Expose
    private Integer evnCourseTreatContReception;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a number arrives as
     * Double, a string as String, an object as a map and an array as a list; callers must check
     * the runtime type before casting.
     */
    @SerializedName("EvnCourseTreat_Interval")
    @Expose
    private Object evnCourseTreatInterval;
    @SerializedName("EvnCourseTreat_Duration")
    @Expose
    private Integer evnCourseTreatDuration;

    /**
     * Leaves every field null; Gson calls this constructor to create an instance before filling
     * the fields it finds in the JSON.
     */
    public Drug() {
    }

    /**
     * Sets every field except EvnCourseTreat_setDate and EvnPrescrid, which stay null until their
     * setters run; with this many String parameters in a row, swapped arguments still compile.
     */
    public Drug(String prescriptionTypeId, EvnCourseTreatSetDate evnCourseTreatSetDate, String durationTypeNick, String drugName, String evnPrescrTreatDescr, String prescriptionIntroTypeName, String performanceTypeName, String evnCourseTreatDrugKolvo, String evnCourseTreatDrugMaxDoseDay, String evnCourseTreatDrugPrescrDose, String edUnitsNick, String evnCourseTreatDrugKolvoEd, Integer evnCourseTreatMaxCountDay, Integer evnCourseTreatContReception, Object evnCourseTreatInterval, Integer evnCourseTreatDuration) {
        this.prescriptionTypeId = prescriptionTypeId;
        this.evnCourseTreatSetDate = evnCourseTreatSetDate;
        this.durationTypeNick = durationTypeNick;
        this.drugName = drugName;
        this.evnPrescrTreatDescr = evnPrescrTreatDescr;
        this.prescriptionIntroTypeName = prescriptionIntroTypeName;
        this.performanceTypeName = performanceTypeName;
        this.evnCourseTreatDrugKolvo = evnCourseTreatDrugKolvo;
        this.evnCourseTreatDrugMaxDoseDay = evnCourseTreatDrugMaxDoseDay;
        this.evnCourseTreatDrugPrescrDose = evnCourseTreatDrugPrescrDose;
        this.edUnitsNick = edUnitsNick;
        this.evnCourseTreatDrugKolvoEd = evnCourseTreatDrugKolvoEd;
        this.evnCourseTreatMaxCountDay = evnCourseTreatMaxCountDay;
        this.evnCourseTreatContReception = evnCourseTreatContReception;
        this.evnCourseTreatInterval = evnCourseTreatInterval;
        this.evnCourseTreatDuration = evnCourseTreatDuration;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDurationTypeNick() {
        return durationTypeNick;
    }

    public String getEdUnitsNick() {
        return edUnitsNick;
    }

    public Integer getEvnCourseTreatContReception() {
        return evnCourseTreatContReception;
    }

    public String getEvnCourseTreatDrugKolvo() {
        return evnCourseTreatDrugKolvo;
    }

    public String getEvnCourseTreatDrugKolvoEd() {
        return evnCourseTreatDrugKolvoEd;
    }

    public String getEvnCourseTreatDrugMaxDoseDay() {
        return evnCourseTreatDrugMaxDoseDay;
    }

    public String getEvnCourseTreatDrugPrescrDose() {
        return evnCourseTreatDrugPrescrDose;
    }

    public Integer getEvnCourseTreatDuration() {
        return evnCourseTreatDuration;
    }

    public Object getEvnCourseTreatInterval() {
        return evnCourseTreatInterval;
    }

    public Integer getEvnCourseTreatMaxCountDay() {
        return evnCourseTreatMaxCountDay;
    }

    public EvnCourseTreatSetDate getEvnCourseTreatSetDate() {
        return evnCourseTreatSetDate;
    }

    /**
     * Returns the Gson-mapped string, not the EvnCourseTreatSetDate object from
     * getEvnCourseTreatSetDate; the two getter names differ only by the underscore and letter
     * case.
     */
    public String getEvnCourseTreat_SetDate() {
        return EvnCourseTreat_setDate;
    }

    public String getEvnPrescrTreatDescr() {
        return evnPrescrTreatDescr;
    }

    public String getEvnPrescrid() {
        return EvnPrescrid;
    }

    public String getPerformanceTypeName() {
        return performanceTypeName;
    }

    public String getPrescriptionIntroTypeName() {
        return prescriptionIntroTypeName;
    }

    public String getPrescriptionTypeId() {
        return prescriptionTypeId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDurationTypeNick(String durationTypeNick) {
        this.durationTypeNick = durationTypeNick;
    }

    public void setEdUnitsNick(String edUnitsNick) {
        this.edUnitsNick = edUnitsNick;
    }

    public void setEvnCourseTreatContReception(Integer evnCourseTreatContReception) {
        this.evnCourseTreatContReception = evnCourseTreatContReception;
    }

    public void setEvnCourseTreatDrugKolvo(String evnCourseTreatDrugKolvo) {
        this.evnCourseTreatDrugKolvo = evnCourseTreatDrugKolvo;
    }

    public void setEvnCourseTreatDrugKolvoEd(String evnCourseTreatDrugKolvoEd) {
        this.evnCourseTreatDrugKolvoEd = evnCourseTreatDrugKolvoEd;
    }

    public void setEvnCourseTreatDrugMaxDoseDay(String evnCourseTreatDrugMaxDoseDay) {
        this.evnCourseTreatDrugMaxDoseDay = evnCourseTreatDrugMaxDoseDay;
    }

    public void setEvnCourseTreatDrugPrescrDose(String evnCourseTreatDrugPrescrDose) {
        this.evnCourseTreatDrugPrescrDose = evnCourseTreatDrugPrescrDose;
    }

    public void setEvnCourseTreatDuration(Integer evnCourseTreatDuration) {
        this.evnCourseTreatDuration = evnCourseTreatDuration;
    }

    public void setEvnCourseTreatInterval(Object evnCourseTreatInterval) {
        this.evnCourseTreatInterval = evnCourseTreatInterval;
    }

    public void setEvnCourseTreatMaxCountDay(Integer evnCourseTreatMaxCountDay) {
        this.evnCourseTreatMaxCountDay = evnCourseTreatMaxCountDay;
    }

    public void setEvnCourseTreatSetDate(EvnCourseTreatSetDate evnCourseTreatSetDate) {
        this.evnCourseTreatSetDate = evnCourseTreatSetDate;
    }

    /**
     * Writes only the string field; evnCourseTreatSetDate keeps whatever value it already had.
     */
    public void setEvnCourseTreat_SetDate(String EvnCourseTreat_setDate) {
        this.EvnCourseTreat_setDate = EvnCourseTreat_setDate;
    }

    public void setEvnPrescrTreatDescr(String evnPrescrTreatDescr) {
        this.evnPrescrTreatDescr = evnPrescrTreatDescr;
    }

    public void setEvnPrescrid(String evnPrescrid) {
        this.EvnPrescrid = evnPrescrid;
    }

    public void setPerformanceTypeName(String performanceTypeName) {
        this.performanceTypeName = performanceTypeName;
    }

    public void setPrescriptionIntroTypeName(String prescriptionIntroTypeName) {
        this.prescriptionIntroTypeName = prescriptionIntroTypeName;
    }

    public void setPrescriptionTypeId(String prescriptionTypeId) {
        this.prescriptionTypeId = prescriptionTypeId;
    }

}
