/*
 * Holds one chart rate range decoded by Gson: an id, the min and max bounds, and a type nickname.
 * Both bounds are boxed Floats that stay null when their keys are absent, so callers must check
 * them before unboxing or comparing.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

public class Rates  {

    @SerializedName("ChartRate_id")
    private Long id;
    @SerializedName("ChartRate_Max")
    private Float rateMax;
    @SerializedName("ChartRate_Min")
    private Float rateMin;
    @SerializedName("RateType_SysNick")
    private String sysNick;

    public Long getId() {
        return id;
    }

    public Float getRateMax() {
        return rateMax;
    }

    public Float getRateMin() {
        return rateMin;
    }

    public String getSysNick() {
        return sysNick;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRateMax(Float rateMax) {
        this.rateMax = rateMax;
    }

    public void setRateMin(Float rateMin) {
        this.rateMin = rateMin;
    }

    public void setSysNick(String sysNick) {
        this.sysNick = sysNick;
    }
}
