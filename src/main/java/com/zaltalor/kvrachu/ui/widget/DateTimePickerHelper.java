package com.zaltalor.kvrachu.ui.widget;

import java.util.Calendar;

/**
 * Keeps a date picker and a time picker inside one date-time range. The date picker bounds the
 * day; when the chosen day is the first or last one, the time is moved back into range.
 */
public class DateTimePickerHelper {

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private Calendar min;
    private Calendar max;
    private boolean adjusting;

    public DateTimePickerHelper(DatePicker datePicker, TimePicker timePicker) {
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    public void setMinDateTimeCurrent() {
        min = truncate(Calendar.getInstance());
        datePicker.setMinDate(min.getTimeInMillis());
    }

    public void setMaxDateTime(Calendar calendar) {
        max = truncate((Calendar) calendar.clone());
        datePicker.setMaxDate(max.getTimeInMillis());
    }

    /**
     * Shows the given moment, moved into range first, and starts watching both pickers.
     */
    public void init(Calendar calendar) {
        Calendar start = clamp(truncate((Calendar) calendar.clone()));
        adjusting = true;
        DatePicker.OnDateChangedListener onDateChanged = (view, year, monthOfYear, dayOfMonth) -> keepInRange();
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), onDateChanged);
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
        adjusting = false;
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> keepInRange());
    }

    private void keepInRange() {
        if (adjusting) {
            return;
        }
        Calendar selected = Calendar.getInstance();
        selected.clear();
        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        Calendar bounded = clamp((Calendar) selected.clone());
        if (bounded.getTimeInMillis() != selected.getTimeInMillis()) {
            adjusting = true;
            timePicker.setCurrentHour(bounded.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(bounded.get(Calendar.MINUTE));
            adjusting = false;
        }
    }

    private Calendar clamp(Calendar calendar) {
        if (min != null && calendar.before(min)) {
            return (Calendar) min.clone();
        }
        if (max != null && calendar.after(max)) {
            return (Calendar) max.clone();
        }
        return calendar;
    }

    // The pickers work in whole minutes.
    private static Calendar truncate(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
