// Stand-in for MPAndroidChart 3.0.x (not served by any registry) and the fork the app was built with: a candle
// data set and its candle colours (kept, not drawn).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
    private static final int COLOR_NONE = 0x00112233;

    private float shadowWidth = 3f;
    private int shadowColor = COLOR_NONE;
    private int increasingColor = COLOR_NONE;
    private int decreasingColor = COLOR_NONE;
    private int neutralColor = COLOR_NONE;

    public CandleDataSet(List<CandleEntry> values, String label, List<MidleLineData> midleLines) {
        super(values, label, midleLines);
    }

    @Override
    protected float[] yRange(CandleEntry entry) {
        return new float[]{entry.getLow(), entry.getHigh()};
    }

    public void setShadowWidth(float width) {
        shadowWidth = width;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    public void setNeutralColor(int color) {
        neutralColor = color;
    }
}
