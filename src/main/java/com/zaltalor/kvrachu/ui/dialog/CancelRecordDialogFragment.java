/*
 * Shows a modal yes/cancel confirmation for cancelling a record. When the user confirms, it posts
 * an event on the injected EventBus with the list position it was created for. The message and
 * position travel in the fragment arguments. onCreate must inject mBus before onCreateDialog
 * builds the buttons that use it.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class CancelRecordDialogFragment extends BaseDialogFragment {

	public static final String TAG_NAME = "CancelRecordDialogFragment";

	private static final String ARG_MESSAGE = "message";
	private static final String ARG_POSITION = "position";

	@Inject
	protected EventBus mBus;

	/**
	 * The arguments Bundle holds the message and position, so they survive the framework
	 * re-creating the fragment with the empty constructor.
	 */
	public static CancelRecordDialogFragment newInstance(String message, int position) {
		Bundle args = new Bundle();
		args.putString(ARG_MESSAGE, message);
		args.putInt(ARG_POSITION, position);

		CancelRecordDialogFragment fragment = new CancelRecordDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public CancelRecordDialogFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must happen here, before onCreateDialog, because the positive callback posts
		// on mBus.
		getComponent().inject(this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		String message = arguments.getString(ARG_MESSAGE);
		final int position = arguments.getInt(ARG_POSITION);
		// Both the builder and setCancelable(false) block back-press and outside-tap dismissal.
		// autoDismiss(false) means each button callback has to dismiss the dialog itself.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
				.cancelable(false)
				.autoDismiss(false)
				.content(message)
				.positiveText(R.string.dialog_button_yes)
				.positiveColorRes(R.color.dialog_button_color)
				.negativeText(R.string.dialog_button_cancel)
				.negativeColorRes(R.color.dialog_button_grey)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onNegative(MaterialDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onPositive(MaterialDialog dialog) {
						// The position tells the subscriber which record to cancel. Cancel posts
						// nothing.
						mBus.post(new CancelRecordDialogEvent(position));
						dialog.dismiss();
					}
				});
		setCancelable(false);
		return builder.build();
	}


	/**
	 * The event posted on the bus when the user confirms. It carries only the position from the
	 * arguments.
	 */
	public static class CancelRecordDialogEvent {

		private int position;

		public CancelRecordDialogEvent(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}
}
