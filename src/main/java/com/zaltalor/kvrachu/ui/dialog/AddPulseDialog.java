/*
 * Shows a confirmation dialog that cannot be cancelled, with a custom layout and OK and Cancel
 * buttons, and reports the choice on the EventBus. newInstance stores an id, and both buttons post
 * an event carrying that id before dismissing. OK posts AddPulseDialogEvent and Cancel posts
 * AddPulseDialogDissmisEvent, so listeners tell the choices apart by event type.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * 顯示使用者新增脈搏對話框
 */
public class AddPulseDialog extends BaseDialogFragment {
    /**
     * Key under which newInstance stores the id and onCreateDialog reads it.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_PRESSURE_HIGH = "pressure_high";
    private static final String ARG_PRESSURE_LOW = "pressure_low";
    private static final String ARG_PULSE = "pulse";
    public static final String TAG_NAME = "AddPulseDialog";

    @Inject
    protected EventBus mBus;

    /**
     * 建立對話框實例.
     *
     * @param id the id
     * @return the instance
     */
    public static AddPulseDialog newInstance(Long id) {
        Bundle args = new Bundle();
        // id must not be null, because unboxing a null Long into putLong throws
        // NullPointerException.
        args.putLong(ARG_TYPE, id);

        AddPulseDialog dialog = new AddPulseDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        // Boxed back into a Long so both callbacks post the same value they were given.
        final Long id = args.getLong(ARG_TYPE);

        View view = View.inflate(getActivity(), R.layout.layout_add_pulse_dialog, null);

        // autoDismiss(false) means the buttons close the dialog only through the dismiss calls in
        // the callback.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .cancelable(false)
                .autoDismiss(false);

        builder.positiveText(R.string.dialog_button_ok)
                .positiveColorRes(R.color.dialog_button_color);


        builder.negativeText(R.string.dialog_button_cancel)
                .negativeColorRes(R.color.dialog_button_grey);


        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                // Posts the event before dismissing, so subscribers get the id even though the
                // dialog then closes.
                mBus.post(new AddPulseDialogDissmisEvent(id));
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                // Like Cancel, but posts AddPulseDialogEvent with the same id.
                mBus.post(new AddPulseDialogEvent(id));
                dialog.dismiss();
            }
        });

        MaterialDialog materialDialog = builder.build();

        setCancelable(false);

        return materialDialog;
    }

    /**
     * 按取消事件
     */
    public static class AddPulseDialogDissmisEvent extends ResponseBaseEvent<Long> {
        /**
         * Carries the id from the dialog's arguments.
         */
        public AddPulseDialogDissmisEvent(Long value) {
            super(value);
        }
    }

    /**
     * 按確定事件
     */
    public static class AddPulseDialogEvent extends ResponseBaseEvent<Long> {
        /**
         * Carries the id from the dialog's arguments.
         */
        public AddPulseDialogEvent(Long value) {
            super(value);
        }
    }
}
