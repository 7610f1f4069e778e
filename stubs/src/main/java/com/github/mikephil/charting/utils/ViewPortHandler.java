// Stand-in for MPAndroidChart 3.0.x (not served by any registry): keeps the zoom limits it is given (no zooming is rebuilt).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float xScale) {
        maxScaleX = xScale < 1f ? 1f : xScale;
    }

    public float getMaxScaleX() {
        return maxScaleX;
    }
}
