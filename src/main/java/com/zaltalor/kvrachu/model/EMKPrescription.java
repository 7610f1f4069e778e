/*
 * Holds one prescription entry parsed from JSON, with each field bound to a server key by a Gson
 * SerializedName annotation. The fields fall into two groups: a drug course group (dose, unit,
 * interval, per-day count, regime, intro type, diet) and a group of usluga-prefixed and
 * UslugaComplex fields. Some getters return their field unchanged and others turn null into an
 * empty string, so text from the second kind can be joined without null checks. Serializable lets
 * an entry travel with the EMKRecord whose prescriptions list holds it.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EMKPrescription implements Serializable {

    /**
     * Boxed Integer fields like this one stay null when the key is absent or JSON null; they do
     * not default to zero. getContReception, getDuration and getMaxCountDay return that null as
     * is.
     */
    @SerializedName("EvnCourseTreat_ContReception")
    private Integer contReception;
    /**
     * Start and end dates are kept as the raw server strings, and nothing in this class parses
     * them.
     */
    @SerializedName("Prescription_startDT")
    private String startDate;

    @SerializedName("Prescription_endDT")
    private String endDate;
    @SerializedName("EvnCourseTreat_Duration")
    private Integer duration;
    /**
     * Kept as a String even though the key names an id, so no numeric conversion happens here.
     */
    @SerializedName("PrescriptionType_id")
    private String typeID;
    @SerializedName("PrescriptionRegimeType_Name")
    private String regime;
    @SerializedName("PrescriptionIntroType_Name")
    private String introType;
    @SerializedName("EvnCourseTreatDrug_MaxDoseDay")//Максимальная в день
    private String maxInDay;

    /**
     * Doses arrive as strings, and getCount and getMaxInDay return them unparsed, so any
     * arithmetic needs the caller to convert them first.
     */
    @SerializedName("EvnCourseTreatDrug_PrescrDose")//Разовая доза
    private String count;
    @SerializedName("EdUnits_Nick")//единица измерения
    private String unit;
    @SerializedName("EvnCourseTreat_Interval")//Интервал
    private String interval;

    @SerializedName("EvnCourseTreat_MaxCountDay")//кратность в день
    private Integer maxCountDay;

    @SerializedName("EvnPrescrTreat_Descr")
    private String desc;

    @SerializedName("EvnCourseTreat_setDate")
    private String date;
    @SerializedName("Drug_Name")
    private String drugName;
    @SerializedName("PrescriptionDietType_Name")
    private String diet;

    /**
     * These two fields start with a capital letter, so their setters assign without this; the
     * field and the parameter names differ only by case.
     */
    @SerializedName("UslugaComplex_Code")
    private String UslugaComplexCode;
    @SerializedName("UslugaComplex_Name")
    private String UslugaComplexName;


    /**
     * type has a setter and a getter that can return null. The usluga-prefixed fields after it
     * have no setters at all, so only deserialization fills them.
     */
    @SerializedName("PerformanceType_Name")
    private String type;
    @SerializedName("EvnCourse_begDate")
    private String uslugaStartDate;
    @SerializedName("EvnCourse_endDate")
    private String uslugaEndDate;
    @SerializedName("DurationType_IntNick")
    private String uslugaDurationIntnick;
    @SerializedName("DurationType_RecNick")
    private String uslugaDurationRecnick;
    @SerializedName("EvnCourse_Title")
    private String uslugaName;
    @SerializedName("EvnPrescr_setDate")
    private String uslugaDate;
    /**
     * Duration and per-day maximum in this group are strings, unlike the Integer duration and
     * maxCountDay of the drug group.
     */
    @SerializedName("Duration")
    private String uslugaDuration;
    @SerializedName("MaxCountInDay")
    private String uslugaMaxInDay;
    @SerializedName("DurationType_Nick")
    private String uslugaDurationNick;
    @SerializedName("EvnPrescr_Count")
    private String uslugaCount;


    public Integer getContReception() {
        return contReception;
    }

    public String getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    /**
     * Null maps to an empty string here and in getDiet, getDrugName, getRegime and getUnit.
     * getCount, getDate, getInterval, getIntroType, getMaxInDay, getStartDate and getEndDate can
     * return null.
     */
    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public String getDiet() {
        return diet == null ? "" : diet;
    }

    public String getDrugName() {
        return drugName == null ? "" : drugName;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEndDate() {
        return endDate;
    }
    public String getInterval() {
        return interval;
    }


    public String getIntroType() {
        return introType;
    }

    public Integer getMaxCountDay() {
        return maxCountDay;
    }

    public String getMaxInDay() {
        return maxInDay;
    }

    public String getRegime() {
        return regime == null ? "" : regime;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getType() {
        return type;
    }

    public String getTypeID() {
        return typeID;
    }

    /**
     * Both UslugaComplex getters return null when the key was missing.
     */
    public String getUslugaComplexCode() {
        return UslugaComplexCode;
    }

    public String getUslugaComplexName() {
        return UslugaComplexName;
    }


    /**
     * Like each usluga-prefixed getter below, this returns an empty string for a missing value.
     * Such a result looks the same as a key sent as an empty string.
     */
    public String getUslugaCount() {
        return uslugaCount == null ? "" : uslugaCount;
    }

    public String getUslugaDate() {
        return uslugaDate == null ? "" : uslugaDate;
    }

    public String getUslugaDuration() {
        return uslugaDuration == null ? "" : uslugaDuration;
    }

    public String getUslugaDurationIntnick() {
        return uslugaDurationIntnick == null ? "" : uslugaDurationIntnick;
    }

    public String getUslugaDurationNick() {
        return uslugaDurationNick == null ? "" : uslugaDurationNick;
    }

    public String getUslugaDurationRecnick() {
        return uslugaDurationRecnick == null ? "" : uslugaDurationRecnick;
    }

    public String getUslugaEndDate() {
        return uslugaEndDate == null ? "" : uslugaEndDate;
    }

    public String getUslugaMaxInDay() {
        return uslugaMaxInDay == null ? "" : uslugaMaxInDay;
    }

    public String getUslugaName() {
        return uslugaName == null ? "" : uslugaName;
    }

    public String getUslugaStartDate() {
        return uslugaStartDate == null ? "" : uslugaStartDate;
    }

    /**
     * Setters store values as given, null included; a null set on a field whose getter normalizes
     * reads back as an empty string.
     */
    public void setContReception(Integer contReception) {
        this.contReception = contReception;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setIntroType(String introType) {
        this.introType = introType;
    }

    public void setMaxCountDay(Integer maxCountDay) {
        this.maxCountDay = maxCountDay;
    }

    public void setMaxInDay(String maxInDay) {
        this.maxInDay = maxInDay;
    }

    public void setRegime(String regime) {
        this.regime = regime;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public void setUslugaComplexCode(String uslugaComplexCode) {
        UslugaComplexCode = uslugaComplexCode;
    }

    public void setUslugaComplexName(String uslugaComplexName) {
        UslugaComplexName = uslugaComplexName;
    }

}
