/*
 * Holds one weight reading as three strings taken from the JSON keys PersonWeight_setDT,
 * PersonWeight_Weight and meas. Nothing here is parsed, so the date and the number keep whatever
 * format the JSON carries.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

public class Weigth {
    @SerializedName("PersonWeight_setDT")
    private String date;

    @SerializedName("PersonWeight_Weight")
    private String weigth;

    @SerializedName("meas")
    private String meas;

    public String getDate() {
        return date;
    }

    public String getMeas() {
        return meas;
    }

    public String getWeigth() {
        return weigth;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMeas(String meas) {
        this.meas = meas;
    }

    public void setWeigth(String weigth) {
        this.weigth = weigth;
    }
}
