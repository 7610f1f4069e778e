/*
 * Holds one research record that Gson reads from JSON. The five fields marked with Expose and
 * SerializedName are filled from their matching keys. emkResults has no annotations and is set
 * only by the six-argument constructor. The class is Serializable so a record can be passed whole
 * between components, but any non-null EvnUslugaSetDate or EMKResult it holds must also be
 * Serializable, or Java serialization fails at runtime.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Research implements Serializable {

    @Expose
    @SerializedName("EvnClass_SysNick")
    private String evnClassSysNick;
    @Expose
    @SerializedName("EvnUsluga_id")
    private String evnUslugaId;
    @Expose
    @SerializedName("EvnUsluga_setDate")
    private EvnUslugaSetDate evnUslugaSetDate;
    @Expose
    @SerializedName("LpuSection_Name")
    private String lpuSectionName;
    @Expose
    @SerializedName("UslugaComplex_Name")
    private String uslugaComplexName;

    /**
     * Unlike the fields above, this carries no Expose or SerializedName, so a Gson set up to
     * require Expose leaves it null. It has no setter, so after construction only the six-argument
     * constructor gives it a value.
     */
    private List<EMKResult> emkResults;

    /**
     * Leaves emkResults null, so callers of getEmkResults must allow for null.
     */
    public Research(String evnUslugaId, String evnClassSysNick, EvnUslugaSetDate evnUslugaSetDate, String uslugaComplexName, String lpuSectionName){
        this.evnUslugaId = evnUslugaId;
        this.evnClassSysNick = evnClassSysNick;
        this.evnUslugaSetDate = evnUslugaSetDate;
        this.uslugaComplexName = uslugaComplexName;
        this.lpuSectionName = lpuSectionName;
    }

    public Research(String evnUslugaId, String evnClassSysNick, EvnUslugaSetDate evnUslugaSetDate, String uslugaComplexName, String lpuSectionName, List<EMKResult> emkResults){
        this.evnUslugaId = evnUslugaId;
        this.evnClassSysNick = evnClassSysNick;
        this.evnUslugaSetDate = evnUslugaSetDate;
        this.uslugaComplexName = uslugaComplexName;
        this.lpuSectionName = lpuSectionName;
        this.emkResults = emkResults;
    }

    /**
     * All fields start null here and are filled by the setters or by Gson.
     */
    public Research(){}

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this record.
     */
    public List<EMKResult> getEmkResults(){
        return emkResults;
    }

    public String getEvnClassSysNick() {
        return evnClassSysNick;
    }

    public String getEvnUslugaId() {
        return evnUslugaId;
    }

    public EvnUslugaSetDate getEvnUslugaSetDate() {
        return evnUslugaSetDate;
    }

    public String getLpuSectionName() {
        return lpuSectionName;
    }

    public String getUslugaComplexName() {
        return uslugaComplexName;
    }

    public void setEvnClassSysNick(String evnClassSysNick) {
        this.evnClassSysNick = evnClassSysNick;
    }

    public void setEvnUslugaId(String evnUslugaId) {
        this.evnUslugaId = evnUslugaId;
    }

    public void setEvnUslugaSetDate(EvnUslugaSetDate evnUslugaSetDate) {
        this.evnUslugaSetDate = evnUslugaSetDate;
    }

    public void setLpuSectionName(String lpuSectionName) {
        this.lpuSectionName = lpuSectionName;
    }

    public void setUslugaComplexName(String uslugaComplexName) {
        this.uslugaComplexName = uslugaComplexName;
    }
}
