/*
 * Shows a warning that cannot be cancelled, with continue and cancel buttons. On continue it posts
 * a PolyclinicsDialogEvent on the injected EventBus, carrying the position given to newInstance.
 * The position travels through the arguments bundle so it survives recreation, and onCreate must
 * inject the bus before any button can post.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class PolyclinicsDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "PolyclinicsDialogFragment";

    private static final String ARG_POSITION = "position";

    @Inject
    protected EventBus mBus;

    public static PolyclinicsDialogFragment newInstance(int position) {

        final Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);

        final PolyclinicsDialogFragment fragment = new PolyclinicsDialogFragment();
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
        // Precondition: built by newInstance. A missing key would read as 0.
        final int position = getArguments().getInt(ARG_POSITION);
        // With autoDismiss off, the buttons do not close the dialog themselves, so each callback
        // dismisses it explicitly.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .autoDismiss(false)
                .content(R.string.polyclinics_dialog_warning)
                .title(R.string.empty)
                .positiveText(R.string.dialog_button_continue)
                .positiveColorRes(R.color.dialog_button_color)
                .negativeText(R.string.dialog_button_cancel_verb)
                .negativeColorRes(R.color.dialog_button_grey)
                .iconRes(R.drawable.ic_alert_big)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onNegative(final MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only the continue button posts; cancel dismisses without notifying
                        // subscribers.
                        mBus.post(new PolyclinicsDialogEvent(position));
                        dialog.dismiss();
                    }
                })
                .build();

        setCancelable(false);

        return dialog;
    }

    /**
     * Holds only the position; the subscriber decides what it refers to.
     */
    public static class PolyclinicsDialogEvent {

        private int position;

        public PolyclinicsDialogEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
