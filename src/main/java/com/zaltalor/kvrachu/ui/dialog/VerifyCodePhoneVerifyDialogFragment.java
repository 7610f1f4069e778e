/*
 * Shows a one-button message dialog whose text comes from the arguments; VerifyCodeDialogFragment
 * opens it with the activation or the limit message after a failed PIN check. The dialog cannot be
 * cancelled and does not auto-dismiss, so OK is the only way out. Pressing OK posts
 * VerifyCodeShowCardDialogEvent with false on the injected bus before closing.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class VerifyCodePhoneVerifyDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "PhoneVerifyDialogFragment";
    private static final String ARG_MESSAGE = "message";

    @Inject
    protected EventBus mBus;

    public static VerifyCodePhoneVerifyDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        VerifyCodePhoneVerifyDialogFragment fragment = new VerifyCodePhoneVerifyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects mBus before onCreateDialog, whose OK callback posts on it.
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        String message = arg.getString(ARG_MESSAGE);
        // There is no negative button, and autoDismiss(false) leaves closing to onPositive.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .autoDismiss(false)
                .content(message);

        builder.positiveText(R.string.dialog_button_ok).positiveColorRes(R.color.dialog_button_color);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dlg) {
                mBus.post(new VerifyCodeDialogFragment.VerifyCodeShowCardDialogEvent(false));
                dlg.dismiss();
            }
        });

        MaterialDialog dialog = builder.build();
        setCancelable(false);
        return dialog;
    }

}
