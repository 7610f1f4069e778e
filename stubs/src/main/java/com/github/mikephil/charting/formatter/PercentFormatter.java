// Stand-in for MPAndroidChart 3.0.x (not served by any registry) and the fork the app was built with; only the
// static number helper the app calls is kept.
package com.github.mikephil.charting.formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PercentFormatter {
    private PercentFormatter() {
    }

    /**
     * Rounds half up to at most the given fraction digits and drops trailing zeros, e.g. 1500.0
     * gives "1500" and 12.345 with 2 digits gives "12.35"; a percent sign is appended when asked.
     * NaN and infinities give "".
     */
    public static String doubleValue(double value, int digits, boolean percent) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "";
        }
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros();
        String text = rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
        return percent ? text + " %" : text;
    }
}
