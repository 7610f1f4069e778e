/*
 * Yes/cancel dialog whose message and list position travel in the arguments bundle. On yes it
 * posts an event carrying that position to the injected EventBus, so a subscriber can act on the
 * chosen row; cancel posts nothing.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Asks to confirm the specialist at a list position; confirming posts SpecialistDialogEvent with
 * that position.
 */
public class SpecialistDialogFragment extends BaseDialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITION = "position";

    /**
     * Must be injected in onCreate before the yes button can be pressed, since the click posts
     * through this field.
     */
    @Inject
    protected EventBus mBus;

    public static SpecialistDialogFragment newInstance(String message, int position) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_POSITION, position);
        SpecialistDialogFragment fragment = new SpecialistDialogFragment();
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
        // Read once into a final local for the click lambda. A missing key gives position 0, and
        // the message falls back to an empty string.
        final int position = getArguments().getInt(ARG_POSITION);
        return new MaterialDialog.Builder(getActivity())
                .content(getArguments().getString(ARG_MESSAGE, ""))
                .positiveText(R.string.dialog_button_yes)
                .positiveColorRes(R.color.dialog_button_color)
                .negativeText(R.string.dialog_button_cancel)
                .negativeColorRes(R.color.dialog_button_grey)
                .onPositive((dialog, which) -> mBus.post(new SpecialistDialogEvent(position)))
                .build();
    }

    /**
     * The position is fixed at construction and is only read back through getPosition.
     */
    public static class SpecialistDialogEvent {
        private final int position;

        public SpecialistDialogEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
