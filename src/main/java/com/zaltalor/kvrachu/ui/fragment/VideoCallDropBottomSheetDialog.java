/*
 * Bottom sheet shown when a video call ends or is dropped. It opens fully expanded and, whether
 * the user taps the button or swipes the sheet hidden, it calls the optional listener's onClose
 * and dismisses itself. The finished flag swaps the button, icon and texts for a
 * finished-consultation message. The listener and flag are set only through the constructors, not
 * through arguments.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.dialog.BaseBottomSheetDialogFragment;

public class VideoCallDropBottomSheetDialog extends BaseBottomSheetDialogFragment {

    public static final String TAG = "CallTypeBottomSheetDialog";

    boolean finished;
    OnBottomSheetDialogFragment listener;

    /**
     * Leaves listener null and finished false; every use of listener below checks for null.
     */
    public VideoCallDropBottomSheetDialog() {
    }

    public VideoCallDropBottomSheetDialog(OnBottomSheetDialogFragment listener) {
        super();
        this.listener = listener;
        this.finished = false;
    }

    public VideoCallDropBottomSheetDialog(OnBottomSheetDialogFragment listener, boolean finished) {
        super();
        this.listener = listener;
        this.finished = finished;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-sheet theme in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflated without a parent, then set as content. Its parent then becomes the sheet
        // container, whose CoordinatorLayout params carry the BottomSheetBehavior that is cast
        // below.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.video_call_drop_bottom_sheet_dialog, null);
        dialog.setContentView(contentView);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams.getBehavior();

        // Starts expanded, so the whole message shows without any dragging.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        TextView negative = contentView.findViewById(R.id.negative);

        // The button and the swipe-away path both call onClose before dismissing, so the caller
        // sees the same result either way.
        negative.setOnClickListener(v -> {
            if(listener != null) listener.onClose();
            dialog.dismiss();
        });

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the hidden state counts as a close; dragging, settling or collapsing do
                // nothing.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if(listener != null) listener.onClose();
                    dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // Finished mode: the button uses the primary colour, the icon becomes the confirm drawable
        // on a transparent background, and the title and subtitle get the completion texts.
        if(finished){
            negative.setText("ПОНЯТНО");
            negative.setTextColor(getResources().getColor(R.color.theme_primary));
            ImageView icon = contentView.findViewById(R.id.icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_online_confirm));
            icon.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            ((TextView) contentView.findViewById(R.id.title)).setText("Консультация закончена");
            ((TextView) contentView.findViewById(R.id.sub_title)).setText("Вы получите уведомление, как только врач добавит результаты и заключение в вашу историю болезни.");
        }

    }

    /**
     * Callback for the caller; onClose runs on both close paths, just before the sheet is
     * dismissed.
     */
    public interface OnBottomSheetDialogFragment {
        void onClose();
    }
}
