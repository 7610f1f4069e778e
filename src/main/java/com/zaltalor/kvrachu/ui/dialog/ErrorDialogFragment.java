/*
 * Shows a non-cancellable error dialog whose text comes from the fragment arguments: a plain
 * message, or a ResponseBase's error string and error code. The factories pack the message and a
 * caller-chosen code into the arguments. onCreate injects the event bus and onCreateDialog builds
 * the dialog. Unless setCallback supplied a callback first, pressing OK posts an ErrorDialogEvent
 * carrying that code and dismisses the dialog.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.model.ResponseBase;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ErrorDialogFragment extends BaseDialogFragment {
	/**
	 * Codes a caller may pass to newInstance and later read back from ErrorDialogEvent; of these,
	 * only SERVER_DOWN changes how the dialog looks.
	 */
	public static final int REGION_CHOOSE = 1;
	public static final int SERVER_DOWN = 501;
	public static final int SESSION_INVALIDE = -1;
	public static final int DEFAULT_CODE = 0;

	public static final String TAG_NAME = "ErrorDialogFragment";

	private static final String ARG_MESSAGE = "message";
	private static final String ARG_MESSAGE_CODE = "message_code";
	private static final String ARG_CODE = "code";

	/**
	 * Kept only in a field and not in the arguments, so a fragment recreated by the system has no
	 * callback and falls back to posting on the bus.
	 */
	private MaterialDialog.ButtonCallback callback;

	@Inject
	protected EventBus mBus;

	private int code;

	public static ErrorDialogFragment newInstance(CharSequence message) {
		return newInstance(message, DEFAULT_CODE);
	}

	public static ErrorDialogFragment newInstance(CharSequence message, int code) {
		Bundle args = new Bundle();
		args.putCharSequence(ARG_MESSAGE, message);
		args.putInt(ARG_CODE, code);

		ErrorDialogFragment fragment = new ErrorDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static ErrorDialogFragment newInstanceFromResponse(ResponseBase msg) {
		return newInstanceFromResponse(msg, DEFAULT_CODE);
	}

	private static ErrorDialogFragment newInstanceFromResponse(ResponseBase message, int code) {
		Bundle args = new Bundle();
		args.putCharSequence(ARG_MESSAGE, message.getErrorString());
		args.putInt(ARG_MESSAGE_CODE, message.getErrorCode());
		args.putInt(ARG_CODE, code);

		ErrorDialogFragment fragment = new ErrorDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must happen here, before onCreateDialog, because the default button callback
		// reads mBus.
		getComponent().inject(this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		CharSequence message = args.getCharSequence(ARG_MESSAGE);
		final int code = args.getInt(ARG_CODE);

		CharSequence resError = getString(R.string.application_error);

		// A null or empty message falls back to the application_error string; for example,
		// newInstance("") shows that resource text.
		CharSequence msg = ((message != null) && (message.length() > 0)) ? message : resError;

		// The text is parsed as HTML, so markup in server error strings is rendered rather than
		// shown literally.
		Spanned sp = Html.fromHtml(msg.toString());

		MaterialDialog.Builder builder;

		// Only SERVER_DOWN (501) adds a fixed title; every code gets the same icon and OK button.
		if (args.getInt(ARG_CODE) == SERVER_DOWN)
		{
			 builder = new MaterialDialog.Builder(getActivity()).cancelable(false).autoDismiss(false)
					.content(sp).title("Внимание!")
					 .iconRes(R.drawable.ic_alert_big)
					 .positiveText(R.string.dialog_button_ok).positiveColorRes(R.color.dialog_button_color);
		}
		else
		{
			 builder = new MaterialDialog.Builder(getActivity()).cancelable(false).autoDismiss(false)
					.content(sp)
					.iconRes(R.drawable.ic_alert_big)
					.positiveText(R.string.dialog_button_ok).positiveColorRes(R.color.dialog_button_color);
		}

		// Because autoDismiss is false, a custom callback has to dismiss the dialog itself, as the
		// default one does.
		if (callback != null) {
			builder.callback(callback);
		} else {
			builder.callback(new MaterialDialog.ButtonCallback() {
				@Override
				public void onPositive(MaterialDialog dialog) {
					mBus.post(new ErrorDialogEvent(code));
					dialog.dismiss();
				}
			});
		}

		setCancelable(false);
		return builder.build();
	}

	public void setCallback(MaterialDialog.ButtonCallback callback) {
		this.callback = callback;
	}

	public static class ErrorDialogEvent {
		private int code;

		public ErrorDialogEvent() {
			this(DEFAULT_CODE);
		}

		public ErrorDialogEvent(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	@Override
	public void show(final FragmentManager manager, final String tag) {
		try {
			final FragmentTransaction fragmentTransaction = manager.beginTransaction();
			fragmentTransaction.add(this, tag);
			fragmentTransaction.commitAllowingStateLoss();
		} catch (final IllegalStateException exception) {
			exception.printStackTrace();
		}
	}
}
