/*
 * Holds one booking's queue details. The getters prefer the values of an attached ElectronicQueue
 * whenever one is set and fall back to the record's own fields otherwise; the medical form is
 * always returned as stored.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.server.api.MedicalFormItem;

public class BookingRecord {

    @SerializedName("code") private String code;
    @SerializedName("electronicTalonNum") private String electronicTalonNum;
    @SerializedName("idleCount") private String idleCount;
    private MedicalFormItem medicalForm;
    private ElectronicQueue electronicQueue;
    private String queueTimeMin;

    /**
     * Each delegating getter checks getElectronicQueue() on every call, so setting or clearing
     * that object switches all four values at once. A null queue together with a null field gives
     * null.
     */
    public String getCode() {if(getElectronicQueue() != null) {return getElectronicQueue().getCode();} else {return code;}}

    public ElectronicQueue getElectronicQueue() {return electronicQueue;}

    public String getElectronicTalonNum() {if(getElectronicQueue() != null) {return getElectronicQueue().getElectronicTalonNum();} else {return electronicTalonNum;}}

    public String getIdleCount() {if(getElectronicQueue() != null) {return getElectronicQueue().getIdleCount();} else {return idleCount;}}

    public MedicalFormItem getMedicalForm() {return medicalForm;}

    public String getQueueTimeMin() {if(getElectronicQueue() != null) {return getElectronicQueue().getQueueTimeMin();} else {return queueTimeMin;}}
}
