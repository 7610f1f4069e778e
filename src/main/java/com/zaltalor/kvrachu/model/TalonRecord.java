/*
 * Holds the ElectronicTalonNum and idleCount values that Gson reads from JSON, and is Serializable
 * so it can be passed between components.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TalonRecord implements Serializable {

    @SerializedName("ElectronicTalonNum")
    private String electronicTalonNum;

    /**
     * Kept as a String, so callers must parse it before doing any arithmetic with it.
     */
    @SerializedName("idleCount")
    private String idleCount;

    public String getElectronicTalonNum() {
        return electronicTalonNum;
    }

    public String getIdleCount() {
        return idleCount;
    }

    public void setElectronicTalonNum(String electronicTalonNum) {
        this.electronicTalonNum = electronicTalonNum;
    }

    public void setIdleCount(String idleCount) {
        this.idleCount = idleCount;
    }
}
