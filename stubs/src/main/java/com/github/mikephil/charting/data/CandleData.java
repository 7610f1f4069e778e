// Stand-in for MPAndroidChart 3.0.x (not served by any registry).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.Arrays;

public class CandleData extends ChartData<ICandleDataSet> {
    public CandleData(ICandleDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
