/*
 * Read-only holder for electronic queue data: there are getters but no setters or constructor, so
 * fields are filled only by Gson reflection from JSON.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

public class ElectronicQueue {

    @SerializedName("code")
    private String code;

    @SerializedName("idleCount")
    private String idleCount;

    @SerializedName("electronicTalonNum")
    private String electronicTalonNum;

    /**
     * Has no SerializedName, so Gson matches it to a JSON key spelled exactly queueTimeMin.
     */
    private String queueTimeMin;

    public String getCode() {
        return code;
    }

    public String getElectronicTalonNum() {
        return electronicTalonNum;
    }

    public String getIdleCount() {
        return idleCount;
    }

    public String getQueueTimeMin() {
        return queueTimeMin;
    }
}
