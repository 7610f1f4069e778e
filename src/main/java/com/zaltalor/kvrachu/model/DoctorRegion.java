/*
 * Holds one region id and name read from "LpuRegion_id" and "LpuRegion_Name". It is
 * package-private and Serializable, so Doctor can keep and serialize a list of them.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class DoctorRegion implements Serializable {

    @SerializedName("LpuRegion_id")
    private String lpuRegionId;
    @SerializedName("LpuRegion_Name")
    private String lpuRegionName;

    public String getLpuRegionId() {
        return lpuRegionId;
    }

    public String getLpuRegionName() {
        return lpuRegionName;
    }

    public void setLpuRegionId(String lpuRegionId) {
        this.lpuRegionId = lpuRegionId;
    }

    public void setLpuRegionName(String lpuRegionName) {
        this.lpuRegionName = lpuRegionName;
    }
}
