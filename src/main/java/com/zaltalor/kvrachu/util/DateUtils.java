/*
 * Parses and formats dates with SimpleDateFormat in the default locale and derives calendar values
 * from them. Each call builds its own formatter. Parse and format failures are logged through Ln
 * and replaced by a fallback value rather than thrown.
 */
package com.zaltalor.kvrachu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unused")
public final class DateUtils {

    public static final String PATTERN_dd_MM_yyyy = "dd.MM.yyyy";

    private DateUtils() {
    }

    /**
     * selectedDate must match dd.MM.yyyy. A slot time of 09:30 splits into hour 9 and minute 30,
     * while a value without exactly one colon leaves both at 0.
     */
    public static Calendar getCalendar(String selectedDate, String selectedSlotTime) {
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(getDateFromText(selectedDate, PATTERN_dd_MM_yyyy));
        String[] selectTimeValue = selectedSlotTime.split(":");
        int hours = 0;
        int minuts = 0;
        if (selectTimeValue.length == 2) {
            hours = Integer.parseInt(selectTimeValue[0]);
            minuts = Integer.parseInt(selectTimeValue[1]);
        }
        selectedCalendar.set(Calendar.HOUR, hours);
        selectedCalendar.set(Calendar.MINUTE, minuts);
        return selectedCalendar;

    }

    /**
     * Returns the server time in epoch milliseconds, or the device's current time when the text
     * does not match dd.MM.yyyy HH:mm:ss.
     */
    public static Long getCurrentDateTime(String server_servertime) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        long diff = System.currentTimeMillis();
        Date serverDate;
        try {
            serverDate = formatter.parse(server_servertime);
            long server = serverDate.getTime();
            diff = server;
        } catch (ParseException e) {
            Ln.e(e);
        }
        return diff;
    }

    public static String getDate(Date date, String format) {
        String result = Strings.getEmptyString();
        if (date != null && format != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            try {
                result = formatter.format(date);
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        return result;
    }

    public static Date getDateFromText(String date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Date result = null;
        try {
            result = formatter.parse(date);
        } catch (ParseException e) {
            Ln.e(e);
        }
        return result;
    }

    /**
     * Returns 1 when the parsed value falls before 13:00 on its own day and 2 otherwise. With
     * format dd.MM.yyyy HH:mm, 09:15 gives 1 and 14:30 gives 2, and a date-only format parses to
     * midnight and gives 1. An unparseable date gives 2.
     */
    public static Integer getDayTime(String selectedDate, String format) {
        Calendar currentCalendar = Calendar.getInstance();
        Date selectedDateDate = getDateFromText(selectedDate, format);
        if (selectedDateDate != null) {
            currentCalendar.setTime(selectedDateDate);
        }
        currentCalendar.set(Calendar.HOUR_OF_DAY, 13);
        currentCalendar.set(Calendar.MINUTE, 0);
        if (selectedDateDate != null && selectedDateDate.compareTo(currentCalendar.getTime()) < 0) {
            return 1;
        } else {
            return 2;
        }
    }
    /**
     * Mutates the given calendar to its day's last millisecond, 23:59:59.999, from each field's
     * maximum, and returns that instant.
     */
    public static long getEndOfDay(Calendar dateTime) {
        dateTime.set(Calendar.HOUR_OF_DAY, dateTime.getMaximum(Calendar.HOUR_OF_DAY));
        dateTime.set(Calendar.MINUTE, dateTime.getMaximum(Calendar.MINUTE));
        dateTime.set(Calendar.SECOND, dateTime.getMaximum(Calendar.SECOND));
        dateTime.set(Calendar.MILLISECOND, dateTime.getMaximum(Calendar.MILLISECOND));
        return dateTime.getTimeInMillis();
    }
}
