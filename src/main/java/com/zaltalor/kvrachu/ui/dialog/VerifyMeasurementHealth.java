/*
 * Shows a confirmation dialog for one health measurement. Type 0 shows the pulse, and any other
 * type shows blood pressure as high/low. newInstance stores the values as arguments, onCreate
 * injects the bus, and onCreateDialog builds the label, the value and two buttons. OK posts the
 * shown value as a VerifyMeasurementHealthEvent and closes the dialog, while Cancel only closes it
 * and posts nothing.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class VerifyMeasurementHealth extends BaseDialogFragment {

    public static final String TAG_NAME = "VerifyCodeDialogFragment";
    private static final String ARG_PULSE = "pulse";
    private static final String ARG_TYPE = "type";
    private static final String ARG_PRESSURE_LOW = "pressure_low";
    private static final String ARG_PRESSURE_HIGH = "pressure_high";

    @Inject
    protected EventBus mBus;

    /**
     * All values are passed as strings. For type 0 the pressure values are ignored, and for any
     * other type the pulse is ignored.
     */
    public static VerifyMeasurementHealth newInstance(String pulse, String pressureLow, String pressureHigh, int type) {
        Bundle args = new Bundle();
        args.putString(ARG_PULSE, pulse);
        args.putString(ARG_PRESSURE_LOW, pressureLow);
        args.putString(ARG_PRESSURE_HIGH, pressureHigh);
        args.putInt(ARG_TYPE, type);
        VerifyMeasurementHealth fragment = new VerifyMeasurementHealth();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        final String pulse = arg.getString(ARG_PULSE);
        final int type = arg.getInt(ARG_TYPE);
        final String pressureLow = arg.getString(ARG_PRESSURE_LOW);
        final String pressureHigh = arg.getString(ARG_PRESSURE_HIGH);

        View view = View.inflate(getActivity(), R.layout.layout_verify_measure, null);
        TextView lable_text = view.findViewById(R.id.lable_text);
        TextView booking_number = view.findViewById(R.id.booking_number);
        // result is the string posted on OK: the pulse for type 0, otherwise high and low joined
        // by a slash, so 120 and 80 give "120/80".
        String result = pulse;
        if(type == 0)  {
            lable_text.setText("Ваш пульс:");
            booking_number.setText(pulse);
        }else {
            lable_text.setText("Ваше давление:");
            booking_number.setText(pressureHigh + "/" + pressureLow);
            result = pressureHigh + "/" + pressureLow;
        }
        // Non-cancelable with no auto-dismiss, so the dialog closes only through the two button
        // callbacks.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .cancelable(false)
                .autoDismiss(false);

        builder.positiveText(R.string.dialog_button_ok).positiveColorRes(R.color.dialog_button_color);
        builder.negativeText(R.string.dialog_button_cancel).negativeColorRes(R.color.dialog_button_grey);
        // Copies result into an effectively final variable, because result is reassigned above and
        // the anonymous callback can only capture effectively final locals.
        String finalResult = result;
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dlg) {
                mBus.post(new VerifyMeasurementHealthEvent(finalResult));
                dlg.dismiss();
            }
        });

        MaterialDialog dialog = builder.build();

        setCancelable(false);

        return dialog;
    }
    /**
     * Bus event carrying the confirmed measurement string.
     */
    public static class VerifyMeasurementHealthEvent extends ResponseBaseEvent<String> {

        public VerifyMeasurementHealthEvent(String response) {
            super(response);
        }
    }
}
