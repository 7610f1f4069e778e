/*
 * Dialog for a phone number that is not active. The user can edit the number and ask for
 * activation, or choose one of two reminder options. Activation posts an ActivateCodeDialogEvent
 * only when the field has no error, and leaves the dialog open. The two reminder buttons post
 * SaveReminderChoiceAndShowCardDialogEvent with false or true and dismiss. While started, the
 * fragment is registered on the bus and closes itself when a successful
 * VerifyCodeShowCardDialogEvent arrives. A phrase in the policy text is made clickable and opens
 * the policy page in a browser.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.fragment.LoginFragment;
import com.zaltalor.kvrachu.ui.tool.TextWatcherAdapter;
import com.zaltalor.kvrachu.ui.validate.PhoneValidator;
import com.zaltalor.kvrachu.ui.widget.PhoneTextError;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.UIUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class PhoneNotActiveDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "PhoneNotActiveDialogFragment";

    private static final String ARG_PHONE = "phone";

    @Inject
    protected EventBus mBus;

    /**
     * A disabled button gets a grey SRC_ATOP filter over its background; an enabled one has the
     * filter cleared, so its look follows its state.
     */
    private void setButtonEnabled(View btn, boolean enable) {
        if (!enable)
            btn.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        else
            btn.getBackground().clearColorFilter();
        btn.setEnabled(enable);
    }

    /**
     * Turns one fixed phrase of the layout text into a link. The text must contain conditionWord:
     * indexOf would return -1, and setSpan rejects a negative start.
     */
    private void initPolicyView(TextView text) {
        String fullText = text.getText().toString();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(fullText);
        String conditionWord = "с политикой обработки персональных данных";

        int start = fullText.indexOf(conditionWord);
        spannable.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        PhoneNotActiveDialogFragment.this.showPolicy();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The link is drawn in subscribe_phone_color with no underline.
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.subscribe_phone_color));
                        ds.setUnderlineText(false);
                    }
                },
                start,
                start + conditionWord.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        text.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The phone number goes into arguments, so onCreateDialog can read it after recreation.
     */
    public static PhoneNotActiveDialogFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        PhoneNotActiveDialogFragment fragment = new PhoneNotActiveDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the page address from the stored base URL, falling back to the given default, plus
     * "/about/conf", and opens it with ACTION_VIEW.
     */
    private void showPolicy() {
        startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(PrefUtils.getBaseUrl(requireContext(), "https://health-portal.example") + "/about/conf")
                )
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String phone = arguments.getString(ARG_PHONE);
        View view = View.inflate(getActivity(), R.layout.layout_not_active_phone, null);
        final PhoneTextError phoneText = (PhoneTextError) view.findViewById(R.id.phone);
        final View activateButton = view.findViewById(R.id.activate_button);
        final View remindButton = view.findViewById(R.id.remind_button);
        final View closeRemindButton = view.findViewById(R.id.close_remind_button);

        // The close-reminder button is made visible here rather than left to the layout.
        closeRemindButton.setVisibility(View.VISIBLE);

        // No dialog buttons are added; all three actions live in the custom view, and autoDismiss
        // plus cancelable off mean only code closes the dialog.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .cancelable(false)
                .autoDismiss(false)
                .build();

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the field shows an error, a tap does nothing; a valid number is read
                // through UIUtils.getPhone and posted.
                if (!phoneText.hasError()) {
                    final String phone = UIUtils.getPhone(phoneText);
                    mBus.post(new ActivateCodeDialogFragment.ActivateCodeDialogEvent(phone));
                }
            }
        });

        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false here and true for the close button below are the only difference between
                // the two reminder buttons.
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

        // The text is set before the watcher is attached, so this initial value does not run the
        // watcher.
        phoneText.setText(phone);
        phoneText.addValidator(new PhoneValidator(getActivity(), phoneText));

        phoneText.getTextView().addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only for a valid, non-empty number. Clearing the field
                // removes the error message but still disables the button.
                boolean canEnableButton = phoneText.validate() && phoneText.getText().length() > 0;
                if (!canEnableButton && TextUtils.isEmpty(phoneText.getText())) {
                    phoneText.setError(null);
                }
                PhoneNotActiveDialogFragment.this.setButtonEnabled(activateButton, canEnableButton);
            }
        });

        phoneText.addValidator(new PhoneValidator(getActivity(), phoneText));

        // A preset number is validated at once so any error shows immediately; an empty one just
        // disables the button.
        if (!TextUtils.isEmpty(phone)) {
            phoneText.validate();
        } else {
            setButtonEnabled(activateButton, false);
        }

        TextView policyText = view.findViewById(R.id.policy_text);
        initPolicyView(policyText);

        // Also blocks the back key from cancelling the fragment.
        setCancelable(false);
        return dialog;
    }

    /**
     * The greenrobot EventBus calls this on the main thread by its method name; only a true result
     * closes the dialog.
     */
    public void onEventMainThread(VerifyCodeDialogFragment.VerifyCodeShowCardDialogEvent event) {
        if (event.getResult()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped do not reach it.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }
}
