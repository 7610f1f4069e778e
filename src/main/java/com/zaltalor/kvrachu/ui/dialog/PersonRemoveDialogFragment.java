/*
 * Asks the user to confirm removing a person. The message and list position travel in the
 * arguments Bundle, so they survive the fragment being recreated. Yes posts a
 * PersonRemoveDialogEvent carrying the position, and Cancel only dismisses. Subscribers get the
 * position unchanged and decide what it refers to.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class PersonRemoveDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "PersonRemoveDialogFragment";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITION = "position";

    @Inject
    protected EventBus mBus;

    /**
     * Use this factory rather than a constructor, so the message and position are in arguments
     * that onCreateDialog reads back.
     */
    public static PersonRemoveDialogFragment newInstance(String message, int position) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_POSITION, position);
        PersonRemoveDialogFragment fragment = new PersonRemoveDialogFragment();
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
        Bundle arguments = getArguments();
        String message = arguments.getString(ARG_MESSAGE);
        // Declared final so the anonymous callback below can post it.
        final int position = arguments.getInt(ARG_POSITION);

        // With autoDismiss off, each callback closes the dialog itself; the positive one does so
        // after posting.
        Dialog dialog = new MaterialDialog.Builder(getActivity())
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
                        mBus.post(new PersonRemoveDialogEvent(position));
                        dialog.dismiss();
                    }
                })
                .build();

        // Also makes the fragment non-cancelable, so the back key cannot dismiss it without a
        // button press.
        setCancelable(false);
        return dialog;
    }

    /**
     * Event posted on the bus; position is the value given to newInstance.
     */
    public static class PersonRemoveDialogEvent {

        private int position;

        public PersonRemoveDialogEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
