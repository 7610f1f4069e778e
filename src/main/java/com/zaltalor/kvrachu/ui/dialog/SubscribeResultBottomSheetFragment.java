/*
 * Bottom sheet that shows one line of text and an OK button, opening fully expanded. The text is
 * either given directly or built in setupDialog from a BookingRecord's code. Either way the
 * listener gets onClose once, from the OK button or from onCancel.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.BookingRecord;

/**
 * Confirms a booking, with the text given by the caller.
 * The listener hears when the sheet is closed, by its button or by swiping it away.
 */
public class SubscribeResultBottomSheetFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = "SubscribeResultBottomSheetFragment";

    OnBottomSheetDialogFragment listener;
    /**
     * Each constructor sets only one of text and record, and both stay null after recreation
     * through the no-argument constructor.
     */
    String text;
    BookingRecord record;

    public interface OnBottomSheetDialogFragment {
        void onClose();
    }

    public SubscribeResultBottomSheetFragment() {}

    public SubscribeResultBottomSheetFragment(OnBottomSheetDialogFragment listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    /**
     * The booking made by the waiting-list flow: its code is shown.
     */
    public SubscribeResultBottomSheetFragment(OnBottomSheetDialogFragment listener, BookingRecord record) {
        this.listener = listener;
        this.record = record;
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

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_subscribe_result_bottom_sheet, null);
        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        ((BottomSheetBehavior) lp.getBehavior()).setState(BottomSheetBehavior.STATE_EXPANDED);

        // A record takes precedence: its code is formatted into subscribe_result_code and
        // overwrites text. With a null record the caller's text is shown, and if that is null too
        // the view is set to null, which a TextView shows as empty.
        if (record != null) {
            text = getString(R.string.subscribe_result_code, record.getCode());
        }
        ((TextView) contentView.findViewById(R.id.text)).setText(text);
        contentView.findViewById(R.id.ok).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
            dialog.dismiss();
        });
    }
}
