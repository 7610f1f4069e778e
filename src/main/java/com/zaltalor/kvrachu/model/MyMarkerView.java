package com.zaltalor.kvrachu.model;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.zaltalor.kvrachu.R;

import java.text.DecimalFormat;

/**
 * The bubble shown over a selected chart point: its value, or "high / low" for a candle (e.g.
 * systolic / diastolic pressure). The layout must hold a TextView tvContent.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private final DecimalFormat format = new DecimalFormat("###.#");

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry candle = (CandleEntry) e;
            tvContent.setText(format.format(candle.getHigh()) + " / " + format.format(candle.getLow()));
        } else {
            tvContent.setText(format.format(e.getY()));
        }
        super.refreshContent(e, highlight);
    }

    /**
     * Centred above the point.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
