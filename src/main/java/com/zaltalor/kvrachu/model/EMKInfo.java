/*
 * Gson-mapped holder of names, birthday, two addresses, the orgsmo value, polis series and number,
 * blood data and an anamnez string, plus lists of heights, weights, attachments, allergics,
 * dispensary entries and privileges. Each field takes its JSON key from @SerializedName, and none
 * carries @Expose, so a Gson instance set to exclude unannotated fields would leave them all null.
 * Fields whose keys are absent stay null; getOrgsmo and getPolisSer are the only getters that swap
 * null for an empty string. For Java serialization to succeed, the objects held in the lists must
 * be serializable too.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EMKInfo implements Serializable {
    @SerializedName("firname")
    private String firName;
    @SerializedName("paddress")
    private String paddress;
    @SerializedName("orgsmo")
    private String orgsmo;
    @SerializedName("uaddress")
    private String uaddress;
    @SerializedName("blooddata")
    private String bloodData;
    @SerializedName("secname")
    private String secName;
    @SerializedName("surname")
    private String surName;
    @SerializedName("polis_num")
    private String polisNum;
    @SerializedName("polis_ser")
    private String polisSer;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("anamnez")
    private String anamnez;
    /**
     * The JSON key heights fills the field heigths; renaming the field is harmless to parsing, but
     * changing the annotation value breaks it.
     */
    @SerializedName("heights")
    private List<Heigth> heigths;
    @SerializedName("weights")
    private List<Weigth> weights;
    /**
     * The key attach fills attachment, another field whose name differs from its JSON key.
     */
    @SerializedName("attach")
    private List<Attach> attachment;
    @SerializedName("allergic")
    private List<Allergic> allergics;
    @SerializedName("disp")
    private List<Dispensary> dispensaries;
    @SerializedName("privileges")
    private List<Privilege> privileges;

    /**
     * List getters return the stored list itself, or null when the key was missing, so callers
     * must null-check before iterating.
     */
    public List<Allergic> getAllergics() {
        return allergics;
    }

    public String getAnamnez() {
        return anamnez;
    }

    public List<Attach> getAttachment() {
        return attachment;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBloodData() {
        return bloodData;
    }

    public List<Dispensary> getDispensaries() {
        return dispensaries;
    }

    public String getFirName() {
        return firName;
    }

    public List<Heigth> getHeigths() {
        return heigths;
    }

    /**
     * A null organization becomes an empty string, so text concatenation never prints "null".
     */
    public String getOrgsmo() {
        return orgsmo == null ? "" : orgsmo;
    }

    public String getPaddress() {
        return paddress;
    }

    /**
     * Unlike getPolisSer this returns null unchanged, so joining series and number can print
     * "null" for the number part.
     */
    public String getPolisNum() {
        return polisNum;
    }

    public String getPolisSer() {
        return polisSer == null ? "" : polisSer;
    }

    public List<Privilege> getPrivileges() {
        return privileges;
    }

    public String getSecName() {
        return secName;
    }

    public String getSurName() {
        return surName;
    }

    public String getUaddress() {
        return uaddress;
    }

    public List<Weigth> getWeights() {
        return weights;
    }

    public void setAllergics(List<Allergic> allergics) {
        this.allergics = allergics;
    }

    public void setAnamnez(String anamnez) {
        this.anamnez = anamnez;
    }

    public void setAttachment(List<Attach> attachment) {
        this.attachment = attachment;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBloodData(String bloodData) {
        this.bloodData = bloodData;
    }

    public void setDispensaries(List<Dispensary> dispensaries) {
        this.dispensaries = dispensaries;
    }

    public void setFirName(String firName) {
        this.firName = firName;
    }

    public void setHeigths(List<Heigth> heigths) {
        this.heigths = heigths;
    }

    public void setOrgsmo(String orgsmo) {
        this.orgsmo = orgsmo;
    }

    public void setPaddress(String paddress) {
        this.paddress = paddress;
    }

    public void setPolisNum(String polisNum) {
        this.polisNum = polisNum;
    }

    public void setPolisSer(String polisSer) {
        this.polisSer = polisSer;
    }

    public void setPrivileges(List<Privilege> privileges) {
        this.privileges = privileges;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public void setUaddress(String uaddress) {
        this.uaddress = uaddress;
    }

    /**
     * Named setWeigths while the getter is getWeights; both use the weights field, but bean tools
     * that pair methods by name treat them as two different properties.
     */
    public void setWeigths(List<Weigth> weights) {
        this.weights = weights;
    }
}
