/*
 * Shows a yes/no confirmation as a fully expanded bottom sheet, with a subtitle supplied by the
 * caller, and reports the answer to a listener. setupDialog inflates the layout, expands the sheet
 * and wires both buttons. Each button calls the listener, marks the dialog as answered and then
 * dismisses it. onDismiss calls onNo only when no button has answered, so closing the sheet any
 * other way also counts as a refusal.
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

public class OnlineConfirmBottomSheetDialog extends BaseBottomSheetDialogFragment {

    public static final String TAG = "OnlineConfirmBottomSheetDialog";

    OnBottomSheetDialogFragment listener;
    String text;
    /**
     * True once a button has handled the answer, so the dismissal that follows does not also
     * report onNo.
     */
    private boolean answered;

    public interface OnBottomSheetDialogFragment {
        void onYes();
        void onNo();
    }

    public OnlineConfirmBottomSheetDialog() {}

    /**
     * The listener and text live only in fields, not in arguments. When the framework recreates
     * the fragment through the no-arg constructor, both are null: the null checks then skip every
     * callback, and the subtitle is set to null.
     */
    public OnlineConfirmBottomSheetDialog(OnBottomSheetDialogFragment listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null && !answered) listener.onNo();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Reset on each setup so a fresh dialog starts unanswered.
        answered = false;

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_online_confirm_bottom_sheet, null);
        dialog.setContentView(contentView);

        // The sheet's container, the parent of the inflated content, carries the
        // BottomSheetBehavior in its CoordinatorLayout params; STATE_EXPANDED opens it fully
        // instead of at the peek height.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();

        ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            if (listener != null) {
                listener.onYes();
            }
            // Set before dismiss(), because dismissing runs onDismiss, which would otherwise add a
            // second callback, onNo.
            answered = true;
            dialog.dismiss();
        });

        dialog.findViewById(R.id.no).setOnClickListener(v -> {
            if (listener != null) {
                listener.onNo();
            }
            answered = true;
            dialog.dismiss();
        });

        TextView subtitle = contentView.findViewById(R.id.subtitle);
        // Guards against a layout without a subtitle view.
        if (subtitle != null) {
            subtitle.setText(this.text);
        }
    }
}
