// Stand-in for the vendor logger com.ZalteVia.logger.Logger (not served by any registry): writes to
// android.util.Log, called as Logger.t(tag).d(..).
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
    }
}
