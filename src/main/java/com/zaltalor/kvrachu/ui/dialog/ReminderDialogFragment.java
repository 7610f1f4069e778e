/*
 * Shows a dialog that cannot be cancelled, where the user picks a reminder date and time and turns
 * four delivery channels on or off, then reports the choice over an injected EventBus. Callers
 * build it through one of the newInstance factories. These pack the starting time, an upper-bound
 * calendar, the channel flags and optional ids into the fragment arguments, and onCreateDialog
 * reads them back to set up the pickers and switches. The confirm button posts a
 * ReminderDialogEvent holding two Info objects: the newly chosen values and the values the dialog
 * opened with. The cancel button posts an empty ReminderDialogCancelEvent. Injection in onCreate
 * has to happen before onCreateDialog runs, because onCreateDialog uses sessionManager and mBus.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Record;
import com.zaltalor.kvrachu.ui.widget.DatePicker;
import com.zaltalor.kvrachu.ui.widget.DateTimePickerHelper;
import com.zaltalor.kvrachu.ui.widget.TimePicker;
import com.zaltalor.kvrachu.util.PrefUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class ReminderDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys shared by the factories and onCreateDialog, so any key written here must be
     * read back under the same constant.
     */
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_EMAIL = "email";
    private static final String ARG_SMS = "sms";
    private static final String ARG_PHONE = "phone";
    private static final String ARG_PUSH = "push";
    private static final String ARG_PERSONID = "personId";
    private static final String ARG_TIME = "timetablegrafId";
    private static final String ARG_USLUGA = "usluga";

    /**
     * ARG_CALENDAR holds the latest allowed reminder time, which goes to setMaxDateTime.
     * ARG_CALENDAR_SET holds the time shown first, which also becomes infoPrev.
     */
    private static final String ARG_CALENDAR = "calendar";
    private static final String ARG_CALENDAR_SET = "calendar_set";
    public static final String TAG_NAME = "reminder";
    /**
     * Both injected fields stay null until onCreate calls inject, and the injector writes them
     * directly, which is why they are not private.
     */
    @Inject
    protected EventBus mBus;

    @Inject
    protected SessionManager sessionManager;

    /**
     * Joins the record's time and doctor value with one space, so "10:30" and "Doc" give "10:30
     * Doc". Java string concatenation turns a null part into "null".
     */
    public static String getNotifyMsg(Record item) {
        return item.getTime() + " " + item.getDoctorFin();

    }


    /**
     * The ids and usluga are stored only when non-null. onCreateDialog reads them with getLong and
     * getInt, which return 0 for an absent key, so a null passed here reaches the event as 0.
     */
    public static ReminderDialogFragment newInstance(Long personId, Long timetablegrafId, String message, boolean email, boolean sms, boolean isSendToPhone, boolean isSendToPush, Calendar calendar, Calendar calendarSetBy, Integer usluga) {

        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        bundle.putBoolean(ARG_EMAIL, email);
        bundle.putBoolean(ARG_SMS, sms);
        bundle.putBoolean(ARG_PHONE, isSendToPhone);
        bundle.putBoolean(ARG_PUSH, isSendToPush);
        bundle.putSerializable(ARG_CALENDAR, calendar);
        bundle.putSerializable(ARG_CALENDAR_SET, calendarSetBy);
        if (usluga != null) bundle.putInt(ARG_USLUGA, usluga);
        if (personId != null)
            bundle.putLong(ARG_PERSONID, personId);
        if (timetablegrafId != null)
            bundle.putLong(ARG_TIME, timetablegrafId);
        ReminderDialogFragment fragment = new ReminderDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Stores no ids and no usluga, so an event from a dialog built here carries 0 for personId,
     * timetablegrafId and usluga.
     */
    public static ReminderDialogFragment newInstance(Calendar calendar, Calendar calendarSetBy, String message, boolean email, boolean sms, boolean isSendToPhone, boolean isSendToPush) {
        Bundle bundle = new Bundle();
        ReminderDialogFragment fragment = new ReminderDialogFragment();
        bundle.putSerializable(ARG_CALENDAR, calendar);
        bundle.putSerializable(ARG_CALENDAR_SET, calendarSetBy);
        bundle.putBoolean(ARG_EMAIL, email);
        bundle.putBoolean(ARG_SMS, sms);
        bundle.putBoolean(ARG_PHONE, isSendToPhone);
        bundle.putBoolean(ARG_PUSH, isSendToPush);
        bundle.putString(ARG_MESSAGE, message);
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs here, before onCreateDialog, which reads mBus and sessionManager.
        super.onCreate(savedInstanceState);
        getComponent().inject(this);

    }

    /**
     * Posted on confirm. info holds the picked date, time and switch states, and infoPrev holds
     * the opening values, so a subscriber can compare them with Info.equals. The ids are copied
     * from the arguments.
     */
    public static class ReminderDialogEvent {
        private String message;
        private Info info;
        private Info infoPrev;
        private Long personId;
        private Long timetablegrafId;
        private Integer usluga;

        public Info getInfo() {
            return info;
        }

        public Info getInfoPrev() {
            return infoPrev;
        }

        public String getMessage() {
            return message;
        }

        public Long getPersonId() {
            return personId;
        }

        public Long getTimetablegrafId() {
            return timetablegrafId;
        }

        public Integer getUsluga() {
            return usluga;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public void setInfoPrev(Info infoPrev) {
            this.infoPrev = infoPrev;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPersonId(Long personId) {
            this.personId = personId;
        }

        public void setTimetablegrafId(Long timetablegrafId) {
            this.timetablegrafId = timetablegrafId;
        }

        public void setUsluga(Integer usluga) {
            this.usluga = usluga;
        }
    }

    /**
     * Posted with no data when the negative button is pressed.
     */
    public static class ReminderDialogCancelEvent {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        String message = arg.getString(ARG_MESSAGE);
        boolean email = arg.getBoolean(ARG_EMAIL);
        boolean sms = arg.getBoolean(ARG_SMS);
        boolean push = arg.getBoolean(ARG_PUSH);
        boolean phone = arg.getBoolean(ARG_PHONE);

        // These are never null, even when the factory got null or was the short one, because the
        // Bundle getters fall back to 0.
        Long personId = arg.getLong(ARG_PERSONID);
        Long timetablegrafId = arg.getLong(ARG_TIME);
        Integer usluga = arg.getInt(ARG_USLUGA);
        // ARG_CALENDAR is required, since getTime is called on mCalendar below without a null
        // check.
        Calendar mCalendar = (Calendar) arg.getSerializable(ARG_CALENDAR);
        Calendar calendarSet = (Calendar) arg.getSerializable(ARG_CALENDAR_SET);

        // With autoDismiss(false) and cancelable(false), the dialog closes only through the
        // dismiss calls in the two button listeners.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.layout_reminders, false)
                .autoDismiss(false)
                .cancelable(false)
                .build();
        View view = dialog.getCustomView();
        // When no starting time was given, the current moment is used, both for the pickers and
        // for infoPrev.
        if (calendarSet == null) calendarSet = Calendar.getInstance();
        // Captured as final ints so the confirm listener rebuilds infoPrev from the opening
        // values, whatever the pickers show by then.
        final int calendarSetYear = calendarSet.get(Calendar.YEAR),
                calendarSetMonth = calendarSet.get(Calendar.MONTH),
                calendarSetDay = calendarSet.get(Calendar.DAY_OF_MONTH),
                calendarSetHour = calendarSet.get(Calendar.HOUR_OF_DAY),
                calendarSetMinute = calendarSet.get(Calendar.MINUTE);

        // An upper bound that is already past moves to the day after today and keeps its hour and
        // minute. For example, a bound at 09:00 on a past date, checked on the 14th, becomes the
        // 15th at 09:00. Calendar leniency rolls day 32 into the first of the next month.
        Date currentDate = mCalendar.getTime();
        Calendar tomorrow = Calendar.getInstance();
        if (currentDate.before(tomorrow.getTime())) {//если уже прошла то ставим завтра
            mCalendar.set(Calendar.YEAR, tomorrow.get(Calendar.YEAR));
            mCalendar.set(Calendar.MONTH, tomorrow.get(Calendar.MONTH));
            mCalendar.set(Calendar.DAY_OF_MONTH, tomorrow.get(Calendar.DAY_OF_MONTH) + 1);
        }
        final TimePicker timePicker = view.findViewById(R.id.time_picker);
        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        timePicker.setIs24HourView(true);
        DateTimePickerHelper helper = new DateTimePickerHelper(datePicker, timePicker);
        // The allowed range runs from the current moment to mCalendar, and init then shows
        // calendarSet.
        helper.setMinDateTimeCurrent();
        helper.setMaxDateTime(mCalendar);
        helper.init(calendarSet);


        // Each variable name crosses its view id. switch_email sits on remind_by_sms and gets the
        // sms flag, and switch_sms sits on remind_by_email and gets the email flag. The confirm
        // listener maps them back the same way, so each flag returns to its own channel.
        final SwitchCompat switch_email = view.findViewById(R.id.remind_by_sms);
        final SwitchCompat switch_sms = view.findViewById(R.id.remind_by_email);
        final SwitchCompat switch_phone = view.findViewById(R.id.remind_by_phone);
        final SwitchCompat switch_push = view.findViewById(R.id.remind_by_push);
        switch_email.setChecked(sms);
        switch_sms.setChecked(email);

        switch_phone.setChecked(phone);
        switch_push.setChecked(push);
        // With a logged-in user, the switch on remind_by_sms can change only when the phone status
        // is above zero and the region SMS preference is true. Its starting state stays either
        // way. Without a user it stays enabled.
        if (sessionManager.getUser() != null) {
            Integer phoneStatus = sessionManager.getUser().getPhoneStatus();
            Boolean regionSms = PrefUtils.getRegionSms(getContext());
            switch_email.setEnabled((phoneStatus > 0) && regionSms);
        }

        final SwitchCompat finalSwitch_phone = switch_phone;
        View positiveButton = view.findViewById(R.id.positive);
        // The listener reads the pickers and switches at click time, so it reflects any edits the
        // user made after opening.
        positiveButton.setOnClickListener(v -> {
            ReminderDialogEvent event = new ReminderDialogEvent();
            event.setPersonId(personId);
            event.setUsluga(usluga);
            event.setTimetablegrafId(timetablegrafId);
            event.setMessage(message);
            Info info = new Info();
            info.setYear(datePicker.getYear());
            info.setMonthOfYear(datePicker.getMonth());
            info.setDayOfMonth(datePicker.getDayOfMonth());
            info.setHour(timePicker.getCurrentHour());
            info.setMinute(timePicker.getCurrentMinute());
            info.setPhone(finalSwitch_phone.isChecked());
            info.setEmail(switch_sms.isChecked());
            info.setSms(switch_email.isChecked());
            info.setPush(switch_push.isChecked());
            event.setInfo(info);
            // Built from the captured opening values and the original argument flags, not from the
            // widgets.
            Info infoPast = new Info();
            infoPast.setYear(calendarSetYear);
            infoPast.setMonthOfYear(calendarSetMonth);
            infoPast.setDayOfMonth(calendarSetDay);
            infoPast.setHour(calendarSetHour);
            infoPast.setMinute(calendarSetMinute);
            infoPast.setPhone(phone);
            infoPast.setEmail(email);
            infoPast.setSms(sms);
            infoPast.setPush(push);
            event.setInfoPrev(infoPast);
            mBus.post(event);
            dialog.dismiss();

        });
        View negativeButton = view.findViewById(R.id.negative);
        // Posts the cancel event before dismissing, so subscribers hear of it even though no Info
        // is sent.
        negativeButton.setOnClickListener(v -> {
            mBus.post(new ReminderDialogCancelEvent());
            dialog.dismiss();
        });
        // setCancelable(false) on the fragment also blocks back-press and outside-touch dismissal,
        // matching the builder setting.
        setCancelable(false);
        return dialog;
    }


    /**
     * Plain holder for one reminder setting. monthOfYear goes straight into Calendar.set, so it
     * uses Calendar's zero-based months (January = 0), as infoPrev does by copying Calendar.MONTH.
     */
    public static class Info {

        private int year;
        private int monthOfYear;
        private int dayOfMonth;
        private int hour;
        private int minute;
        boolean isEmail;
        boolean isSms;
        boolean isPhone;
        boolean isPush;

        /**
         * Starts from the current moment and overwrites year through minute. Seconds and
         * milliseconds are kept from now, so two calls can return Calendars that differ in those
         * fields.
         */
        public Calendar getCalendar() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(getYear(), getMonthOfYear(), getDayOfMonth(), getHour(), getMinute());
            return calendar;
        }

        /**
         * Compares all nine fields, so two Infos are equal only when the date, the time and every
         * channel flag match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Info info = (Info) o;

            if (dayOfMonth != info.dayOfMonth) return false;
            if (hour != info.hour) return false;
            if (isEmail != info.isEmail) return false;
            if (isPhone != info.isPhone) return false;
            if (isPush != info.isPush) return false;
            if (isSms != info.isSms) return false;
            if (minute != info.minute) return false;
            if (monthOfYear != info.monthOfYear) return false;
            return year == info.year;

        }

        /**
         * Combines the same nine fields that equals checks, multiplying by 31 at each step and
         * counting each flag as 1 or 0, so equal Infos always hash alike.
         */
        @Override
        public int hashCode() {
            int result = year;
            result = 31 * result + monthOfYear;
            result = 31 * result + dayOfMonth;
            result = 31 * result + hour;
            result = 31 * result + minute;
            result = 31 * result + (isEmail ? 1 : 0);
            result = 31 * result + (isSms ? 1 : 0);
            result = 31 * result + (isPhone ? 1 : 0);
            result = 31 * result + (isPush ? 1 : 0);
            return result;
        }

        public void setPush(boolean push) {
            isPush = push;
        }

        public int getDayOfMonth() {
            return dayOfMonth;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getMonthOfYear() {
            return monthOfYear;
        }

        public int getYear() {
            return year;
        }

        public boolean isEmail() {
            return isEmail;
        }

        public boolean isPhone() {
            return isPhone;
        }

        public boolean isPush() {
            return isPush;
        }

        public boolean isSms() {
            return isSms;
        }

        public void setDayOfMonth(int dayOfMonth) {
            this.dayOfMonth = dayOfMonth;
        }

        public void setEmail(boolean email) {
            isEmail = email;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setMonthOfYear(int monthOfYear) {
            this.monthOfYear = monthOfYear;
        }

        public void setPhone(boolean phone) {
            isPhone = phone;
        }

        public void setSms(boolean sms) {
            isSms = sms;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
