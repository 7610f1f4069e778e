/*
 * Two-button dialog for a user who is not logged in: the positive button opens LoginActivity and
 * the grey cancel button just closes the dialog. It takes no arguments, so newInstance only
 * constructs it, and onCreate injects the bus and data storage before the dialog is built.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Tells a user who is not logged in that the section needs a login, and offers the login screen.
 */
public class RecordNotAuthDialogFragment extends BaseDialogFragment {

    @Inject
    protected EventBus mBus;
    @Inject
    protected DataStorage mDataStorage;

    public static RecordNotAuthDialogFragment newInstance() {
        return new RecordNotAuthDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The login intent is built at click time from the activity hosting the fragment, and that
        // activity stays open underneath the login screen.
        return new MaterialDialog.Builder(getActivity())
                .content(R.string.record_not_auth_message)
                .positiveText(R.string.record_not_auth_login)
                .positiveColorRes(R.color.dialog_button_color)
                .negativeText(R.string.dialog_button_cancel)
                .negativeColorRes(R.color.dialog_button_grey)
                .onPositive((dialog, which) -> startActivity(new Intent(getActivity(), LoginActivity.class)))
                .build();
    }
}
