/*
 * Shows a dialog that cannot be cancelled and asks for a phone number, prefilled from the message
 * argument. It reports the user's choice over the injected EventBus. onCreate injects the bus
 * before onCreateDialog builds the view, so every click listener can post. A text watcher
 * revalidates on each edit and greys out or restores the activate button through setButtonEnabled.
 * Activating posts an ActivateCodeDialogEvent with the phone and leaves the dialog open. The two
 * reminder buttons post a SaveReminderChoiceAndShowCardDialogEvent with false or true, then
 * dismiss it.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.fragment.LoginFragment;
import com.zaltalor.kvrachu.ui.tool.TextWatcherAdapter;
import com.zaltalor.kvrachu.ui.validate.PhoneValidator;
import com.zaltalor.kvrachu.ui.widget.PhoneTextError;
import com.zaltalor.kvrachu.util.UIUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class PhoneNotSetDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "PhoneNotSetDialogFragment";

    private static final String ARG_MESSAGE = "message";

    /**
     * Not private, so the members injector in this package can assign it directly.
     */
    @Inject
    protected EventBus mBus;

    /**
     * The message goes into the arguments bundle rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static PhoneNotSetDialogFragment newInstance(String message) {

        final Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);

        final PhoneNotSetDialogFragment fragment = new PhoneNotSetDialogFragment();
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

        // Precondition: the fragment was built by newInstance, since getArguments is read without
        // a null check. A null or empty message takes the disabled-button branch below.
        final String message = getArguments().getString(ARG_MESSAGE);

        final View dialogView = View.inflate(getActivity(), R.layout.layout_not_active_phone, null);

        final PhoneTextError phoneText = (PhoneTextError) dialogView.findViewById(R.id.phone);
        final TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(R.string.login_not_activate_not_set_phone_title);

        final View activateButton = dialogView.findViewById(R.id.activate_button);
        final View remindButton = dialogView.findViewById(R.id.remind_button);
        final View closeRemindButton = dialogView.findViewById(R.id.close_remind_button);
        closeRemindButton.setVisibility(View.VISIBLE);

        // With autoDismiss and cancelable both off, the dialog stays open until a listener below
        // calls dismiss. The activate path never does.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(dialogView, false)
                .cancelable(false)
                .autoDismiss(false)
                .build();

        // This runs before the watcher is attached, so the prefill does not trigger onTextChanged.
        // The starting button state is set after the validator is added instead.
        phoneText.setText(message);

        phoneText.getTextView().addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(final CharSequence charSequence,
                                      final int s,
                                      final int start,
                                      final int count) {

                // The button is enabled only when validation passes and the field is not empty.
                // Example: clearing the field gives validate false and length 0, so the button is
                // greyed and the error is set to null. The empty field then shows no error.
                final boolean isEnabledBtn = phoneText.validate() && phoneText.getText().length() > 0;
                if (!isEnabledBtn && TextUtils.isEmpty(phoneText.getText())) phoneText.setError(null);
                setButtonEnabled(activateButton, isEnabledBtn);
            }
        });

        phoneText.addValidator(new PhoneValidator(getActivity(), phoneText));

        // A prefilled number is validated once and the button keeps its inflated state until the
        // first edit. With no number, the button starts disabled.
        if (!TextUtils.isEmpty(message)) {
            phoneText.validate();
        } else {
            setButtonEnabled(activateButton, false);
        }

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This checks the current error state rather than revalidating. An invalid prefill
                // leaves the button enabled, so this check is what stops posting a bad number.
                if (!phoneText.hasError()) {

                    String phone = UIUtils.getPhone(phoneText);

                    mBus.post(new ActivateCodeDialogFragment.ActivateCodeDialogEvent(phone));

                }
            }
        });

        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBus.post(new LoginFragment.SaveReminderChoiceAndShowCardDialogEvent(false));
                dialog.dismiss();
            }
        });

        closeRemindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBus.post(new LoginFragment.SaveReminderChoiceAndShowCardDialogEvent(true));
                dialog.dismiss();
            }
        });

        // Repeats the builder setting at fragment level, so back presses and outside taps cannot
        // close the dialog.
        setCancelable(false);

        return dialog;
    }

    /**
     * Enables the view when enabled is true. When disabled, the background gets a grey SRC_ATOP
     * tint. Enabling again clears the tint.
     */
    private void setButtonEnabled(final View view, boolean enabled) {

        if (!enabled) {
            view.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            view.getBackground().clearColorFilter();
        }

        view.setEnabled(enabled);
    }
}
