/*
 * Shows a modal date picker dialog and posts the chosen date as an event on the injected EventBus.
 * The start date and optional min/max bounds travel in the fragment arguments. onCreateDialog
 * reads them and applies defaults for any that are missing. onCreate must inject mBus before the
 * positive button can post.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.widget.DatePicker;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class DatePickerDialogFragment extends BaseDialogFragment {
    public static final String TAG_NAME = "DatePickerDialogFragment";
    private static final String ARG_CALENDAR = "calendar";
    private static final String ARG_MIN_DATE = "min_date";
    private static final String ARG_MAX_DATE = "max_date";

    @Inject
    protected EventBus mBus;

    public static DatePickerDialogFragment newInstance() {
        Bundle args = new Bundle();

        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static DatePickerDialogFragment newInstance(Calendar calendar) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CALENDAR, calendar);

        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Only positive bounds are stored. A bound of 0 or below is left out, and onCreateDialog then
     * sees its -1 default and sets no limit.
     */
    public static DatePickerDialogFragment newInstance(Calendar calendar, long minDate, long maxDate) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CALENDAR, calendar);
        if (minDate > 0) args.putLong(ARG_MIN_DATE, minDate);
        if (maxDate > 0) args.putLong(ARG_MAX_DATE, maxDate);

        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DatePickerDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        Calendar calendar = (Calendar) arguments.getSerializable(ARG_CALENDAR);
        // -1 marks a missing bound, matching the keys that newInstance left out.
        long minDate = arguments.getLong(ARG_MIN_DATE, -1L);
        long maxDate = arguments.getLong(ARG_MAX_DATE, -1L);
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.layout_datepicker, false)
                .cancelable(false)
                .autoDismiss(false)
                .build();

        View layout = dialog.getCustomView();
        // Without a start calendar, the picker opens on today's date minus 18 years. For example,
        // 15 March 2024 opens on 15 March 2006.
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -18);
        }

        int startYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and it is passed to the picker and read back unchanged.
        int startMonthOfYear = calendar.get(Calendar.MONTH);
        int startDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.date_picker);
        // The change listener does nothing. The date is read from the picker only when the
        // positive button is pressed.
        datePicker.init(startYear, startMonthOfYear, startDayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        // These checks use the same -1 defaults, so a missing bound leaves that side of the picker
        // open.
        if (minDate != -1L) datePicker.setMinDate(minDate);
        if (maxDate != -1L) datePicker.setMaxDate(maxDate);

        View positiveButton = layout.findViewById(R.id.positive);
        View negativeButton = layout.findViewById(R.id.negative);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the current moment and overwrites only year, month and day. The
                // posted Date therefore keeps the current time of day.
                Calendar calendar = Calendar.getInstance();
                int year = datePicker.getYear();
                int monthOfYear = datePicker.getMonth();
                int dayOfMonth = datePicker.getDayOfMonth();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The date is posted before dismissing. Negative only dismisses and posts nothing.
                mBus.post(new DatePickerDialogEvent(calendar.getTime()));
                dialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * The event posted on the bus when the user confirms. It holds the chosen Date.
     */
    public static class DatePickerDialogEvent {
        private Date date;
        public DatePickerDialogEvent(Date date){
            this.date = date;
        }
        public Date getDate(){
            return date;
        }
    }

}
