// Stand-in for the Yandex Mobile Ads SDK (not served by any registry). Ads are not rebuilt: an ad request carries nothing.
package com.yandex.mobile.ads.common;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
