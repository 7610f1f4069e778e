/*
 * Shows a dialog that cannot be cancelled, offering to join a queue with a doctor or without one,
 * and reports the pick through a listener. newInstance stores four flags in the arguments, and
 * onCreateDialog uses three of them to decide which choice buttons appear. Each choice button
 * calls the listener, if one is set, and then dismisses the dialog. The close button only
 * dismisses. The listener lives in a plain field rather than in the arguments, so setListener must
 * be called on the instance, and a recreated fragment starts without one.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;

/**
 * Диалог подтверждения записи в очередь: с врачом или без врача
 */
public class ScheduleCreateEvnQueueConrifmDialog extends BaseDialogFragment {


    /**
     * Each callback fires at most once per dialog, because the button that calls it dismisses the
     * dialog right after.
     */
    public interface ScheduleCreateEvnQueueConrifmDialogListener {
        void onWithoutDoctor();
        void onWithDoctor();

    }

    public static final String TAG_NAME = "ScheduleCreateEvnQueueConrifmDialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // With autoDismiss(false), nothing closes the dialog except the three dismiss calls below.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.schedule_create_queue_confirm_dialog, false)
                .cancelable(false)
                .autoDismiss(false).build();
        View view = dialog.getCustomView();
        final View withoutDoctorButton = view.findViewById(R.id.without_doctor);
        withoutDoctorButton.setOnClickListener(v -> {
            if (listener != null) listener.onWithoutDoctor();
            dialog.dismiss();
        });
        final View withDoctorButton = view.findViewById(R.id.with_doctor);
        withDoctorButton.setOnClickListener(v -> {
            if (listener != null) listener.onWithDoctor();
            dialog.dismiss();
        });
        View close = view.findViewById(R.id.negative);
        close.setOnClickListener(v -> dialog.dismiss());

        Bundle arguments = getArguments();
        // Each flag reads as false if its key is absent.
        boolean inQueueByMedStaffFact = arguments.getBoolean("inQueueByMedStaffFact");
        boolean inQueueByProfile = arguments.getBoolean("inQueueByProfile");
        boolean inQueueBySpec = arguments.getBoolean("inQueueBySpec");
        boolean hasFreeTickets = arguments.getBoolean("hasFreeTickets");

        // For example, flags (false, true, false) hide the with-doctor button and show the
        // without-doctor one. If all are false, only the close button is left.
        withDoctorButton.setVisibility(inQueueByMedStaffFact ? View.VISIBLE : View.GONE);
        withoutDoctorButton.setVisibility(inQueueByProfile || inQueueBySpec ? View.VISIBLE : View.GONE);

        return dialog;
    }

    /**
     * Null until setListener is called, and the click handlers check for null before calling it.
     */
    private ScheduleCreateEvnQueueConrifmDialogListener listener;

    public void setListener(ScheduleCreateEvnQueueConrifmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Only inQueueByMedStaffFact, inQueueByProfile and inQueueBySpec are read in onCreateDialog.
     */
    public static ScheduleCreateEvnQueueConrifmDialog newInstance(boolean inQueueByMedStaffFact, boolean inQueueByProfile, boolean inQueueBySpec, boolean hasFreeTickets) {
        ScheduleCreateEvnQueueConrifmDialog dialog = new ScheduleCreateEvnQueueConrifmDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("inQueueByMedStaffFact", inQueueByMedStaffFact);
        bundle.putBoolean("inQueueByProfile", inQueueByProfile);
        bundle.putBoolean("inQueueBySpec", inQueueBySpec);
        bundle.putBoolean("hasFreeTickets", hasFreeTickets);

        dialog.setArguments(bundle);
        return dialog;
    }
}
