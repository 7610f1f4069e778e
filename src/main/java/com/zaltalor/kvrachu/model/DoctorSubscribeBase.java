/*
 * Serializable holder of one listing's display and booking data: avatar path, cost, paid flag,
 * coordinates, address, names, ids and a list of FirstFreeDates; DoctorSubscribeRecord extends it
 * with timetable fields.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorSubscribeBase implements Serializable {
    String avatar_path;
    String CostRec;
    List<FirstFreeDates> firstFreeDates;
    Long IsPaidRec;
    Float lat;
    Float lng;
    String LpuUnit_Address;
    String Lpu_Nick;
    protected String MedPersonal_FullName;
    Long MedStaffFact_id;
    Long canMakeRequest;
    boolean videochatIsOn = false;
    Boolean IsAttachedDoctor;

    /**
     * Null counts as false, so the returned Boolean can be unboxed without a null check.
     */
    public Boolean getAttachedDoctor() {
        return IsAttachedDoctor != null ? IsAttachedDoctor : false;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public String getCostRec() {
        return CostRec;
    }

    public List<FirstFreeDates> getFirstFreeDates() {
        return firstFreeDates;
    }

    public Long getIsPaidRec() {
        return IsPaidRec;
    }

    public Float getLat() {
        return lat;
    }

    public Float getLng() {
        return lng;
    }

    public String getLpuUnit_Address() {
        return LpuUnit_Address;
    }

    public String getLpu_Nick() {
        return Lpu_Nick;
    }

    public String getMedPersonal_FullName() {
        return MedPersonal_FullName;
    }

    public Long getMedStaffFact_id() {
        return MedStaffFact_id;
    }

    /**
     * The null test must come first, because comparing a null Long with 1 unboxes it and throws
     * NullPointerException; 1 gives true, while 0, 2 or null give false.
     */
    public boolean isCanMakeRequest() {
        return canMakeRequest != null && canMakeRequest == 1;
    }

    public boolean isVideochatIsOn() {
        return videochatIsOn;
    }

    public void setAttachedDoctor(Boolean attachedDoctor) {
        IsAttachedDoctor = attachedDoctor;
    }

    /**
     * Requires an ArrayList although the field is a List; the list is stored, not copied, so
     * getFirstFreeDates returns this same object.
     */
    public void setFirstFreeDates(ArrayList<FirstFreeDates> firstFreeDates) {
        this.firstFreeDates = firstFreeDates;
    }
}
