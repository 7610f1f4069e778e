/*
 * Extends DoctorSubscribeBase with a qualification name, a person id, a feedback count and rating,
 * a first free date and a source-system string. It also adds the flags isLoader, isHeader and
 * isSeparator, which each constructor sets explicitly.
 */
package com.zaltalor.kvrachu.model;

public class DoctorSubscribe extends DoctorSubscribeBase {
    /**
     * These fields have no serialization annotations, so under Gson's default naming the keys must
     * match the names as spelled, including "feeback_total".
     */
    String QualificationCat_Name;
    Long msf_Person_id;
    Integer feeback_total;
    Double feedback_rating;
    String firstFreeDate;
    boolean isLoader;
    boolean isHeader;
    boolean isSeparator;
    String source_system;

    public DoctorSubscribe() {
        isLoader = false;
        isHeader = false;
        isSeparator = false;
    }

    /**
     * Sets the inherited MedPersonal_FullName together with the loader and separator flags; the
     * header flag is always false here.
     */
    public DoctorSubscribe(String MedPersonal_FullName, boolean isLoader, boolean isSeparator) {
        this.isLoader = isLoader;
        this.isHeader = false;
        this.isSeparator = isSeparator;
        this.MedPersonal_FullName = MedPersonal_FullName;

    }

    /**
     * Leaves MedPersonal_FullName unset and always sets the separator flag to false.
     */
    public DoctorSubscribe(boolean isLoader, boolean isHeader) {
        this.isLoader = isLoader;
        this.isHeader = isHeader;
        this.isSeparator = false;
    }

    public Integer getFeeback_total() {
        return feeback_total;
    }

    public Double getFeedback_rating() {
        return feedback_rating;
    }

    public String getFirstFreeDate() {
        return firstFreeDate;
    }

    public Long getMsf_Person_id() {
        return msf_Person_id;
    }

    public String getQualificationCat_Name() {
        return QualificationCat_Name;
    }

    public String getSource_system() {
        return source_system;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isLoader() {

        return isLoader;
    }

    public boolean isSeparator() {
        return isSeparator;
    }
}
