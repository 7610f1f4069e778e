package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.model.Region;

import java.util.List;

/**
 * The data of a RegionResponse: the region list, or an error code and message when the list could
 * not be given. error_code 0 means success.
 */
public class RegionListResponse {

    @SerializedName("list")
    private List<Region> list;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Region> getList() {
        return list;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setList(List<Region> list) {
        this.list = list;
    }
}
