/*
 * Standalone ApiCallResult, not a ResponseBase subclass, wrapping a RegionListResponse with its
 * own error fields. errorCode is a primitive int, so a reply lacking error_code reads as 0.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

public class RegionResponse implements ApiCallResult {

    @SerializedName("data")
    private RegionListResponse data;

    private String error_msg;

    @SerializedName("error_code")
    private int errorCode;

    public RegionListResponse getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public void setData(RegionListResponse data) {
        this.data = data;
    }

}
