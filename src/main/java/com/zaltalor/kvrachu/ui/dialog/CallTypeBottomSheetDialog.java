/*
 * Shows a themed bottom sheet, opened fully expanded, that lets the user choose an audio or a
 * video call. Each button notifies the listener passed to the constructor and then dismisses the
 * dialog.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;

public class CallTypeBottomSheetDialog extends BaseBottomSheetDialogFragment {
	public static final String TAG = "CallTypeBottomSheetDialog";
	public interface OnBottomSheetDialogFragment {
		void onAudio();
		void onVideo();
		void onClose();
	}
	OnBottomSheetDialogFragment listener;

	public CallTypeBottomSheetDialog() { }
	/**
	 * The listener is set only here. With the no-argument constructor it stays null, and the
	 * buttons just dismiss the dialog.
	 */
	public CallTypeBottomSheetDialog(OnBottomSheetDialogFragment listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is applied in onCreate, before the dialog is built, so the bottom sheet theme
		// takes effect.
		setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.call_type_bottom_sheet, null);
		dialog.setContentView(contentView);
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
		BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) layoutParams.getBehavior();
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		// The listener is notified before dismissing, so it sees the choice while the dialog still
		// exists.
		contentView.findViewById(R.id.audio).setOnClickListener( v -> {
			if (listener != null)  listener.onAudio();
			dialog.dismiss();
		});
		contentView.findViewById(R.id.video).setOnClickListener( v -> {
			if (listener != null)  listener.onVideo();
			dialog.dismiss();
		});
	}
}
