// Stand-in for MPAndroidChart 3.0.x (not served by any registry) and the fork the app was built with: a line
// data set and its line styling (kept, not drawn).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode {
        LINEAR
    }

    private Mode mode = Mode.LINEAR;
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private boolean drawCircleHole = true;
    private boolean drawFirstValue;
    private DashPathEffect dashPathEffect;

    public LineDataSet(List<Entry> values, String label, List<MidleLineData> midleLines) {
        super(values, label, midleLines);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    /**
     * Fork setting: also label the first value.
     */
    public void enableDrawFirstValue(boolean enabled) {
        drawFirstValue = enabled;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
}
