/*
 * Holds one unit record as Gson fills it from JSON: an id, a name, an address, a doctor count, a
 * main SubUnit and a list of other SubUnits. Getters hand back the stored references, so edits to
 * the list from getOtherUnits change this object. Java serialization also needs SubUnit to be
 * Serializable, because it is reached through these fields.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Unit implements Serializable {
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    private String address;
    /**
     * doctors_count is also filled only under its own field name; being a primitive int, it reads
     * as 0 rather than null when the key is missing.
     */
    private int doctors_count;
    @SerializedName("main_unit")
    private SubUnit mainUnit;

    @SerializedName("other_units")
    private List<SubUnit> otherUnits;


    public String getAddress() {
        return address;
    }

    public int getDoctorsCount() {
        return doctors_count;
    }

    public Long getId() {
        return id;
    }

    public SubUnit getMainUnit() {
        return mainUnit;
    }

    public String getName() {
        return name;
    }

    public List<SubUnit> getOtherUnits() {
        return otherUnits;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMainUnit(SubUnit mainUnit) {
        this.mainUnit = mainUnit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherUnits(List<SubUnit> otherUnits) {
        this.otherUnits = otherUnits;
    }
}
