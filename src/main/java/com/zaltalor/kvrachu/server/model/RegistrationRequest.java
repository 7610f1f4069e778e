/*
 * Registration form sent to the server, holding personal data, polis or iin_number, address ids, a
 * push token and a newsletter setting. The birthday is kept as dd.MM.yyyy text. The form is filled
 * through the constructor or the setters. validate checks a different set of required fields
 * depending on the BuildConfig.IS_KAZ_VERSION build flag, and throws ValidatorException when any
 * of them is empty.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.util.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegistrationRequest extends RequestBase implements Validator {
    private String email;
    private String password;
    private String surname;
    private String firname;
    private String secname;
    /**
     * Stored as already formatted dd.MM.yyyy text and written only through setBirthday(Date), so
     * it serializes as a plain string rather than as a Date object.
     */
    private String birthday;
    private String phone;
    @SerializedName("polis_ser")
    private String polisSer;
    @SerializedName("polis_num")
    private String polisNum;
    @SerializedName("iin_number")
    private String iinNumber;
    @SerializedName("town_id")
    private Long townId;
    @SerializedName("street_id")
    private Long streetId;
    private String house;
    private String corpus;
    private String flat;
    @SerializedName("firebase_token")
    private String firebaseToken;
    @SerializedName("subscribe_newsletter")
    private Integer subscribeNewsletter;

    public RegistrationRequest() {
    }

    /**
     * Convenience constructor for the common fields; phone, secname, polisSer, streetId, house,
     * firebaseToken and subscribeNewsletter stay null and must be set through their setters.
     */
    public RegistrationRequest(String email, String password, String surname, String firname, Date birthday, Long townId, String polisNum, String corpus, String flat) {
        this.email = email;
        this.password = password;
        this.surname = surname;
        this.firname = firname;
        // Formatting happens right away, so a null birthday throws here, inside the constructor,
        // rather than later in validate.
        setBirthday(birthday);
        this.townId = townId;
        this.polisNum = polisNum;
        this.iinNumber = iinNumber;
        this.corpus = corpus;
        this.flat = flat;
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

    public String getIinNumber() {
        return iinNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPolisNum() {
        return polisNum;
    }

    public String getPolisSer() {
        return polisSer;
    }

    public String getSecname() {
        return secname;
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

    public Long getTownId() {
        return townId;
    }

    /**
     * Formats with pattern dd.MM.yyyy in the locale from BaseApplication, zero-padding day and
     * month to two digits and writing the year as four. A new SimpleDateFormat per call avoids
     * sharing that class's non-thread-safe state. A null date throws NullPointerException from the
     * formatter.
     */
    public void setBirthday(Date birthday) {
        this.birthday = new SimpleDateFormat("dd.MM.yyyy", BaseApplication.getLocale()).format(birthday);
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

    public void setIinNumber(String iinNumber) {
        this.iinNumber = iinNumber;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public void setSubscribeNewsletter(Integer subscribeNewsletter) {
        this.subscribeNewsletter = subscribeNewsletter;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTownId(Long townId) {
        this.townId = townId;
    }

    @Override
    public void validate() throws ValidatorException {
        boolean invalid;
        // The non-KAZ build requires townId and polisNum, while the KAZ build drops both and
        // requires iinNumber instead; email, password, surname, firname and birthday are required
        // in both builds.
        if (!BuildConfig.IS_KAZ_VERSION) {
            // The checks are OR-ed, so one empty field is enough: a form complete except for
            // polisNum is invalid in the non-KAZ build but passes this branch's sibling if
            // iinNumber is set.
            invalid = Strings.isEmpty(email) || Strings.isEmpty(password) || Strings.isEmpty(surname)
                    || Strings.isEmpty(firname) || Strings.isEmpty(birthday) || Strings.isEmpty(townId)
                    || Strings.isEmpty(polisNum);
        } else {
            invalid = Strings.isEmpty(email) || Strings.isEmpty(password) || Strings.isEmpty(surname)
                    || Strings.isEmpty(firname) || Strings.isEmpty(birthday) || Strings.isEmpty(iinNumber);
        }
        // One generic message covers every missing field, so the exception does not say which
        // field was empty.
        if (invalid) {
            throw new ValidatorException("Common field not set");
        }
    }
}
