package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a booking: only the record method type (how the booking was made).
 */
public class AddTimeTableRequest extends RequestBase {

    @SerializedName("RecMethodType_id")
    private String recMethodType;

    public AddTimeTableRequest(String recMethodType) {
        this.recMethodType = recMethodType;
    }
}
