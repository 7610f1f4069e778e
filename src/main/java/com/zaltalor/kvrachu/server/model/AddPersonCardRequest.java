/*
 * A write-only request body: callers fill it through the setters and can check it with validate().
 * Gson takes the JSON keys from the field names, except polisSer, polisNum, iinNumber, townId and
 * streetId, which go out as polis_ser, polis_num, iin_number, town_id and street_id.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.util.Strings;

/**
 * Body of POST personcard: a person added to the user's cards, with the keys of
 * RegistrationRequest. validate() requires surname, first name and birthday.
 */
public class AddPersonCardRequest extends RequestBase implements Validator {

    private String surname;
    private String firname;
    private String secname;
    private String birthday;
    @SerializedName("polis_ser")
    private String polisSer;
    @SerializedName("polis_num")
    private String polisNum;
    @SerializedName("iin_number")
    private String iinNumber;
    private String phone;
    /**
     * Town and street are boxed Long, so they can stay null when no address was chosen.
     */
    @SerializedName("town_id")
    private Long townId;
    @SerializedName("street_id")
    private Long streetId;
    private String house;
    private String corpus;
    private String flat;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCorpus(String corpus) {
        this.corpus = corpus;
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

    public void setIinNumber(String iinNumber) {
        this.iinNumber = iinNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setStreetId(Long streetId) {
        this.streetId = streetId;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTownId(Long townId) {
        this.townId = townId;
    }

    @Override
    public void validate() throws ValidatorException {
        // Only these three are checked; phone, polisSer, polisNum, iinNumber and the address
        // fields may all be unset. Strings.isEmpty decides what counts as unset, and the message
        // does not say which field failed.
        if (Strings.isEmpty(surname) || Strings.isEmpty(firname) || Strings.isEmpty(birthday))
            throw new ValidatorException("Common field not set");
    }
}
