/*
 * Describes one work record of a doctor as returned in JSON: several ids, names, an age, a work
 * type and begin and end dates. Every field carries @Expose and its exact JSON key, so Gson reads
 * and writes all of them even when set to require @Expose. Getters and setters pass values through
 * unchanged.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because Doctor holds instances of it. Java serialization also needs
 * WorkDataBegDate, and whatever the Object-typed fields hold, to be serializable.
 */
public class DoctorData implements Serializable {

    @Expose @SerializedName("Address_id") private String addressId;
    /**
     * Age is a boxed Integer and is null when the key is missing.
     */
    @Expose @SerializedName("Age") private Integer age;
    @Expose @SerializedName("Dolgnost_Name") private String dolgnostName;
    @Expose @SerializedName("FullName") private String fullName;
    /**
     * Ids arrive as strings here, while Doctor keeps Lpu_id and MedPersonal_id as Long, so
     * comparing ids across the two classes needs a conversion.
     */
    @Expose @SerializedName("Lpu_id") private String lpuId;
    @Expose @SerializedName("Lpu_Name") private String lpuName;
    @Expose @SerializedName("LpuSection_Name") private String lpuSectionName;
    @Expose @SerializedName("LpuUnit_Address") private String lpuUnitAddress;
    @Expose @SerializedName("LpuUnit_Name") private String lpuUnitName;
    @Expose @SerializedName("MedPersonal_id") private String medPersonalId;
    @Expose @SerializedName("MedSpecOms_Code") private String medSpecOmsCode;
    @Expose @SerializedName("MedSpecOms_Name") private String medSpecOmsName;
    @Expose @SerializedName("MedStaffFact_id") private String medStaffFactId;
    @Expose @SerializedName("Person_id") private String personId;
    /**
     * These Object-typed fields take whatever JSON shape arrives. Gson maps a string to String, a
     * number to Double, an object to a map, an array to a list and null to null, so callers must
     * check the runtime type before casting.
     */
    @Expose @SerializedName("QualificationCat_Name") private Object qualificationCatName;
    @Expose @SerializedName("QualificationCategory") private Object qualificationCategory;
    @Expose @SerializedName("WorkType_id") private String workTypeId;
    /**
     * WorkData_begDate is parsed into its own type, while WorkData_endDate stays an untyped Object
     * handled as described above.
     */
    @Expose @SerializedName("WorkData_begDate") private WorkDataBegDate workDataBegDate;
    @Expose @SerializedName("WorkData_endDate") private Object workDataEndDate;

    public String getAddressId() {
        return addressId;
    }

    public Integer getAge() {
        return age;
    }

    public String getDolgnostName() {
        return dolgnostName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLpuId() {
        return lpuId;
    }

    public String getLpuName() {
        return lpuName;
    }

    public String getLpuSectionName() {
        return lpuSectionName;
    }

    public String getLpuUnitAddress() {
        return lpuUnitAddress;
    }

    public String getLpuUnitName() {
        return lpuUnitName;
    }

    public String getMedPersonalId() {
        return medPersonalId;
    }

    public String getMedSpecOmsCode() {
        return medSpecOmsCode;
    }

    public String getMedSpecOmsName() {
        return medSpecOmsName;
    }

    public String getMedStaffFactId() {
        return medStaffFactId;
    }

    public String getPersonId() {
        return personId;
    }

    public Object getQualificationCatName() {
        return qualificationCatName;
    }

    public Object getQualificationCategory() {
        return qualificationCategory;
    }

    public WorkDataBegDate getWorkDataBegDate() {
        return workDataBegDate;
    }

    public Object getWorkDataEndDate() {
        return workDataEndDate;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    /**
     * Setters store values as given, with no format or null checks.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setDolgnostName(String dolgnostName) {
        this.dolgnostName = dolgnostName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLpuId(String lpuId) {
        this.lpuId = lpuId;
    }

    public void setLpuName(String lpuName) {
        this.lpuName = lpuName;
    }

    public void setLpuSectionName(String lpuSectionName) {
        this.lpuSectionName = lpuSectionName;
    }

    public void setLpuUnitAddress(String lpuUnitAddress) {
        this.lpuUnitAddress = lpuUnitAddress;
    }

    public void setLpuUnitName(String lpuUnitName) {
        this.lpuUnitName = lpuUnitName;
    }

    public void setMedPersonalId(String medPersonalId) {
        this.medPersonalId = medPersonalId;
    }

    public void setMedSpecOmsCode(String medSpecOmsCode) {
        this.medSpecOmsCode = medSpecOmsCode;
    }

    public void setMedSpecOmsName(String medSpecOmsName) {
        this.medSpecOmsName = medSpecOmsName;
    }

    public void setMedStaffFactId(String medStaffFactId) {
        this.medStaffFactId = medStaffFactId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * The Object-typed setters accept anything, so a value set here may differ in type from what
     * Gson produces for the same key.
     */
    public void setQualificationCatName(Object qualificationCatName) {
        this.qualificationCatName = qualificationCatName;
    }

    public void setQualificationCategory(Object qualificationCategory) {
        this.qualificationCategory = qualificationCategory;
    }

    public void setWorkDataBegDate(WorkDataBegDate workDataBegDate) {
        this.workDataBegDate = workDataBegDate;
    }

    public void setWorkDataEndDate(Object workDataEndDate) {
        this.workDataEndDate = workDataEndDate;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }
}
