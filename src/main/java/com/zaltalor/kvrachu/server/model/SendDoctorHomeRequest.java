/*
 * Home-visit request body: each field is bound to a server key by @SerializedName, a full
 * constructor fills the person, lpu, symptom, contact and address values, and setters let callers
 * change most of them afterwards. The platform value is the one field the constructor leaves out,
 * so it stays null until setPlatform is called.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

/**
 * Запрос на врача на дом
 */
public class SendDoctorHomeRequest extends RequestBase {

    /**
     * Set only through setPlatform; no constructor touches it.
     */
    @SerializedName("platform")
    private String platform;

    /**
     * No setter exists, so the session id can be given only through the full constructor.
     */
    @SerializedName("sess_id")
    private String sessionId;

    @SerializedName("person_id")
    private Long personId;

    @SerializedName("lpu_id")
    private Long lpuId;

    @SerializedName("lpuregion_id")
    private Long lpuregionId;

    @SerializedName("symptoms")
    private String symptoms;

    @SerializedName("comment")
    private String comment;

    @SerializedName("phone")
    private String phone;

    @SerializedName("town_id")
    private String townId;

    @SerializedName("street_id")
    private String streetId;

    /**
     * Named house in Java but sent under the address_house key, like the other address parts.
     */
    @SerializedName("address_house")
    private String house;

    @SerializedName("address_flat")
    private String addressFlat;

    /**
     * Kept apart from town, street, house and flat; the class neither combines nor checks these
     * address fields against each other.
     */
    @SerializedName("address_address")
    private String addressAddress;

    /**
     * Leaves every field null, so values must come from setters before sending; sessionId cannot
     * be filled this way.
     */
    public SendDoctorHomeRequest() {
    }

    /**
     * Arguments are assigned in the listed order; swapping two String arguments such as townId and
     * streetId still compiles, since they share a type.
     */
    public SendDoctorHomeRequest(String sessionId, Long personId, Long lpuId, Long lpuregionId, String symptoms,
                                 String comment, String phone, String townId, String streetId, String house,
                                 String addressFlat, String addressAddress) {
        this.sessionId = sessionId;
        this.personId = personId;
        this.lpuId = lpuId;
        this.lpuregionId = lpuregionId;
        this.symptoms = symptoms;
        this.comment = comment;
        this.phone = phone;
        this.townId = townId;
        this.streetId = streetId;
        this.house = house;
        this.addressFlat = addressFlat;
        this.addressAddress = addressAddress;
    }

    public String getAddressAddress() {
        return addressAddress;
    }

    public String getAddressFlat() {
        return addressFlat;
    }

    public String getComment() {
        return comment;
    }

    public String getHouse() {
        return house;
    }

    public Long getLpuId() {
        return lpuId;
    }

    public Long getLpuregionId() {
        return lpuregionId;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public String getTownId() {
        return townId;
    }

    public void setAddressAddress(String addressAddress) {
        this.addressAddress = addressAddress;
    }

    public void setAddressFlat(String addressFlat) {
        this.addressFlat = addressFlat;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setLpuId(Long lpuId) {
        this.lpuId = lpuId;
    }

    public void setLpuregionId(Long lpuregionId) {
        this.lpuregionId = lpuregionId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Must be called separately whenever a platform value is needed, because the full constructor
     * does not set it.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }
}
