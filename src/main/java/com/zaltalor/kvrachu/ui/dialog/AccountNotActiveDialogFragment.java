/*
 * Shows a dialog that cannot be cancelled, telling the user their account is not active, and lets
 * them ask for the activation mail to be sent again. newInstance packs the login, password,
 * message and LoginResponse into the arguments bundle, and onCreateDialog reads them back.
 * onCreate injects the Repository and EventBus before the dialog is built. Pressing resend calls
 * repository.resendMail off the main thread, and its result closes this dialog, opens a follow-up
 * dialog, hands off to ErrorDialogFragment or posts a network error event. The request is kept in
 * resendDisposable so onDestroy can stop it.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.LoginResponse;
import com.zaltalor.kvrachu.server.model.ResendEmailResponse;
import com.zaltalor.kvrachu.ui.fragment.LoginFragment;
import com.zaltalor.kvrachu.ui.widget.EditTextError;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.UIUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * 帳號未啟用對話框.
 */
public class AccountNotActiveDialogFragment extends BaseDialogFragment {

    /**
     * Bundle keys that newInstance writes and onCreateDialog reads; if the two sides use different
     * keys, the read returns null.
     */
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_DATA = "data";
    private static final String ARG_LOGIN = "login";
    private static final String ARG_PASSWORD = "password";
    public static final String TAG_NAME = "AccountNotActiveDialogFragment";

    @Inject
    protected Repository repository;
    @Inject
    protected EventBus mBus;

    /**
     * Holds the resend request from the latest press of the resend button; each press replaces it,
     * and onDestroy disposes whatever it holds then.
     */
    private Disposable resendDisposable;

    /**
     * 建立對話框實例.
     *
     * @param login    the login
     * @param password the password
     * @param message  the message
     * @param data     the data
     * @return the instance
     */
    public static AccountNotActiveDialogFragment newInstance(String login, String password, String message, LoginResponse data) {
        // Fragment arguments are kept when the system recreates the fragment, so the dialog can be
        // rebuilt from them; putSerializable requires LoginResponse to be Serializable.
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_LOGIN, login);
        args.putString(ARG_PASSWORD, password);
        args.putSerializable(ARG_DATA, data);

        AccountNotActiveDialogFragment accountNotActiveDialogFragment = new AccountNotActiveDialogFragment();
        accountNotActiveDialogFragment.setArguments(args);

        return accountNotActiveDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills repository and mBus; this runs in onCreate, before onCreateDialog builds the
        // callbacks that use them.
        getComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        // The field is null until resend is pressed; setting it back to null stops a second
        // dispose on the same reference.
        if (resendDisposable != null) {
            resendDisposable.dispose();
            resendDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();

        final String message = args.getString(ARG_MESSAGE);

        // The response is not shown in this dialog; the follow-up dialog's close button posts it
        // back on the bus.
        final LoginResponse response = (LoginResponse) args.getSerializable(ARG_DATA);
        final String login = args.getString(ARG_LOGIN);
        final String password = args.getString(ARG_PASSWORD);

        View view = View.inflate(getActivity(), R.layout.layout_not_active, null);

        final EditTextError emailText = view.findViewById(R.id.recovery_email);
        // The message fills the editable email field, and whatever text the field holds when
        // resend is pressed is what resendMail sends.
        emailText.setText(message);


        // autoDismiss(false) keeps the dialog open after a button press, so resend can wait for
        // the network; every callback path therefore calls dismiss itself. cancelable(false) stops
        // the back key and outside touches from closing it.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .iconRes(R.drawable.ic_alert_big)
                .title(R.string.empty)
                .customView(view, false)
                .cancelable(false)
                .autoDismiss(false);

        builder.positiveText(R.string.dialog_button_resend)
                .positiveColorRes(R.color.dialog_button_color);

        builder.negativeText(R.string.dialog_button_close)
                .negativeColorRes(R.color.dialog_button_grey);


        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(final MaterialDialog dialog) {

                // The request runs on the IO scheduler and results arrive on the main thread, so
                // the result handler can show dialogs and dismiss safely; the result is either a
                // ResendEmailResponse or an ErrorParams.
                resendDisposable = repository.resendMail(login, password, UIUtils.getText(emailText)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                (result) -> {
                                    if (result instanceof ResendEmailResponse) {
                                        ResendEmailResponse baseResponse = (ResendEmailResponse) result;

                                        String message = null;
                                        // Example: on success, dismiss runs, message stays null,
                                        // and both later branches are skipped. An error code that
                                        // matches neither known code also leaves message null, so
                                        // it falls through to the ErrorDialogFragment branch.
                                        if (baseResponse.isNoError()) {
                                            dialog.dismiss();
                                        } else if (baseResponse.getErrorCode() == ResendEmailResponse.ERROR_CODE_ACCOUNT_ACTIVATE) {
                                            message = getString(R.string.login_not_activate_resend_activate);
                                        } else if (baseResponse.getErrorCode() == ResendEmailResponse.ERROR_CODE_ACCOUNT_EMAIL_EXISTS) {
                                            message = getString(R.string.login_not_activate_resend_exists);
                                        }

                                        if (message != null) {
                                            // The follow-up dialog uses the activity, not this
                                            // fragment; its close button posts
                                            // ShowNotActiveAccountDialogEvent carrying the
                                            // original LoginResponse.
                                            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity()).content(message);
                                            builder.positiveText(R.string.dialog_button_close)
                                                    .positiveColorRes(R.color.dialog_button_color);
                                            builder.cancelable(false);
                                            builder.callback(new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    mBus.post(new LoginFragment.ShowNotActiveAccountDialogEvent(response));
                                                    dialog.dismiss();
                                                }
                                            });

                                            builder.show();
                                            // This dialog closes as soon as the follow-up is
                                            // shown, so only the follow-up stays on screen.
                                            dialog.dismiss();
                                        } else if (!baseResponse.isNoError()) {
                                            ErrorDialogFragment.newInstanceFromResponse(baseResponse).show(getFragmentManager(), "ErrorDialogFragment");
                                            dialog.dismiss();

                                        }

                                    } else if (result instanceof ErrorParams) {
                                        ErrorParams baseResponse = (ErrorParams) result;
                                        // getmFragmentId tags the event with this fragment's id so
                                        // the error handler knows which fragment it came from.
                                        mBus.post(new NetworkErrorHandler.ErrorEvent(baseResponse, getmFragmentId()));
                                        dialog.dismiss();
                                    }
                                },
                                (error) -> {
                                    // A failed stream is only logged; the dialog closes without
                                    // telling the user.
                                    Ln.e(error);
                                    dialog.dismiss();
                                }
                        );
            }

        });

        MaterialDialog materialDialog = builder.build();

        // Turns off cancel on the DialogFragment itself as well, matching cancelable(false) on the
        // builder.
        setCancelable(false);

        return materialDialog;
    }

}
