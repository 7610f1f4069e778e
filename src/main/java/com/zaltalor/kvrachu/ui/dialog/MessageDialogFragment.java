/*
 * Builds a one-button dialog from two fragment arguments: the message, parsed as HTML, and an
 * optional button label. Both are kept in the fragment's Bundle, so they are there again when the
 * system recreates the dialog.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Plain message with one button that closes it. The message is read as HTML.
 */
public class MessageDialogFragment extends BaseDialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON = "button";

    @Inject
    protected EventBus mBus;

    /**
     * Passes no label, so the button shows the OK string.
     */
    public static MessageDialogFragment newInstance(String message) {
        return newInstance(null, message);
    }

    /**
     * A null button text falls back to OK.
     */
    public static MessageDialogFragment newInstance(String buttonText, String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, buttonText);
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before the dialog is built.
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null message becomes an empty string before Html.fromHtml, so the dialog then shows no
        // text. For example, "<b>Done</b>" shows a bold "Done".
        String message = getArguments().getString(ARG_MESSAGE);
        String button = getArguments().getString(ARG_BUTTON);
        return new MaterialDialog.Builder(getActivity())
                .content(Html.fromHtml(message != null ? message : ""))
                .positiveText(button != null ? button : getString(R.string.dialog_button_ok))
                .positiveColorRes(R.color.dialog_button_color)
                .build();
    }
}
