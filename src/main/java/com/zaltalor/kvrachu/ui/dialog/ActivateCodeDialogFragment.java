/*
 * Shows a fixed message in a dialog that cannot be cancelled and has a single close button. The
 * message comes from newInstance through the arguments bundle. ActivateCodeDialogEvent wraps a
 * String so a message can be sent over the EventBus.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * 啟用碼訊息對話框.
 */
public class ActivateCodeDialogFragment extends BaseDialogFragment {

    private static final String ARG_MESSAGE = "message";
    public static final String TAG_NAME = "ActivateCodeDialogFragment";


    @Inject
    protected EventBus mBus;

    /**
     * 建立對話框實例.
     *
     * @param message  the message
     * @return the instance
     */
    public static ActivateCodeDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);

        ActivateCodeDialogFragment accountNotActiveDialogFragment = new ActivateCodeDialogFragment();
        accountNotActiveDialogFragment.setArguments(args);

        return accountNotActiveDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets mBus from the component before any dialog is built.
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();

        final String message = args.getString(ARG_MESSAGE);

        // Because autoDismiss is off, the close button closes the dialog only through the explicit
        // dismiss in onPositive; cancelable(false) leaves that button as the only way out.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .autoDismiss(false)
                .content(message);

        builder.positiveText(R.string.dialog_button_close)
                .positiveColorRes(R.color.NORMAL_STATE_COLOR);


        // Only onPositive is overridden because this dialog has only a positive button.
        builder.callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
            }
        });


        MaterialDialog materialDialog = builder.build();

        // Blocks cancel on the DialogFragment as well as on the built dialog.
        setCancelable(false);

        return materialDialog;
    }


    /**
     * 啟用碼事件.
     */
    public static class ActivateCodeDialogEvent extends ResponseBaseEvent<String> {

        /**
         * @param message the message
         */
        public ActivateCodeDialogEvent(String message) {
            // Passes the message to ResponseBaseEvent as the event's payload.
            super(message);
        }

    }
}
