package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST help/feedback: the user's message and a description of the device.
 */
public class SendFeedBackRequest extends RequestBase {

    @SerializedName("text")
    private String text;
    @SerializedName("device_info")
    private String deviceInfo;

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setText(String text) {
        this.text = text;
    }
}
