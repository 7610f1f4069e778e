/*
 * Shows a message with an indeterminate spinner, and the caller chooses whether it can be
 * cancelled. Both values pass through the arguments bundle so they survive recreation.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG_NAME = "ProgressDialogFragment";

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CANCELABLE = "cancelable";

    public static ProgressDialogFragment newInstance(String message, boolean cancelable) {

        final Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_CANCELABLE, cancelable);

        final ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Precondition: built by newInstance, since the arguments are used without a null check.
        final Bundle args = getArguments();
        final String message = args.getString(ARG_MESSAGE);
        final boolean cancelable = args.getBoolean(ARG_CANCELABLE);

        // progress(true, 0) selects an indeterminate spinner, so the maximum of 0 plays no part.
        final Dialog dialog = new MaterialDialog.Builder(getActivity())
                .content(message)
                .cancelable(cancelable)
                .progress(true, 0)
                .build();

        // Applied to the fragment as well as the builder so both agree on whether back presses
        // close it.
        setCancelable(cancelable);

        return dialog;
    }
}
