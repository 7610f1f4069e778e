/*
 * Bottom sheet that inflates a fixed layout, opens fully expanded and closes when its close view
 * is tapped; it takes no input and reports nothing back.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;

/**
 * Static information about booking a paid appointment, closed by its button.
 */
public class SubscribeInfoBottomSheetFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = "SubscribeInfoBottomSheetFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_subscribe_info_bottom_sheet, null);
        dialog.setContentView(contentView);
        // Valid only after setContentView, because the inflated view's parent is the sheet
        // container whose layout params hold the BottomSheetBehavior. Setting it expanded skips
        // the collapsed peek height.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        ((BottomSheetBehavior) lp.getBehavior()).setState(BottomSheetBehavior.STATE_EXPANDED);
        contentView.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
    }
}
