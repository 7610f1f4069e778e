/*
 * Builds a one-button notice for the doctor passed to newInstance, which stores the Doctor as a
 * Serializable argument so it survives recreation. onCreateDialog reads the doctor back and takes
 * the body and title from it, and onCreate runs injection first.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Doctor;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Shown for a doctor whose schedule is not open for booking: the server's status message for the
 * doctor, or a general one.
 */
public class ScheduleEmptyDialogFragment extends BaseDialogFragment {

    private static final String ARG_DOCTOR = "doctor";

    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected EventBus mBus;
    @Inject
    protected DataStorage dataStorage;
    @Inject
    protected Repository repository;

    public static ScheduleEmptyDialogFragment newInstance(Doctor doctor) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DOCTOR, doctor);
        ScheduleEmptyDialogFragment fragment = new ScheduleEmptyDialogFragment();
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
        Doctor doctor = (Doctor) getArguments().getSerializable(ARG_DOCTOR);
        // A missing doctor is treated like one without a status, so the body falls back to the
        // general message.
        String status = doctor != null ? doctor.getStatusMsg() : null;
        // Both a null and an empty status pick the general string. For example, a doctor whose
        // status message is empty shows schedule_empty_message, while a doctor with a status shows
        // that text verbatim.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .content(TextUtils.isEmpty(status) ? getString(R.string.schedule_empty_message) : status)
                .positiveText(R.string.dialog_button_ok)
                .positiveColorRes(R.color.dialog_button_color);
        // The title is added only for a doctor with a non-empty full name; otherwise the dialog
        // has no title line at all.
        if (doctor != null && !TextUtils.isEmpty(doctor.getDoctorFio())) builder.title(doctor.getDoctorFio());
        return builder.build();
    }
}
