/*
 * Holds one height record bound by Gson from PersonHeight_setDT, PersonHeight_Height and meas. All
 * three stay strings, so parsing the date or the numeric height is left to callers.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Рост пользователя
 */
public class Heigth implements Serializable {
    @SerializedName("PersonHeight_setDT")
    private String date;
    @SerializedName("PersonHeight_Height")
    private String heigth;
    @SerializedName("meas")
    private String meas;

    public String getDate() {
        return date;
    }

    public String getHeigth() {
        return heigth;
    }

    public String getMeas() {
        return meas;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeigth(String heigth) {
        this.heigth = heigth;
    }

    public void setMeas(String meas) {
        this.meas = meas;
    }
}
