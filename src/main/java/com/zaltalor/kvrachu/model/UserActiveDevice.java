/*
 * Holds one active-device entry, an id and a text value, in package-private fields. Neither field
 * has @SerializedName, so any JSON binding uses the field names exactly as written.
 */
package com.zaltalor.kvrachu.model;

public class UserActiveDevice {
    Long TokenInfo_id;
    String TokenInfo_SmartInfo;

    public String getTokenInfo_SmartInfo() {
        return TokenInfo_SmartInfo;
    }

    public Long getTokenInfo_id() {
        return TokenInfo_id;
    }

    public void setTokenInfo_SmartInfo(String tokenInfo_SmartInfo) {
        TokenInfo_SmartInfo = tokenInfo_SmartInfo;
    }

    public void setTokenInfo_id(Long tokenInfo_id) {
        TokenInfo_id = tokenInfo_id;
    }
}
