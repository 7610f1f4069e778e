/*
 * Only the systolic value "syst" is mapped, as a string; Gson skips any other keys of the reading.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One blood pressure reading.
 */
public class RatesEntity implements Serializable {

    @SerializedName("syst")
    private String syst;

    public String getSyst() {
        return syst;
    }
}
