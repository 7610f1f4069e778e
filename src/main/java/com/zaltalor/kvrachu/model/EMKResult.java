/*
 * Read-only Gson model: all eight fields are strings taken as sent, so values and range bounds are
 * not parsed or compared here, and any of them is null when its key is absent.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One result of a research: value with unit, the normal range and the critical range.
 */
public class EMKResult implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;
    @SerializedName("unit")
    private String unit;
    @SerializedName("icon")
    private String icon;
    /**
     * The bounds stay strings, so a caller comparing value against lower and upper, or against
     * lowerCrit and upperCrit, must parse each one and handle null or non-numeric text.
     */
    @SerializedName("lower")
    private String lower;
    @SerializedName("upper")
    private String upper;
    @SerializedName("lower_crit")
    private String lowerCrit;
    @SerializedName("upper_crit")
    private String upperCrit;

    public String getIcon() {
        return icon;
    }

    public String getLower() {
        return lower;
    }

    public String getLowerCrit() {
        return lowerCrit;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getUpper() {
        return upper;
    }

    public String getUpperCrit() {
        return upperCrit;
    }

    public String getValue() {
        return value;
    }
}
