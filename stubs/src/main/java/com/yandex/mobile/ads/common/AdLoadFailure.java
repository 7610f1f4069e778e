// Stand-in for the Yandex Mobile Ads SDK (not served by any registry). Ads are not rebuilt: reports every load as failed, on the main
// thread after the load call returns, as the real SDK answers asynchronously.
package com.yandex.mobile.ads.common;

import android.os.Handler;
import android.os.Looper;

public final class AdLoadFailure {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdLoadFailure() {
    }

    public interface Receiver {
        void onAdFailedToLoad(AdRequestError error);
    }

    public static void post(Receiver receiver) {
        MAIN.post(() -> receiver.onAdFailedToLoad(
                new AdRequestError(AdRequestError.CODE_NO_FILL, "ads are not available in this build")));
    }
}
