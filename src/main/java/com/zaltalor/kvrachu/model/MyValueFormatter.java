/*
 * Formats chart entry values as whole numbers followed by a currency suffix, ignoring the entry,
 * the data-set index and the viewport.
 */
package com.zaltalor.kvrachu.model;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Конвертер данных
 */
public class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // The "###" pattern prints no fraction digits and rounds half-even, so 72.6 becomes "73 $"
        // and 72.5 becomes "72 $".
        mFormat = new DecimalFormat("###");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " $"; // append a dollar sign
    }
}
