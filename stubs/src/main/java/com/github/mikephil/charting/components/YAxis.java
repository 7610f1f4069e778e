// Stand-in for MPAndroidChart 3.0.x (not served by any registry).
package com.github.mikephil.charting.components;

/**
 * Axes keep the unpadded data range here, while MPAndroidChart's YAxis widens it by its top and
 * bottom space percentages.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private boolean drawZeroLine;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }
}
