// Stand-in for the Yandex Mobile Ads SDK (not served by any registry). Ads are not rebuilt: a loaded native ad (never produced).
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
    void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException;
}
