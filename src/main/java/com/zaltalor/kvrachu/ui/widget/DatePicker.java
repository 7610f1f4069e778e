/*
 * Wraps the platform listener so callbacks receive this subclass with the date values unchanged.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * android.widget.DatePicker whose change listener is told about this class.
 */
public class DatePicker extends android.widget.DatePicker {

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public DatePicker(Context context) {
        super(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The month is zero-based, as in Calendar.
     */
    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        // A null listener stays null, so the platform picker gets no listener at all rather than
        // an empty wrapper.
        super.init(year, monthOfYear, dayOfMonth, listener == null ? null
                : (view, y, m, d) -> listener.onDateChanged(DatePicker.this, y, m, d));
    }
}
