/*
 * Builds the text of an appointment notification from localized string resources. The two public
 * overloads turn their time input into a Date and shorten names to "Surname I. I." form, then hand
 * off to a private builder. The builder uses a short numeric date for plain records and a long
 * month-name date when a service name is given. Every formatter uses the application locale.
 */
package com.zaltalor.kvrachu.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class NotificationMessageHelper {

    private NotificationMessageHelper() {
    }

    /**
     * The time string must match "dd.MM.yyyy HH:mm"; on a ParseException the trace is printed and
     * null is returned. Only the patient name is shortened here, and the doctor name is passed
     * through unchanged.
     */
    public static String createMessage(Resources resources, String personFio, String doctorFio, String uslugaName, String triageDate) {

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", BaseApplication.getLocale());
        try {
            Date triageDateAndTime = dateFormat.parse(triageDate);
            String personFioInitials = getInitials(personFio);
            return createMessage(resources, personFioInitials, doctorFio, uslugaName, triageDateAndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Both names are shortened on this path. calendar.add changes the caller's Calendar object
     * itself, so the caller sees the extra second as well.
     */
    public static String createMessage(Resources resources, String personFio, String doctorFio, String uslugaName, Calendar calendar) {
        calendar.add(Calendar.SECOND, 1); // добавляем 1 сек.
        Date date = calendar.getTime();
        return createMessage(resources, getInitials(personFio), getInitials(doctorFio), uslugaName, date);
    }

    /**
     * An empty or null uslugaName selects record_notification_message with a "dd.MM.yy" date.
     * Otherwise record_notification_usluga_message is used with the service name in place of the
     * doctor.
     */
    private static String createMessage(Resources resources, String personFio, String doctorFio, String uslugaName, Date dateAndTime) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", BaseApplication.getLocale());
        String message;
        if (TextUtils.isEmpty(uslugaName)) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy", BaseApplication.getLocale());
            message = resources.getString(R.string.record_notification_message, personFio, doctorFio, dateFormat.format(dateAndTime), timeFormat.format(dateAndTime));
        } else {
            // The Cyrillic letters in the pattern are not pattern letters, so they are printed
            // literally after the year; MMMM gives the full month name in the app locale.
            SimpleDateFormat dateFormatUsluga = new SimpleDateFormat("dd MMMM yyyy года", BaseApplication.getLocale());
            message = resources.getString(R.string.record_notification_usluga_message, personFio, uslugaName, dateFormatUsluga.format(dateAndTime), timeFormat.format(dateAndTime));
        }
        return message;
    }

    /**
     * Keeps the first word whole and reduces each later word to its upper-cased first letter plus
     * a dot, for example "ivanov petr sergeevich" becomes "ivanov P. S.". Splitting on a single
     * space yields empty pieces for repeated spaces, which the length check skips.
     */
    private static String getInitials(String personFio) {
        String[] strings = personFio.split(" ");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            String s = strings[i];
            if (i == 0) {
                result.append(s);
            } else {
                if (s.length() > 0) {
                    result.append(" ").append(String.valueOf(s.charAt(0)).toUpperCase()).append(".");
                }
            }
        }
        return result.toString();
    }
}
