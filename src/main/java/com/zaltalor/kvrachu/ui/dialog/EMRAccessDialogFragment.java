/*
 * Shows a dialog that asks for a phone number, prefilled from the fragment argument, and reports
 * the user's choice through the injected EventBus. Activate posts an ActivateCodeDialogEvent
 * carrying the phone when the field has no error. The close button and the Back key post
 * CloseDialogEvent(true), and each of these paths then dismisses the dialog. A text watcher
 * revalidates on every edit and grays out the activate button while input is invalid or empty. The
 * fragment listens on the bus between onStart and onStop and closes itself on a successful
 * VerifyCodeShowCardDialogEvent.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.fragment.EMRAccessFragment;
import com.zaltalor.kvrachu.ui.tool.TextWatcherAdapter;
import com.zaltalor.kvrachu.ui.validate.PhoneValidator;
import com.zaltalor.kvrachu.ui.widget.PhoneTextError;
import com.zaltalor.kvrachu.util.UIUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class EMRAccessDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "EMRAccessDialogFragment";

    private static final String ARG_PHONE = "phone";

    @Inject
    protected EventBus mBus;

    public EMRAccessDialogFragment() {
    }

    /**
     * The gray SRC_ATOP tint and the enabled flag always change together, so a disabled button
     * also looks disabled.
     */
    private void setButtonEnabled(View button, boolean enable) {

        if (!enable) {
            button.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            button.getBackground().clearColorFilter();
        }
        button.setEnabled(enable);
    }

    /**
     * The phone is kept in the arguments Bundle so it is still there when the fragment is
     * recreated; onCreateDialog reads it back.
     */
    public static EMRAccessDialogFragment newInstance(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PHONE, phone);
        EMRAccessDialogFragment fragment = new EMRAccessDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here because the listeners built in onCreateDialog and the
        // registration in onStart both use mBus.
        getComponent().inject(this);
    }

    @Override
    @SuppressWarnings("all")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String phone = this.getArguments().getString(ARG_PHONE);

        View view = View.inflate(getActivity(), R.layout.layout_emk_access_phone, null);

        final PhoneTextError phoneText = (PhoneTextError) view.findViewById(R.id.phone);
        final View activateButton = view.findViewById(R.id.activate_button);
        View closeRemindButton = view.findViewById(R.id.close_remind_button);

        // With autoDismiss(false), tapping a button does not close the dialog by itself, so each
        // handler calls dismiss() explicitly.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .cancelable(false)
                .autoDismiss(false).build();

        // The dialog is not cancelable, so this listener handles Back instead. It acts only on key
        // release and returns true to consume the event.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back key closes the dialog
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    mBus.post(new EMRAccessFragment.CloseDialogEvent(true));
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the field shows an error, the tap is ignored and the dialog stays open.
                if (!phoneText.hasError()) {
                    String phone = UIUtils.getPhone(phoneText);
                    mBus.post(new ActivateCodeDialogFragment.ActivateCodeDialogEvent(phone));
                    dialog.dismiss();
                }
            }
        });

        closeRemindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBus.post(new EMRAccessFragment.CloseDialogEvent(true));
                dialog.dismiss();
            }
        });

        phoneText.setText(phone);
        phoneText.addValidator(new PhoneValidator(getActivity(), phoneText));
        phoneText.getTextView().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ok needs both a passing validation and non-empty text. Deleting every digit
                // gives ok false with empty text, so the error is cleared and the button is only
                // disabled. Non-empty text that fails validation keeps its error.
                boolean ok = phoneText.validate() && phoneText.getText().length() > 0;
                if (!ok && TextUtils.isEmpty(phoneText.getText())) {
                    // по пустому полю ошибку сразу не показываем
                    phoneText.setError(null);
                }
                setButtonEnabled(activateButton, ok);
            }
        });

        phoneText.addValidator(new PhoneValidator(getActivity(), phoneText));

        // A prefilled number is validated at once so an invalid one shows its error on opening.
        // The watcher was attached after setText, so only the empty case disables the button here.
        if (!TextUtils.isEmpty(phone)) {
            phoneText.validate();
        } else {
            setButtonEnabled(activateButton, false);
        }
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The bus calls this on the main thread while the fragment is registered. A false result
     * leaves the dialog open.
     */
    public void onEventMainThread(VerifyCodeDialogFragment.VerifyCodeShowCardDialogEvent event) {
        if (event.getResult()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered to it.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

}
