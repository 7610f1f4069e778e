// Stand-in for the vendor logger com.ZalteVia.logger.Logger (not served by any registry): writes to
// android.util.Log. Both call styles are kept: Logger.t(tag).d(..) and the obfuscated
// Logger.m3233t(tag).mo2080d(..).
package com.ZalteVia.logger;

import android.util.Log;

public final class Logger {
    private static final String DEFAULT_TAG = "ZalteVia";

    private Logger() {
    }

    /**
     * An empty tag logs under "ZalteVia".
     */
    public static Printer t(String tag) {
        return new Printer(tag == null || tag.isEmpty() ? DEFAULT_TAG : tag);
    }

    public static Printer m3233t(String tag) {
        return t(tag);
    }

    public static final class Printer {
        private final String tag;

        private Printer(String tag) {
            this.tag = tag;
        }

        public void d(String message) {
            Log.d(tag, message);
        }

        public void e(String message) {
            Log.e(tag, message);
        }

        public void i(String message) {
            Log.i(tag, message);
        }

        public void w(String message) {
            Log.w(tag, message);
        }

        public void mo2080d(String message) {
            d(message);
        }

        public void mo2082e(String message) {
            e(message);
        }

        public void mo2085i(String message) {
            i(message);
        }
    }
}
