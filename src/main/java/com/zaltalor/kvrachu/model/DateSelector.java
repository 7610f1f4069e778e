/*
 * Builds a display string for the current period chosen by index, always in the device's default
 * locale. Index 0 gives today's date, 1 gives a week range, and any other value gives the current
 * month and year.
 */
package com.zaltalor.kvrachu.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateSelector {

    public static String getStringDate(int indexMonthYear) {
        String stringDate;
        if (indexMonthYear == 0) {
            Date now = new Date(System.currentTimeMillis());
            stringDate = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(now);
        } else if (indexMonthYear == 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            // Moves the date to the locale's first day of the current week. For example, with
            // Monday as the first day and today Wednesday the 15th, the range reads from Monday
            // the 13th to Monday the 20th.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            // End of the range: seven days after the start of the week, crossing month borders
            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(calendar.getTime());
            calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
            calendarEnd.add(Calendar.DAY_OF_MONTH, 7);
            stringDate = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(calendar.getTime()) + " - "
                    + new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(calendarEnd.getTime());
        } else {
            Date now = new Date(System.currentTimeMillis());
            // "LLLL" asks for the standalone month name, which differs from the "MMMM" form in
            // languages that inflect month names.
            stringDate = new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(now.getTime());
        }
        return stringDate;
    }
}
