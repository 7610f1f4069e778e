package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A service of a visit: a research ("EvnUslugaPar") or another service ("EvnUslugaCommon"), with
 * its place, date "dd.MM.yyyy" and results.
 */
public class EMKService implements Serializable {

    @SerializedName("EvnClass_SysNick")
    private String typeID;
    @SerializedName("UslugaComplex_Name")
    private String name;
    @SerializedName("Lpu_Nick")
    private String lpu;
    @SerializedName("EvnUsluga_setDate")
    private String date;
    @SerializedName("results")
    private List<EMKResult> results;

    public String getDate() {
        return date;
    }

    public String getLpu() {
        return lpu;
    }

    public String getName() {
        return name;
    }

    public List<EMKResult> getResults() {
        return results;
    }

    public String getTypeID() {
        return typeID;
    }
}
