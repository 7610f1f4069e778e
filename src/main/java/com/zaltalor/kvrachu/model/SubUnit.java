/*
 * Gson model of one unit that is readable through getters and partly writable: only id, lpuId,
 * lpuNick, name and address have setters, so the other fields keep whatever parsing gave them.
 * Boxed fields are null when their key is absent, while doctorsCount is a primitive int and reads
 * 0 in that case.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A building (unit) of a hospital: name, addresses, coordinates, phones and head. attach_unit is
 * true for the unit the person is attached to.
 */
public class SubUnit implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("lpu_id")
    private Long lpuId;
    @SerializedName("lpu_nick")
    private String lpuNick;
    @SerializedName("address")
    private String address;
    @SerializedName("full_address")
    private String fullAddress;
    @SerializedName("head_fio")
    private String headFio;
    /**
     * Null, not empty, when the key is missing, so callers must check it before iterating.
     */
    @SerializedName("phones")
    private List<String> phones;
    /**
     * Boxed Double coordinates: a unit without them yields null, which must be checked before
     * unboxing.
     */
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lng")
    private Double lng;
    @SerializedName("doctors_count")
    private int doctorsCount;
    /**
     * Boxed Boolean with three states, true, false and null: a test such as
     * Boolean.TRUE.equals(getAttachUnit()) treats null as not attached, while unboxing null throws
     * NullPointerException.
     */
    @SerializedName("attach_unit")
    private Boolean attachUnit;

    public String getAddress() {
        return address;
    }

    public Boolean getAttachUnit() {
        return attachUnit;
    }

    public int getDoctorsCount() {
        return doctorsCount;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getHeadFio() {
        return headFio;
    }

    public Long getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Long getLpuId() {
        return lpuId;
    }

    public String getLpuNick() {
        return lpuNick;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLpuId(Long lpuId) {
        this.lpuId = lpuId;
    }

    public void setLpuNick(String lpuNick) {
        this.lpuNick = lpuNick;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
