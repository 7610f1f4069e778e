// Stand-in for MPAndroidChart 3.0.x (not served by any registry): one candle; its y is the middle of high and low.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class CandleEntry extends Entry {
    private final float high;
    private final float low;
    private final float open;
    private final float close;

    public CandleEntry(float x, float high, float low, float open, float close) {
        this(x, high, low, open, close, null, null);
    }

    public CandleEntry(float x, float high, float low, float open, float close, Drawable icon, Object data) {
        super(x, (high + low) / 2f, icon, data);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return close;
    }
}
