// Stand-in for the MPAndroidChart fork the app was built with (not served by any registry): a shaded
// band between two values of the value axis, in one colour (kept, not drawn).
package com.github.mikephil.charting.data;

public class MidleLineData {
    private final float from;
    private final float to;
    private final int color;

    public MidleLineData(float from, float to, int color) {
        this.from = from;
        this.to = to;
        this.color = color;
    }

    public float getFrom() {
        return from;
    }

    public float getTo() {
        return to;
    }

    public int getColor() {
        return color;
    }
}
