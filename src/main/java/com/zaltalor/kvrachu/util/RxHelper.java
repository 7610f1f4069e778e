package com.zaltalor.kvrachu.util;

import io.reactivex.disposables.Disposable;

/**
 * Rx helpers.
 */
public class RxHelper {

    /**
     * Disposes d unless it is null or already disposed.
     */
    public static void dispose(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}
