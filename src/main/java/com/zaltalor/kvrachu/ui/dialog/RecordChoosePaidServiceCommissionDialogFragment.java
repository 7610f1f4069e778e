/*
 * Shows a titled dialog with the caller's message and a single OK button. newInstance puts the
 * message into the arguments bundle, which the framework keeps when it recreates the fragment, and
 * onCreateDialog reads it back. onCreate fills the injected fields through the component before
 * the dialog is built.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Notice about the commission charged on a paid service.
 */
public class RecordChoosePaidServiceCommissionDialogFragment extends BaseDialogFragment {

    private static final String ARG_MESSAGE = "message";

    @Inject
    protected Repository repository;
    @Inject
    protected EventBus mBus;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;

    public static RecordChoosePaidServiceCommissionDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        RecordChoosePaidServiceCommissionDialogFragment fragment = new RecordChoosePaidServiceCommissionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null or absent message gives an empty body, because getString falls back to the empty
        // default. No positive callback is set, so OK only closes the dialog.
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.paid_service_commission_title)
                .content(getArguments().getString(ARG_MESSAGE, ""))
                .positiveText(R.string.dialog_button_ok)
                .positiveColorRes(R.color.dialog_button_color)
                .build();
    }
}
