/*
 * Keeps the picker's time inside a range measured in minutes of the day. setMin and setMax store
 * their bounds as hour*60+minute. Each change from the picker is converted the same way and, when
 * it falls outside the range, replaced through updateTime by the nearest bound.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * TimePickerDialog that keeps the time between a minimum and a maximum of the same day, 00:00 and
 * 23:59 unless set.
 */
public class RangeTimePickerDialog extends TimePickerDialog {

    /**
     * For example, 9:30 is stored as 570.
     */
    private int minMinutes = 0;
    private int maxMinutes = 23 * 60 + 59;

    public RangeTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
    }

    public void setMin(int hourOfDay, int minute) {
        minMinutes = hourOfDay * 60 + minute;
    }

    public void setMax(int hourOfDay, int minute) {
        maxMinutes = hourOfDay * 60 + minute;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        int minutes = hourOfDay * 60 + minute;
        // Example: with a maximum of 18:00 (1080), picking 19:15 (1155) gives updateTime(18, 0).
        if (minutes < minMinutes) {
            updateTime(minMinutes / 60, minMinutes % 60);
        } else if (minutes > maxMinutes) {
            updateTime(maxMinutes / 60, maxMinutes % 60);
        }
    }
}
