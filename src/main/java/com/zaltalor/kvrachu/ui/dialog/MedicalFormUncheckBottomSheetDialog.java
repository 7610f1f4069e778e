/*
 * Yes or no bottom sheet. Yes calls onOk; no, and cancelling with back or a tap outside, call
 * onClose. Both buttons dismiss the sheet, which opens fully expanded. The listener comes only
 * through the constructor, so an instance made with the empty one reports nothing.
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
 * Asks before an answer is unchecked, since the answers that depend on it are dropped with it.
 */
public class MedicalFormUncheckBottomSheetDialog extends BaseBottomSheetDialogFragment {

    public static final String TAG = "MedicalFormUncheckBottomSheetDialog";

    OnBottomSheetDialogFragment listener;

    public interface OnBottomSheetDialogFragment {
        void onOk();

        void onClose();
    }

    public MedicalFormUncheckBottomSheetDialog() {}

    public MedicalFormUncheckBottomSheetDialog(OnBottomSheetDialogFragment listener) {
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
        // A cancel is reported the same way as "no", so the listener sees only two outcomes.
        if (listener != null) listener.onClose();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_medical_form_uncheck_bottom_sheet, null);
        dialog.setContentView(contentView);
        // The content's parent is the sheet container whose behavior is set to STATE_EXPANDED, so
        // the whole sheet shows at once.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        ((BottomSheetBehavior) lp.getBehavior()).setState(BottomSheetBehavior.STATE_EXPANDED);

        // The listener hears the answer before the dismiss.
        contentView.findViewById(R.id.yes).setOnClickListener(v -> {
            if (listener != null) listener.onOk();
            dialog.dismiss();
        });
        contentView.findViewById(R.id.no).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
            dialog.dismiss();
        });
    }
}
