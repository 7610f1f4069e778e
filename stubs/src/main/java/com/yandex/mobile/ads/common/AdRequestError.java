// Stand-in for the Yandex Mobile Ads SDK (not served by any registry). Ads are not rebuilt: why an ad did not load.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    /**
     * The stand-in has no ad service to ask.
     */
    public static final int CODE_NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AdRequestError(" + code + ", " + description + ")";
    }
}
