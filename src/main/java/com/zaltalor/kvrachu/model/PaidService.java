/*
 * Describes one paid service: its code, ids, names, tariff and a set of info_* text blocks, each
 * bound by Gson to a JSON key identical to its field name. Apart from plain getters and setters,
 * its only logic is isCovid, a null-safe check of the service code. Two public static strings hold
 * the codes "disp" and "vac".
 */
package com.zaltalor.kvrachu.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Платная услуга
 */
public class PaidService implements Serializable {
    /**
     * These are static, so they are not part of an instance's Gson or Java serialized form.
     */
    public static String PaidServiceDisp = "disp";
    public static String PaidServiceVakcina = "vac";
    @SerializedName("code")
    private String code;
    @SerializedName("id")
    private Long id;
    @SerializedName("info_document_usluga")
    private String info_document_usluga;
    @SerializedName("info_duration")
    private String info_duration;
    @SerializedName("info_important_info")
    private String info_important_info;
    @SerializedName("info_limit")
    private String info_limit;
    @SerializedName("info_pay_order")
    private String info_pay_order;
    @SerializedName("info_queue_type")
    private String info_queue_type;
    @SerializedName("info_recipient_cat")
    private String info_recipient_cat;
    @SerializedName("info_result")
    private String info_result;
    @SerializedName("info_service_order")
    private String info_service_order;
    /**
     * Ids and tariff are boxed, so a key absent from the JSON leaves null, and a caller unboxing
     * it to long or float gets a NullPointerException.
     */
    @SerializedName("medservice_id")
    private Long medservice_id;
    @SerializedName("name")
    private String name;
    @SerializedName("nick")
    private String nick;
    @SerializedName("tariff")
    private Float tariff;
    @SerializedName("uslugacomplex_id")
    private Long uslugacomplex_id;

    /**
     * No setter exists for code, so within this class it is filled only by deserialization.
     */
    public String getCode() {
        return code;
    }

    public Long getId() {
        return id;
    }

    public String getInfo_document_usluga() {
        return info_document_usluga;
    }

    public String getInfo_duration() {
        return info_duration;
    }

    public String getInfo_important_info() {
        return info_important_info;
    }

    public String getInfo_limit() {
        return info_limit;
    }

    public String getInfo_pay_order() {
        return info_pay_order;
    }

    public String getInfo_queue_type() {
        return info_queue_type;
    }

    public String getInfo_recipient_cat() {
        return info_recipient_cat;
    }

    public String getInfo_result() {
        return info_result;
    }

    public String getInfo_service_order() {
        return info_service_order;
    }

    public Long getMedserviceId() {
        return medservice_id;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public Float getTariff() {
        return tariff;
    }

    public Long getUslugacomplexId() {
        return uslugacomplex_id;
    }

    public boolean isCovid() {
        return !TextUtils.isEmpty(code) && code.compareToIgnoreCase("B04.014.004.007") == 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInfo_document_usluga(String info_document_usluga) {
        this.info_document_usluga = info_document_usluga;
    }

    public void setInfo_duration(String info_duration) {
        this.info_duration = info_duration;
    }

    public void setInfo_important_info(String info_important_info) {
        this.info_important_info = info_important_info;
    }

    public void setInfo_limit(String info_limit) {
        this.info_limit = info_limit;
    }

    public void setInfo_pay_order(String info_pay_order) {
        this.info_pay_order = info_pay_order;
    }

    public void setInfo_queue_type(String info_queue_type) {
        this.info_queue_type = info_queue_type;
    }

    public void setInfo_recipient_cat(String info_recipient_cat) {
        this.info_recipient_cat = info_recipient_cat;
    }

    public void setInfo_result(String info_result) {
        this.info_result = info_result;
    }

    public void setInfo_service_order(String info_service_order) {
        this.info_service_order = info_service_order;
    }

    public void setMedserviceId(Long medservice_id) {
        this.medservice_id = medservice_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTariff(Float tariff) {
        this.tariff = tariff;
    }

    public void setUslugacomplexId(Long uslugacomplex_id) {
        this.uslugacomplex_id = uslugacomplex_id;
    }

}
