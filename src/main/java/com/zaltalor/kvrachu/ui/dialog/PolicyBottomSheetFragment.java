/*
 * Shows a title and a block of text in an expanded bottom sheet with a close button. The
 * two-argument constructor stores both strings in fields and in the arguments. onCreate reloads
 * the fields from the arguments, so an instance recreated through the empty constructor gets them
 * back before setupDialog binds them to the inflated views. onCreate also applies the bottom sheet
 * theme before the dialog is built.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;

public class PolicyBottomSheetFragment extends BaseBottomSheetDialogFragment {
    public static final String TAG = "PolicyBottomSheetFragment";

    String mText;
    String mTitle;

    /**
     * Needed for system recreation; in that case the strings come only from the saved arguments
     * read in onCreate.
     */
    public PolicyBottomSheetFragment() {}

    /**
     * Text and title are kept in the arguments too, so an instance recreated through the
     * no-argument constructor shows them again.
     */
    public PolicyBottomSheetFragment(String text, String title) {
        this.mText = text;
        this.mTitle = title;
        Bundle arguments = new Bundle();
        arguments.putString("text", text);
        arguments.putString("title", title);
        setArguments(arguments);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when there are no arguments, which leaves both fields null; setText then shows
        // blank text.
        if (getArguments() != null) {
            mText = getArguments().getString("text");
            mTitle = getArguments().getString("title");
        }
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }


    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        @SuppressLint("RestrictedApi") View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_policy_bottom_sheet, null);
        dialog.setContentView(contentView);
        // The sheet's behavior sits on the layout params of the content view's parent, so
        // setContentView must run first. The cast requires that parent to be inside a
        // CoordinatorLayout with a BottomSheetBehavior attached.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams.getBehavior();

        // Opens fully at once rather than as a partially collapsed peek.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        contentView.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());

        TextView title = (TextView)contentView.findViewById(R.id.title);
        TextView text = (TextView)contentView.findViewById(R.id.text);
        title.setText(mTitle);
        text.setText(mText);
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
}
