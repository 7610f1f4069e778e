// Stand-in for MPAndroidChart 3.0.x (not served by any registry) and the fork the app was built with (the
// shaded MidleLineData bands): a labelled list of entries with its styling and value range.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private List<T> values;
    private final String label;
    private final List<MidleLineData> midleLines;
    private final List<Integer> colors = new ArrayList<>();
    private int highLightColor = Color.rgb(255, 187, 115);
    private float valueTextSize = 17f;
    private boolean drawIcons = true;
    private boolean drawVerticalHighlightIndicator = true;
    private boolean drawHorizontalHighlightIndicator = true;
    private float formSize = 8f;
    private IValueFormatter valueFormatter;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    /**
     * @param midleLines shaded bands of the value axis; null means none
     */
    protected DataSet(List<T> values, String label, List<MidleLineData> midleLines) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        this.midleLines = midleLines == null ? new ArrayList<>() : midleLines;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void setValues(List<T> values) {
        this.values = values == null ? new ArrayList<>() : values;
        calcMinMax();
    }

    public List<T> getValues() {
        return values;
    }

    public List<MidleLineData> getMidleLines() {
        return midleLines;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    /**
     * Only an exact x match is found, else null, by a linear scan. MPAndroidChart instead
     * binary-searches for the entry closest in x and gives null only for an empty set.
     */
    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        T found = null;
        for (T entry : values) {
            if (entry.getX() == xValue && (found == null
                    || Math.abs(entry.getY() - closestToY) < Math.abs(found.getY() - closestToY))) {
                found = entry;
            }
        }
        return found;
    }

    /**
     * The low and high y of one entry; a candle spans low to high.
     */
    protected float[] yRange(T entry) {
        return new float[]{entry.getY(), entry.getY()};
    }

    /**
     * An empty list resets the range to Float.MAX_VALUE and -Float.MAX_VALUE here, while
     * MPAndroidChart returns early and keeps the previous range.
     */
    @Override
    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T entry : values) {
            float[] range = yRange(entry);
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, range[0]);
            yMax = Math.max(yMax, range[1]);
        }
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawVerticalHighlightIndicator = enabled;
        drawHorizontalHighlightIndicator = enabled;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }
}
