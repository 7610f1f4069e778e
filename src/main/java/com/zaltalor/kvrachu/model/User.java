/*
 * Holds a person's profile, address ids, notification settings and session credentials, mapped
 * from JSON by Gson and marked Serializable. Nearly all members are plain accessors. The logic
 * sits in getPhoneStatus, which turns a missing status into 0, and in checkActivePhone, which
 * builds on it to decide whether a given number matches the stored phone and that phone has status
 * 1.
 */
package com.zaltalor.kvrachu.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * The JSON person_id lands in id, while user_id below is a separate value read from its own
     * key, so the two must not be swapped.
     */
    @SerializedName("person_id")
    private Long id;
    private Long user_id;
    @SerializedName("firname")
    private String firname;
    @SerializedName("surname")
    private String surname;
    @SerializedName("secname")
    private String secname;
    @SerializedName("phone")
    private String phone;
    private String email;
    @SerializedName("phone_status")
    private Integer phoneStatus;
    @SerializedName("iin_number")
    private String iinNumber;
    @SerializedName("polis_ser")
    private String polisSer;
    @SerializedName("polis_num")
    private String polisNum;
    private String birthday;
    @SerializedName("street_id")
    private Long streetId;
    @SerializedName("town_id")
    private Long townId;
    @SerializedName("territory_id")
    private Long territoryId;
    private String house;
    private String corpus;
    private String flat;
    @SerializedName("subscribe_newsletter")
    private Integer subscribeNewsletter;
    @SerializedName("firebase_token")
    private String firebaseToken;
    @SerializedName("push_count")
    private Integer pushCount;

    /**
     * sess_id is stored as sessionKey, and the capitalised RefreshToken key as refreshToken;
     * refreshToken has a getter but no setter.
     */
    @SerializedName("sess_id")
    private String sessionKey;

    @SerializedName("RefreshToken")
    private String refreshToken;

    /**
     * True only when the status is 1, both phones are non-empty, and they are equal ignoring case.
     * getPhoneStatus never returns null, so the == 1 unboxes to a value comparison without risk of
     * a NullPointerException. For example, a null status reads as 0 and makes the result false for
     * any phone.
     */
    public boolean checkActivePhone(String phone) {
        return getPhoneStatus() == 1 && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(this.phone) && this.phone.compareToIgnoreCase(phone) == 0;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCorpus() {
        return corpus;
    }

    public String getEmail() {
        return email;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getFirname() {
        return firname;
    }

    public String getFlat() {
        return flat;
    }

    public String getHouse() {
        return house;
    }

    public Long getId() {
        return id;
    }

    public String getIinNumber() {
        return iinNumber;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Maps a null status to 0 so callers can unbox the value directly; the setter still accepts
     * and stores null.
     */
    public Integer getPhoneStatus() {
        return phoneStatus != null ? phoneStatus : 0;
    }

    public String getPolisNum() {
        return polisNum;
    }

    public String getPolisSer() {
        return polisSer;
    }

    /**
     * Joins first name and surname with one space and leaves secname out; string concatenation
     * renders a null part as the word null, so a missing surname yields a trailing "null".
     */
    public String getPrintName() {
        return getFirname() + " " + getSurname();
    }

    public Integer getPushCount() {
        return pushCount;
    }

    /**
     * The only setter for pushCount, the counter Gson reads from push_count.
     */
    public void setPushCountt(Integer push_count) {
        this.pushCount = push_count;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSecname() {
        return secname;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public Long getStreetId() {
        return streetId;
    }

    public Integer getSubscribeNewsletter() {
        return subscribeNewsletter;
    }

    public String getSurname() {
        return surname;
    }

    public Long getTerritoryId() {
        return territoryId;
    }

    public Long getTownId() {
        return townId;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCorpus(String corpus) {
        this.corpus = corpus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setFirname(String firname) {
        this.firname = firname;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIinNumber(String iinNumber) {
        this.iinNumber = iinNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneStatus(Integer phone_statust) {
        this.phoneStatus = phone_statust;
    }

    public void setPolisNum(String polisNum) {
        this.polisNum = polisNum;
    }

    public void setPolisSer(String polisSer) {
        this.polisSer = polisSer;
    }

    public void setSecname(String secname) {
        this.secname = secname;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setStreetId(Long streetId) {
        this.streetId = streetId;
    }

    public void setSubscribeNewsletter(Integer subscribeNewsletter) {
        this.subscribeNewsletter = subscribeNewsletter;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTerritoryId(Long territoryId) {
        this.territoryId = territoryId;
    }

    public void setTownId(Long townId) {
        this.townId = townId;
    }
}
