/*
 * Partial profile update sent to the server, with password-change fields, address ids, phone and
 * newsletter setting, all filled through setters. validate requires that a password change supply
 * both the old and the new password. equals and hashCode compare two requests by value.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.util.Strings;

public class SaveProfileUserRequest extends RequestBase implements Validator {

    @SerializedName("old_password")
    private String oldPassword;
    private String password;
    @SerializedName("town_id")
    private Long townId;
    @SerializedName("street_id")
    private Long streetId;
    private String house;
    private String corpus;
    private String flat;
    private String phone;
    @SerializedName("subscribe_newsletter")
    private Integer subscribeNewsletter;

    public String getCorpus() {
        return corpus;
    }

    public String getFlat() {
        return flat;
    }

    public String getHouse() {
        return house;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public Long getStreetId() {
        return streetId;
    }

    public Integer getSubscribeNewsletter() {
        return subscribeNewsletter;
    }

    public Long getTownId() {
        return townId;
    }

    public void setCorpus(String corpus) {
        this.corpus = corpus;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStreetId(Long streetId) {
        this.streetId = streetId;
    }

    public void setSubscribeNewsletter(Integer subscribeNewsletter) {
        this.subscribeNewsletter = subscribeNewsletter;
    }

    public void setTownId(Long townId) {
        this.townId = townId;
    }

    /**
     * Compares all nine fields with null-safe equality, so requests that have nulls in the same
     * fields and equal values elsewhere are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SaveProfileUserRequest request = (SaveProfileUserRequest) o;

        if (oldPassword != null ? !oldPassword.equals(request.oldPassword) : request.oldPassword != null)
            return false;
        if (password != null ? !password.equals(request.password) : request.password != null)
            return false;
        if (townId != null ? !townId.equals(request.townId) : request.townId != null)
            return false;
        if (streetId != null ? !streetId.equals(request.streetId) : request.streetId != null)
            return false;
        if (house != null ? !house.equals(request.house) : request.house != null)
            return false;
        if (corpus != null ? !corpus.equals(request.corpus) : request.corpus != null)
            return false;
        if (flat != null ? !flat.equals(request.flat) : request.flat != null)
            return false;
        if (subscribeNewsletter != null ? !subscribeNewsletter.equals(request.subscribeNewsletter) : request.subscribeNewsletter != null)
            return false;
        return phone != null ? phone.equals(request.phone) : request.phone == null;
    }

    @Override
    public int hashCode() {
        // Hashes six of the nine fields with the usual multiplier of 31 and leaves out corpus,
        // flat and subscribeNewsletter. Equal requests still hash equally, because equals compares
        // those six fields as well. For example, a request with every field null hashes to 0.
        int result = oldPassword != null ? oldPassword.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (townId != null ? townId.hashCode() : 0);
        result = 31 * result + (streetId != null ? streetId.hashCode() : 0);
        result = 31 * result + (house != null ? house.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        return result;
    }

    @Override
    public void validate() throws ValidatorException {
        // Throws when exactly one of oldPassword and password is non-empty. With an old password
        // set and the new one empty, the test gives true && !(true && false), which is true, so it
        // throws. With both empty, or both set, it passes.
        if ((Strings.notEmpty(oldPassword) || Strings.notEmpty(password))
                && !(Strings.notEmpty(oldPassword) && Strings.notEmpty(password)))
            throw new ValidatorException("Passwords validations");
    }
}
