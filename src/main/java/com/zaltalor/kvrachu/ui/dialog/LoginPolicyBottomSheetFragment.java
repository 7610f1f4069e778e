/*
 * Asks for consent in a bottom sheet. Save stores the "don't show again" choice if it is checked,
 * then calls onSave. Close calls onClose, and cancelling with back or a tap outside does the same.
 * Both buttons dismiss the sheet, which opens fully expanded. The listener comes only through the
 * constructor.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.util.PrefUtils;

/**
 * Consent to the personal data processing policy before login. Agreeing with "don't show again"
 * checked stores that choice, so the sheet is skipped on later logins.
 */
public class LoginPolicyBottomSheetFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = "LoginPolicyBottomSheetFragment";

    OnBottomSheetDialogFragment listener;

    public interface OnBottomSheetDialogFragment {
        void onSave();

        void onClose();
    }

    /**
     * Used when the framework recreates the fragment; the listener is null then, so clicks only
     * store the preference and dismiss.
     */
    public LoginPolicyBottomSheetFragment() {}

    public LoginPolicyBottomSheetFragment(OnBottomSheetDialogFragment listener) {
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
        // Cancelling counts as refusing, like the close button; dismiss() from a button does not
        // reach here.
        if (listener != null) listener.onClose();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_login_policy_bottom_sheet, null);
        dialog.setContentView(contentView);
        // After setContentView the content's parent is the sheet container, whose layout params
        // carry the BottomSheetBehavior. Setting it to STATE_EXPANDED shows the whole sheet
        // instead of its peek height.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        ((BottomSheetBehavior) lp.getBehavior()).setState(BottomSheetBehavior.STATE_EXPANDED);

        CheckBox dontShow = contentView.findViewById(R.id.dont_show);
        contentView.findViewById(R.id.save).setOnClickListener(v -> {
            // The preference is written before the listener runs, so the listener already sees it.
            // An unchecked box writes nothing, so a true stored earlier stays.
            if (dontShow.isChecked()) PrefUtils.setPolicyLoginDontShow(v.getContext(), true);
            if (listener != null) listener.onSave();
            dialog.dismiss();
        });
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
            dialog.dismiss();
        });
    }
}
