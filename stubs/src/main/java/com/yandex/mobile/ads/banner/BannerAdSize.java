// Stand-in for the Yandex Mobile Ads SDK (not served by any registry). Ads are not rebuilt: a banner size in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A sticky banner as wide as asked; its height is picked by the ad service, so it is 0 here.
     */
    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
