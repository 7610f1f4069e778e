/*
 * Shows a code-entry dialog that confirms a phone number. Type 1 sends a 4-digit PIN through
 * repository.phoneVerifyCode, and any other type sends the typed code with the person id through
 * repository.checkSmsCode. newInstance packs phone, type and person into the arguments, and
 * onCreate injects repository and mBus, which the listeners built in onCreateDialog depend on.
 * onCreateDialog wires OK, cancel, the back key and, for non-PIN types, a one-minute resend timer
 * that onDismiss stops. Outcomes leave through mBus events (show-card, close, resend, network
 * error) or through follow-up dialogs.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetSmsCodeResponse;
import com.zaltalor.kvrachu.server.model.PhoneVerifyCodeResponse;
import com.zaltalor.kvrachu.ui.fragment.EMRAccessFragment;
import com.zaltalor.kvrachu.ui.widget.EditTextError;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.UIUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class VerifyCodeDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "VerifyCodeDialogFragment";
    /**
     * Argument keys; onCreateDialog reads back exactly the keys that newInstance writes.
     */
    private static final String ARG_PHONE = "phone";
    private static final String ARG_TYPE = "type";
    private static final String ARG_PERSON = "person";

    @Inject
    protected Repository repository;
    @Inject
    protected EventBus mBus;
    /**
     * Created only for non-PIN types in onCreateDialog, so it stays null for type 1; onDismiss
     * checks for null before cancelling.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Puts the inputs in the arguments bundle so they are restored with the fragment. person is
     * unboxed by putLong, so passing null throws NullPointerException here.
     */
    public static VerifyCodeDialogFragment newInstance(String phone, int type, Long person) {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putInt(ARG_TYPE, type);
        args.putLong(ARG_PERSON, person);
        VerifyCodeDialogFragment fragment = new VerifyCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateDialog, because the click, key and timer
        // listeners all use repository or mBus.
        getComponent().inject(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        String phone = arg.getString(ARG_PHONE);
        int type = arg.getInt(ARG_TYPE);
        // getLong returns 0 when the key is missing.
        Long person = arg.getLong(ARG_PERSON);

        View view = View.inflate(getActivity(), R.layout.layout_verify_phone, null);
        EditTextError input = view.findViewById(R.id.code);
        input.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        PinEntryEditText pinEntryEditText = view.findViewById(R.id.pin_edit);
        TextView title = view.findViewById(R.id.title);
        TextView sub_title = view.findViewById(R.id.sub_title);
        // mask is the phone as shown to the user and also the substring highlighted in the title.
        // Example: "9123456789" becomes "+7 912 345-67-89". A 10-character value the pattern does
        // not match, null, or any other length is used unchanged.
        String mask;
        // Format a 10-digit number as +7 XXX XXX-XX-XX
        if (phone != null && phone.length() == 10)
            mask = phone.replaceFirst("(\\d{3})(\\d{3})(\\d{2})(\\d+)", "+7 $1 $2-$3-$4");
        else mask = phone;
        String message;
        // Type 1 uses the activation wording and any other type the wait-for-code wording; both
        // insert the masked phone.
        if (type == 1){
            message = getString(R.string.login_not_activate_active_phone_verify, mask);
            sub_title.setVisibility(View.VISIBLE);
        }
        else {
            message = getString(R.string.get_code_whait_code_msg, mask);
            sub_title.setVisibility(View.VISIBLE);
        }
        // Colours the masked phone inside the message with the link colour.
        title.setText(UIUtils.colorSubstring(message, mask, getResources().getColor(R.color.link)));


        // Not cancelable and no auto-dismiss, so only the explicit dismiss calls below close the
        // dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(view, false)
                .cancelable(false)
                .autoDismiss(false)
                .build();
        TextView policy = view.findViewById(R.id.policy);
        policy.setOnClickListener((v) -> {
            // Opens the base URL plus /about/conf in an external viewer; the literal is the
            // fallback handed to PrefUtils.getBaseUrl.
            String url = PrefUtils.getBaseUrl(requireContext(), "https://portal.example") + "/about/conf";
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        });
        Button ok = view.findViewById(R.id.ok);
        // Runs on every change to the PIN field. OK is enabled with the green background only at
        // exactly 4 characters; 3 or 5 characters disable it again.
        pinEntryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = "";
                if (pinEntryEditText.getText() != null) code = pinEntryEditText.getText().toString();
                ok.setEnabled(code.length() == 4);
                ok.setBackground(getContext().getResources().getDrawable(code.length() == 4 ? R.drawable.green_round_view : R.drawable.cardfile_req_request_descr));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // For a PIN (type 1) this starting state matches the watcher's state for anything other
        // than 4 characters. The other types read the code field, which OK checks when pressed.
        ok.setEnabled(type != 1);
        ok.setBackground(getContext().getResources().getDrawable(type != 1 ? R.drawable.green_round_view : R.drawable.cardfile_req_request_descr));
        Button cancel = view.findViewById(R.id.cancel);
        // OK reads the PIN field for type 1 and the code field otherwise; an empty code does
        // nothing.
        ok.setOnClickListener((v) -> {
            if (type == 1) {
                String code = UIUtils.getText(pinEntryEditText);
                if (Strings.isEmpty(code)) {
                    return;
                }

                // The positive action button is disabled while the request runs and re-enabled
                // when a response or a failure arrives.
                View button = dialog.getActionButton(DialogAction.POSITIVE);
                button.setEnabled(false);
                UIUtils.showProgressDialog(getFragmentManager(), getActivity(), false);

                // The request runs on the io scheduler and results come back on the main thread,
                // because they update views. The result is either a PhoneVerifyCodeResponse or
                // ErrorParams.
                Disposable subscribe = repository.phoneVerifyCode(code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result instanceof PhoneVerifyCodeResponse) {
                                PhoneVerifyCodeResponse mResult = (PhoneVerifyCodeResponse) result;
                                button.setEnabled(true);
                                UIUtils.hideProgressDialog(getFragmentManager());
                                // On success, posts the show-card event with true and closes this
                                // dialog.
                                if (mResult.isNoError()) {
                                    mBus.post(new VerifyCodeShowCardDialogEvent(true));
                                    dialog.dismiss();
                                } else {
                                    // On a server error the entry is reset: OK is disabled and
                                    // both fields are cleared.
                                    ok.setEnabled(false);
                                    ok.setBackground(getContext().getResources().getDrawable(R.drawable.cardfile_req_request_descr));
                                    pinEntryEditText.setText(null);
                                    input.setText(null);

                                    // Each of the three known error codes replaces this dialog
                                    // with a follow-up dialog. Any other code keeps this dialog
                                    // open for another attempt.
                                    if (mResult.getErrorCode() == PhoneVerifyCodeResponse.ERROR_CODE_PHONE_VERIFY_INVALID) {
                                        ErrorDialogFragment f2 = ErrorDialogFragment.newInstanceFromResponse(mResult);
                                        f2.show(getFragmentManager(), "ErrorDialogFragment");
                                        dialog.dismiss();
                                    } else if (mResult.getErrorCode() == PhoneVerifyCodeResponse.ERROR_CODE_PHONE_VERIFY_ACTIVATE) {
                                        VerifyCodePhoneVerifyDialogFragment f4 = VerifyCodePhoneVerifyDialogFragment.newInstance(getString(R.string.login_not_activate_active_phone_verify_activate));
                                        f4.show(getFragmentManager(), "PhoneVerifyDialogFragment");
                                        dialog.dismiss();
                                    } else if (mResult.getErrorCode() == PhoneVerifyCodeResponse.ERROR_CODE_PHONE_VERIFY_LIMIT) {
                                        VerifyCodePhoneVerifyDialogFragment f3 = VerifyCodePhoneVerifyDialogFragment.newInstance(getString(R.string.login_not_activate_active_phone_verify_limit));
                                        f3.show(getFragmentManager(), "PhoneVerifyDialogFragment");
                                        dialog.dismiss();
                                    }
                                }
                            } else if (result instanceof ErrorParams) {
                                ErrorParams errorParams = (ErrorParams) result;
                                button.setEnabled(true);
                                UIUtils.hideProgressDialog(getFragmentManager());
                                // Transport errors are forwarded on the bus, tagged with this
                                // fragment's id, and the dialog stays open.
                                mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                            }
                        }, throwable -> {
                            // Unexpected failures are logged, and the button and progress
                            // indicator are restored so the user can retry.
                            Ln.e(throwable);
                            button.setEnabled(true);
                            UIUtils.hideProgressDialog(getFragmentManager());
                        });

                // The subscription is kept in the inherited disposables collection.
                disposables.add(subscribe);
            } else {
                String code = UIUtils.getText(input);
                if (Strings.isEmpty(code)) {
                    return;
                }

                View button = dialog.getActionButton(DialogAction.POSITIVE);
                button.setEnabled(false);
                UIUtils.showProgressDialog(getFragmentManager(), getActivity(), false);

                // Same flow for non-PIN types, but checkSmsCode takes the person id along with the
                // code and answers with a GetSmsCodeResponse.
                Disposable subscribe = repository.checkSmsCode(person, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result instanceof GetSmsCodeResponse) {
                                GetSmsCodeResponse mResult = (GetSmsCodeResponse) result;
                                button.setEnabled(true);
                                UIUtils.hideProgressDialog(getFragmentManager());
                                if (mResult.isNoError()) {
                                    mBus.post(new VerifyCodeShowCardDialogEvent(true));
                                    dialog.dismiss();
                                } else {
                                    input.setText(null);
                                    // An invalid-code error here takes the same path as success:
                                    // the show-card event with true is posted and the dialog
                                    // closes. Any other error shows an error dialog over this one
                                    // and keeps it open.
                                    if (mResult.getErrorCode() == GetSmsCodeResponse.ERROR_CODE_PHONE_VERIFY_INVALID) {
                                        mBus.post(new VerifyCodeShowCardDialogEvent(true));
                                        dialog.dismiss();
                                    } else {
                                        ErrorDialogFragment f2 = ErrorDialogFragment.newInstanceFromResponse(mResult);
                                        f2.show(getFragmentManager(), "ErrorDialogFragment");
                                    }
                                }
                            } else if (result instanceof ErrorParams) {
                                ErrorParams errorParams = (ErrorParams) result;
                                button.setEnabled(true);
                                UIUtils.hideProgressDialog(getFragmentManager());
                                mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                            }
                        }, throwable -> {
                            // Failures are logged and the progress indicator is hidden.
                            Ln.e(throwable);
                            UIUtils.hideProgressDialog(getFragmentManager());
                        });

                disposables.add(subscribe);
            }
        });
        // For non-PIN types, cancelling also posts CloseDialogEvent so the screen listening on the
        // bus can react; type 1 only closes.
        cancel.setOnClickListener((v) -> {
            if (type == 1) {
                dialog.dismiss();
            } else {
                mBus.post(new EMRAccessFragment.CloseDialogEvent(true));
                dialog.dismiss();
            }
        });
        // Non-PIN types get a back-key handler and the resend timer; type 1 gets neither.
        if (type != 1) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // Only the key release is handled, so one back press posts one close event;
                    // returning true consumes the press.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        mBus.post(new EMRAccessFragment.CloseDialogEvent(true));
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Count down one minute, then offer to resend the code
            countDownTimer = new CountDownTimer(1000*60, 1000) {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left; 59400 ms, for example, shows 59.
                    sub_title.setText(getString(R.string.get_code_timer,String.valueOf(millisUntilFinished / 1000)));
                }

                @SuppressLint("ResourceAsColor")
                @Override
                public void onFinish() {
                    // The subtitle becomes a link-coloured resend action.
                    sub_title.setText(R.string.dialog_button_get_code_resend);
                   int _color = getResources().getColor(R.color.link);
                    sub_title.setTextColor(_color);
                    sub_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Posts the unmasked phone in an ActivateCodeDialogEvent, then closes
                            // this dialog.
                            mBus.post(new ActivateCodeDialogFragment.ActivateCodeDialogEvent(phone));
                            dialog.dismiss();
                        }
                    });
                }
            };
            countDownTimer.start();
        }

        // Also marks the DialogFragment itself as non-cancelable, matching the builder setting.
        setCancelable(false);
        return dialog;
    }

    /**
     * Cancelling the timer stops onTick and onFinish from updating the subtitle after the dialog
     * is gone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (countDownTimer != null)
        countDownTimer.cancel();
        super.onDismiss(dialog);
    }

    /**
     * Bus event carrying a Boolean. This dialog posts true after a successful check, and
     * VerifyCodePhoneVerifyDialogFragment posts false from its OK button.
     */
    public static class VerifyCodeShowCardDialogEvent extends ResponseBaseEvent<Boolean> {

        public VerifyCodeShowCardDialogEvent(Boolean response) {
            super(response);
        }
    }
}
