// Stand-in for the Yandex Mobile Ads SDK (not served by any registry). Ads are not rebuilt: an empty banner container whose every load
// fails (onAdFailedToLoad on the main thread).
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdLoadFailure;
import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends FrameLayout {
    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdLoadFailure.post(error -> {
            if (!destroyed && listener != null) {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
