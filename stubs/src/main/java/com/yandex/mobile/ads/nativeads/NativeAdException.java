// Stand-in for the Yandex Mobile Ads SDK (not served by any registry). Ads are not rebuilt.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
