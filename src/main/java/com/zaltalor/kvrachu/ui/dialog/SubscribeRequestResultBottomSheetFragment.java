/*
 * Bottom sheet with an OK button that inflates a fixed result layout, opens expanded and reports
 * one onClose to the listener however it is closed. The OK path calls the listener before
 * dismissing, and a cancellation reaches onCancel, which calls it too.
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
 * Tells that the appointment request was sent to the doctor.
 * The listener hears when the sheet is closed, by its button or by swiping it away.
 */
public class SubscribeRequestResultBottomSheetFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = "SubscribeRequestResultBottomSheetFragment";

    /**
     * Held only as a field, so after the framework recreates the fragment with the no-argument
     * constructor the listener is null and closing notifies nobody.
     */
    OnBottomSheetDialogFragment listener;

    public interface OnBottomSheetDialogFragment {
        void onClose();
    }

    public SubscribeRequestResultBottomSheetFragment() {}

    public SubscribeRequestResultBottomSheetFragment(OnBottomSheetDialogFragment listener) {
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
        if (listener != null) listener.onClose();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_subscribe_request_result_bottom_sheet, null);
        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        ((BottomSheetBehavior) lp.getBehavior()).setState(BottomSheetBehavior.STATE_EXPANDED);
        // dismiss() does not pass through onCancel, so without this call the OK button would close
        // the sheet without telling the listener.
        contentView.findViewById(R.id.ok).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
            dialog.dismiss();
        });
    }
}
