package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * android.widget.TimePicker under the app's widget package, the pair of ui.widget.DatePicker.
 */
public class TimePicker extends android.widget.TimePicker {

    public TimePicker(Context context) {
        super(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
