/*
 * Holds one recipe entry in the form Gson reads it, with every field, including id, quantity and
 * date, kept as a String exactly as received. All fields carry @Expose, so they are included when
 * Gson is built to skip unannotated fields. The no-argument constructor is there for
 * deserialisation and leaves every field null. The seven-argument constructor fills all fields at
 * once for code that builds entries directly.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Recipe  implements Serializable {
    @Expose
    @SerializedName("EvnRecept_id")
    private String evnReceptId;
    @Expose
    @SerializedName("EvnRecept_Ser")
    private String evnReceptSer;
    @Expose
    @SerializedName("EvnRecept_Num")
    private String evnReceptNum;
    @Expose
    @SerializedName("EvnRecept_Kolvo")
    private String evnReceptKolvo;
    @Expose
    @SerializedName("Drug_Name")
    private String drugName;
    /**
     * A raw date string, not parsed or checked here.
     */
    @Expose
    @SerializedName("EvnRecept_setDate")
    private String evnReceptSetDate;
    @Expose
    @SerializedName("EvnRecept_Signa")
    private String evnReceptSigna;

    public Recipe() {
    }

    /**
     * The arguments follow the field order: id, series, number, Kolvo, drug name, set date, then
     * Signa. All seven are Strings, so a misordered call compiles and stores values in the wrong
     * fields.
     */
    public Recipe(String evnReceptId, String evnReceptSer, String evnReceptNum, String evnReceptKolvo, String drugName, String evnReceptSetDate, String evnReceptSigna) {
        this.evnReceptId = evnReceptId;
        this.evnReceptSer = evnReceptSer;
        this.evnReceptNum = evnReceptNum;
        this.evnReceptKolvo = evnReceptKolvo;
        this.drugName = drugName;
        this.evnReceptSetDate = evnReceptSetDate;
        this.evnReceptSigna = evnReceptSigna;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getEvnReceptId() {
        return evnReceptId;
    }

    public String getEvnReceptKolvo() {
        return evnReceptKolvo;
    }

    public String getEvnReceptNum() {
        return evnReceptNum;
    }

    public String getEvnReceptSer() {
        return evnReceptSer;
    }

    public String getEvnReceptSetDate() {
        return evnReceptSetDate;
    }

    public String getEvnReceptSigna() {
        return evnReceptSigna;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setEvnReceptId(String evnReceptId) {
        this.evnReceptId = evnReceptId;
    }

    public void setEvnReceptKolvo(String evnReceptKolvo) {
        this.evnReceptKolvo = evnReceptKolvo;
    }

    public void setEvnReceptNum(String evnReceptNum) {
        this.evnReceptNum = evnReceptNum;
    }

    public void setEvnReceptSer(String evnReceptSer) {
        this.evnReceptSer = evnReceptSer;
    }

    public void setEvnReceptSetDate(String evnReceptSetDate) {
        this.evnReceptSetDate = evnReceptSetDate;
    }

    public void setEvnReceptSigna(String evnReceptSigna) {
        this.evnReceptSigna = evnReceptSigna;
    }
}
