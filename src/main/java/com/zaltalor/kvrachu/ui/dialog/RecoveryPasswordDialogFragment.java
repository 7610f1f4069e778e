/*
 * Shows a password-recovery dialog with one email field and sends the entered address through the
 * repository's forgotPassword call. The Send button validates the field and uses isTaskRunning to
 * block overlapping requests, then subscribes on the io scheduler and observes results on the main
 * thread. Each result becomes a success or error event posted on the EventBus. The onEvent
 * handlers of this same fragment, registered between onStart and onStop, choose the follow-up
 * message dialog and close this one. The two nested event classes carry the server result together
 * with the email that was sent.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ForgotPasswordResponse;
import com.zaltalor.kvrachu.ui.tool.TextWatcherAdapter;
import com.zaltalor.kvrachu.ui.validate.EmailWithEmptyValidator;
import com.zaltalor.kvrachu.ui.widget.EditTextError;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.UIUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class RecoveryPasswordDialogFragment extends BaseDialogFragment {
    public static final String TAG_NAME = "recovery";

    @Inject
    protected EventBus mBus;

    @Inject
    protected Repository repository;

    /**
     * Created in onCreate on the thread that runs it, so the delayed reset runs on that thread,
     * which is the same thread that reads the flag in the Send callback.
     */
    private Handler handler;
    /**
     * Set by Send and cleared only through resetTaskRunning; while it is true, further Send taps
     * return without starting a request.
     */
    private boolean isTaskRunning;

    public static RecoveryPasswordDialogFragment newInstance() {
        return new RecoveryPasswordDialogFragment();
    }

    /**
     * Clears the busy flag 500 ms after a result is handled rather than at once, so a Send tap
     * within that half second is still ignored.
     */
    private void resetTaskRunning() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isTaskRunning = false;
            }
        }, 500);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        handler = new Handler();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = View.inflate(getActivity(), R.layout.layout_password_recovery, null);
        final EditTextError emailText = (EditTextError) content.findViewById(R.id.recovery_email);
        emailText.addValidator(new EmailWithEmptyValidator(getActivity(), emailText));
        emailText.validate();
        emailText.getTextView().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the shown error; the field is checked again only when Send is
                // pressed.
                emailText.setError(null);
            }
        });

        // autoDismiss(false) keeps the dialog open after a button tap, so Send leaves it visible
        // until an event handler dismisses it, and Close must dismiss it explicitly in onNegative.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(content, false)
                .positiveText(R.string.dialog_button_send)
                .positiveColorRes(R.color.dialog_button_color)
                .negativeText(R.string.dialog_button_close)
                .negativeColorRes(R.color.dialog_button_grey)
                .autoDismiss(false)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        // validate email
                        if (!emailText.validate()) {
                            return;
                        }

                        // If the text is empty after validation has passed, the empty case is only
                        // logged and no request is sent.
                        final String email = UIUtils.getText(emailText);
                        if (Strings.isEmpty(email)) {
                            Ln.e("Empty email set");
                            return;
                        }

                        // check that other task is not running
                        if (isTaskRunning) {
                            return;
                        }
                        // Set before subscribing so that a second tap while the request is in
                        // flight hits the check above.
                        isTaskRunning = true;

                        // The subscription is kept in the inherited disposables collection, and
                        // results are observed on the main thread, so every event below is posted
                        // from the main thread.
                        disposables.add(repository.forgotPassword(email)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> {
                                    if (result instanceof ForgotPasswordResponse) {
                                        ForgotPasswordResponse response = (ForgotPasswordResponse) result;
                                        // A response with an error code becomes an error event
                                        // carrying that code; otherwise the whole response goes
                                        // out as a success event. Both events carry the email for
                                        // the message text.
                                        if (!response.isNoError()) {
                                            LoginPasswordRecoveryErrorEvent event = new LoginPasswordRecoveryErrorEvent(
                                                    response.getErrorCode());
                                            event.setEmail(email);
                                            mBus.post(event);
                                        } else {
                                            LoginPasswordRecoverySuccessEvent event = new LoginPasswordRecoverySuccessEvent(response);
                                            event.setEmail(email);
                                            mBus.post(event);
                                        }
                                    } else if (result instanceof ErrorParams) {
                                        ErrorParams errorParams = (ErrorParams) result;
                                        // A transport-level failure is reported twice. It goes to
                                        // the shared NetworkErrorHandler event with this
                                        // fragment's id, and it also becomes an error event with a
                                        // null code, which onEvent treats as a network error by
                                        // just closing the dialog.
                                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));

                                        LoginPasswordRecoveryErrorEvent event = new LoginPasswordRecoveryErrorEvent(null);
                                        mBus.post(event);
                                    }
                                }, Ln::e));
                    }
                }).build();
        setCancelable(true);
        return dialog;
    }

    /**
     * EventBus delivers onEvent on the posting thread, and the posts come from the main-thread
     * subscriber. Only three codes map to a message; for example, ERROR_CODE_NOT_FOUND shows the
     * not-found text formatted with the email, and this dialog stays open so the address can be
     * corrected. Any other code closes the dialog with no message.
     */
    public void onEvent(LoginPasswordRecoveryErrorEvent event) {
        resetTaskRunning();
        Dialog dialog = getDialog();
        // network error
        if (event.getResult() == null) {
            dialog.dismiss();
            return;
        }

        // other errors
        String message = null;
        if (event.getResult().equals(ForgotPasswordResponse.ERROR_CODE_NOT_FOUND)) {
            message = getString(R.string.login_password_recovery_error_email_not_found);

        } else if (event.getResult().equals(ForgotPasswordResponse.ERROR_CODE_NOT_ACTIVE)) {
            message = getString(R.string.login_password_recovery_error_email_not_active);

        } else if (event.getResult().equals(ForgotPasswordResponse.ERROR_CODE_NOT_VALID)) {
            message = getString(R.string.login_password_recovery_error_email_not_valid);
        }

        if (message != null) {
            // show message
            MessageDialogFragment.newInstance(String.format(message, event.getEmail()))
                    .show(getFragmentManager(), "MessageDialogFragment");
        } else {
            // unknown error code, close the dialog
            dialog.dismiss();
        }
    }

    /**
     * Shows the confirmation text, formatted with the sent email, in a separate
     * MessageDialogFragment, then closes this dialog.
     */
    public void onEvent(LoginPasswordRecoverySuccessEvent event) {
        resetTaskRunning();
        Dialog dialog = getDialog();
        String message = String.format(getActivity().getString(
                R.string.login_password_recovery_error_email_ok),
                event.getEmail());

        // show message
        MessageDialogFragment.newInstance(message)
                .show(getFragmentManager(), "MessageDialogFragment");
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers receive events only while registered, between onStart and onStop. The events
        // are posted non-sticky, so a result that arrives while the fragment is stopped reaches
        // neither handler.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * The result is the server error code, or null when the request failed at the network level.
     */
    public static class LoginPasswordRecoveryErrorEvent extends ResponseBaseEvent<Integer> {
        private String email;

        public LoginPasswordRecoveryErrorEvent(Integer result) {
            super(result);
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * The result is the full response; onEvent reads only the attached email.
     */
    public static class LoginPasswordRecoverySuccessEvent extends ResponseBaseEvent<ForgotPasswordResponse> {

        private String email;

        public LoginPasswordRecoverySuccessEvent(ForgotPasswordResponse result) {
            super(result);
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

}
