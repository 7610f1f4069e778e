/*
 * Shows the personal data processing policy as a fully expanded bottom sheet with two buttons.
 * Each button calls the listener, if one is set, and then dismisses. Unlike the confirmation
 * sheet, closing it any other way calls neither listener method.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;

public class PersonalDataProcessingPolicyBottomSheet extends BaseBottomSheetDialogFragment {

    public static final String TAG = "PersonalDataProcessingPolicyBottomSheet";

    /**
     * Held only in a field, so after recreation through the no-arg constructor it is null and the
     * buttons just dismiss.
     */
    OnBottomSheetDialogFragment listener;

    public interface OnBottomSheetDialogFragment {
        void onOk();

        void onClose();
    }

    public PersonalDataProcessingPolicyBottomSheet() {
    }

    public PersonalDataProcessingPolicyBottomSheet(OnBottomSheetDialogFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        // savedInstanceState is non-null only when the fragment is being restored, which lets the
        // base class tell a fresh show apart from a recreation.
        closeIfRecreated(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_personal_data_processing_policy_bottom_sheet, null);
        dialog.setContentView(contentView);

        // The parent of the inflated content holds the BottomSheetBehavior in its
        // CoordinatorLayout params; STATE_EXPANDED shows the whole sheet at once.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();

        ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);

        // The listener runs before dismiss, while the dialog is still showing.
        contentView.findViewById(R.id.no).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
            dialog.dismiss();
        });

        contentView.findViewById(R.id.yes).setOnClickListener(v -> {
            if (listener != null) listener.onOk();
            dialog.dismiss();
        });
    }
}
