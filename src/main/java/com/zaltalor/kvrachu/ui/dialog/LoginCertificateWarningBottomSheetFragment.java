/*
 * Bottom sheet with two buttons that report to a listener. Repeat calls onRepeat; close, and
 * cancelling with back or a tap outside, call onClose. Both buttons also dismiss the sheet. It is
 * built in setupDialog and opens fully expanded. The listener comes only through the constructor,
 * so an instance the system recreates with the empty constructor reports nothing.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;

/**
 * Warns that the region server's certificate chain is not trusted by the device. "Repeat" retries
 * the region, closing goes back to the region choice.
 */
public class LoginCertificateWarningBottomSheetFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = "LoginCertificateWarningBottomSheetFragment";

    OnBottomSheetDialogFragment listener;

    public interface OnBottomSheetDialogFragment {
        void onClose();

        void onRepeat();
    }

    /**
     * Lets the framework recreate the fragment; the listener then stays null and every callback is
     * skipped.
     */
    public LoginCertificateWarningBottomSheetFragment() {}

    public LoginCertificateWarningBottomSheetFragment(OnBottomSheetDialogFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel runs only when the sheet is cancelled, not when a button calls dismiss(), so
        // onClose is reported once per close.
        if (listener != null) listener.onClose();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_login_certificate_warning_bottom_sheet, null);
        dialog.setContentView(contentView);
        // The sheet container, the content's parent after setContentView, holds the behavior.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        ((BottomSheetBehavior) lp.getBehavior()).setState(BottomSheetBehavior.STATE_EXPANDED);

        // The listener is told before the sheet is dismissed.
        contentView.findViewById(R.id.repeat).setOnClickListener(v -> {
            if (listener != null) listener.onRepeat();
            dialog.dismiss();
        });
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
            dialog.dismiss();
        });
    }
}
