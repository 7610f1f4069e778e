/*
 * Gson data class for one prescriptions response: each list field is filled from the JSON key in
 * its SerializedName, and a key missing from the JSON leaves that list null rather than empty.
 * Getters and setters are plain pass-throughs with no copying.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * All prescriptions of a person, grouped by kind: drugs, regimes, diets, laboratory and functional
 * diagnostics.
 */
public class Appointment implements Serializable {

    @SerializedName("drugs")
    private List<Drug> drugs;
    @SerializedName("regime")
    private List<Regime> regime;
    @SerializedName("diet")
    private List<Diet> diet;
    @SerializedName("lab")
    private List<Lab> lab;
    /**
     * Gson matches on the SerializedName values, so a field can be renamed without changing
     * parsing as long as its annotation stays the same.
     */
    @SerializedName("func")
    private List<Func> func;

    public List<Diet> getDiet() {
        return diet;
    }

    public List<Drug> getDrugs() {
        return drugs;
    }

    public List<Func> getFunc() {
        return func;
    }

    public List<Lab> getLab() {
        return lab;
    }

    public List<Regime> getRegime() {
        return regime;
    }

    public void setDiet(List<Diet> diet) {
        this.diet = diet;
    }

    public void setDrugs(List<Drug> drugs) {
        this.drugs = drugs;
    }

    public void setFunc(List<Func> func) {
        this.func = func;
    }

    public void setLab(List<Lab> lab) {
        this.lab = lab;
    }

    public void setRegime(List<Regime> regime) {
        this.regime = regime;
    }
}
