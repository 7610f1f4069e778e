package com.zaltalor.kvrachu.util.dictionary;

/**
 * Dictionary values that tell the server a record or a home visit came from the mobile app. 15 is
 * the platform the app sends everywhere (platform=15, RecMethodType_id=15).
 */
public enum EPlatform {
    REC_METHOD_TYPE("15"),
    HOME_VISIT_SOURCE("15");

    private final String value;

    EPlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
