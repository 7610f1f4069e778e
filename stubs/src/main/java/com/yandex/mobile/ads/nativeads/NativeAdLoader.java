// Stand-in for the Yandex Mobile Ads SDK (not served by any registry). Ads are not rebuilt: every load fails (onAdFailedToLoad on the main thread).
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.common.AdLoadFailure;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        NativeAdLoadListener target = listener;
        if (target != null) {
            AdLoadFailure.post(target::onAdFailedToLoad);
        }
    }
}
