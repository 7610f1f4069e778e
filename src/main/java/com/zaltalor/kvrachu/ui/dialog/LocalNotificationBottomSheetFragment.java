/*
 * Shows a fully expanded bottom sheet with date and time pickers for choosing a notification
 * moment. A calendar given to the constructor seeds the pickers, and maxDate caps the date picker.
 * The save button writes the picked date and time into the calendar and hands it to the listener,
 * the close button calls onClose, and both then dismiss the dialog.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.widget.DatePicker;
import com.zaltalor.kvrachu.ui.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class LocalNotificationBottomSheetFragment extends BaseBottomSheetDialogFragment {
    TimePicker timePicker;
    DatePicker datePicker;

    Calendar mCalendar;
    OnBottomSheetDialogFragment listener;

    /**
     * These fields are set only by this constructor. The no-arg one leaves them null, and
     * setupDialog then sets no max date.
     */
    public LocalNotificationBottomSheetFragment(OnBottomSheetDialogFragment listener, Calendar mCalendar, Date maxDate) {
        this.listener = listener;
        this.mCalendar = mCalendar;
        this.maxDate = maxDate;
    }

    Date maxDate;

    public LocalNotificationBottomSheetFragment() {
    }

    /**
     * Callback for the two buttons; when a calendar was given to the constructor, onSave receives
     * that same Calendar object, changed in place.
     */
    public interface OnBottomSheetDialogFragment {
        void onSave(Calendar calendar);

        void onClose();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_local_notification_bottom_sheet, null);
        dialog.setContentView(contentView);

        // The inflated view's parent holds the bottom sheet behavior in its CoordinatorLayout
        // params; STATE_EXPANDED opens the sheet fully instead of at peek height.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        (contentView.findViewById(R.id.close_button)).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
            dialog.dismiss();
        });
        (contentView.findViewById(R.id.positive)).setOnClickListener(v -> {
            // With no calendar supplied, the current time is used, so the fields not set below,
            // seconds and milliseconds, keep their present values; a supplied calendar also keeps
            // its own seconds.
            if (mCalendar == null) {
                mCalendar = Calendar.getInstance();
            }
            int hour = timePicker.getCurrentHour();
            int minute = timePicker.getCurrentMinute();
            mCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute);

            if (listener != null) {
                listener.onSave(mCalendar);
            }
            dialog.dismiss();
        });
        // The pickers are looked up after the listeners are attached; this works because the
        // lambdas read these fields only when clicked.
        datePicker = contentView.findViewById(R.id.date_picker);
        timePicker = contentView.findViewById(R.id.time_picker);

        timePicker.setIs24HourView(true);
        if (mCalendar != null) {
            datePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
            timePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
        }
        Date currentDate = new Date();
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
    }
}
