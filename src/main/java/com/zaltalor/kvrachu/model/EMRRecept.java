/*
 * Read-only Gson model of one prescription: each field is a raw string filled from the JSON key in
 * its annotation, and only getters are offered, so the count and date are neither parsed nor
 * checked here.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A prescription (recipe) written at a visit. Same keys as Recipe.
 */
public class EMRRecept implements Serializable {

    @SerializedName("EvnRecept_id")
    private String id;
    @SerializedName("EvnRecept_Ser")
    private String series;
    @SerializedName("EvnRecept_Num")
    private String number;
    @SerializedName("EvnRecept_Kolvo")
    private String count;
    @SerializedName("Drug_Name")
    private String name;
    @SerializedName("EvnRecept_setDate")
    private String date;
    @SerializedName("EvnRecept_Signa")
    private String signa;

    public String getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    /**
     * Spelled getID with capitals, unlike getId in the other models, so callers must use this
     * exact name.
     */
    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSeries() {
        return series;
    }

    public String getSigna() {
        return signa;
    }
}
