/*
 * Read-only holder of nine package-private fields whose names are the JSON keys themselves. With
 * no @SerializedName and no setters, Gson builds it through the no-argument constructor and fills
 * the fields by name, and callers can only read them. LpuRegion_delDT and LpuRegion_endDate stay
 * raw strings, so any date parsing falls to the caller.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;

public class PersonCardAttach implements Serializable {

    Long lpu_id;
    String lpu_nick;
    Long LpuAttachType_Code;
    String LpuAttachType_Name;
    String LpuRegion_Name;
    String LpuRegion_delDT;
    String LpuRegion_endDate;
    String LpuUnit_Address;
    String MedPersonal_FullFIO;

    public PersonCardAttach() {
    }

    public Long getLpuAttachType_Code() {
        return LpuAttachType_Code;
    }

    public String getLpuAttachType_Name() {
        return LpuAttachType_Name;
    }

    public String getLpuRegion_Name() {
        return LpuRegion_Name;
    }

    public String getLpuRegion_delDT() {
        return LpuRegion_delDT;
    }

    public String getLpuRegion_endDate() {
        return LpuRegion_endDate;
    }

    public String getLpuUnit_Address() {
        return LpuUnit_Address;
    }

    public Long getLpu_id() {
        return lpu_id;
    }

    public String getLpu_nick() {
        return lpu_nick;
    }

    public String getMedPersonal_FullFIO() {
        return MedPersonal_FullFIO;
    }
}
