/*
 * Login screen that checks typed or stored credentials, may first show a policy bottom sheet, and
 * then sends the login request through the injected Repository on an IO thread. The request result
 * comes back to the main thread and is posted as a sticky bus event. The onEventMainThread
 * handlers consume that event and either store the session and open the start screen, or open a
 * phone, account or error dialog. The fragment registers on the bus in onStart and unregisters in
 * onStop, and onResume replays any sticky events, so a result that arrives while the screen is
 * stopped is handled once it returns. Build flags choose the layout and decide whether automatic
 * login runs.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.RegistrationEvent;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.User;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.LoginDemoResponse;
import com.zaltalor.kvrachu.server.model.LoginResponse;
import com.zaltalor.kvrachu.server.model.PhoneSendCodeResponse;
import com.zaltalor.kvrachu.ui.activities.MainActivity;
import com.zaltalor.kvrachu.ui.activities.OrganizationActivity;
import com.zaltalor.kvrachu.ui.activities.RegistrationProfileActivity;
import com.zaltalor.kvrachu.ui.activities.ScheduleActivity;
import com.zaltalor.kvrachu.ui.dialog.AccountNotActiveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ActivateCodeDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ESIADialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.LoginPolicyBottomSheetFragment;
import com.zaltalor.kvrachu.ui.dialog.PhoneNotActiveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PhoneNotSetDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecoveryPasswordDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodeDialogFragment;
import com.zaltalor.kvrachu.ui.tool.TextWatcherAdapter;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.Converter;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Provider;

public class LoginFragment extends BaseFragment {

    private Button login;
    private EditText mLoginField;
    private EditText mPasswordField;
    private TextView mRegistration;
    private CheckBox mSavePassword;

    private TextView loginESIA;
    private TextView logoTitle;
    private TextView passwordRecovery;
    private TextView doctorsLabel;
    private TextView clinicsLabel;
    private TextView textViewAbout;
    private TextView demoLogin;
    /**
     * Email received from a RegistrationEvent. It is held here because the event can arrive before
     * the views exist, and updateUI copies it into the login field once they do.
     */
    private CharSequence mLogin;

    /**
     * Default passed to PrefUtils.getSavePassword when no save-password choice has been stored
     * yet, so passwords are not kept unless the user opts in.
     */
    private boolean isSavePassswordDefault = false;

    /**
     * Injected in onCreate through getComponent().inject(this), so this and the other injected
     * fields are null until then.
     */
    @Inject
    protected SessionManager mSessionManager;

    @Inject
    protected Provider<Repository> repository;

    @Inject
    protected DataStorage mDataStorage;

    /**
     * Carries the user's reminder choice. Its handler stores a notification type for the current
     * user and then opens the start screen.
     */
    public static class SaveReminderChoiceAndShowCardDialogEvent extends ResponseBaseEvent<Boolean> {
        public SaveReminderChoiceAndShowCardDialogEvent(Boolean result) {
            super(result);
        }
    }

    /**
     * Carries a login response whose account is not active. Its handler opens the same not-active
     * dialog that the success handler uses.
     */
    public static class ShowNotActiveAccountDialogEvent extends ResponseBaseEvent<LoginResponse> {

        public ShowNotActiveAccountDialogEvent(LoginResponse result) {
            super(result);
        }
    }

    /**
     * Posted as a sticky event by doLogin when the repository emits ErrorParams instead of a
     * LoginResponse.
     */
    public static class LoginErrorEvent {
        private ErrorParams errorParams;

        public LoginErrorEvent(ErrorParams errorParams) {
            this.errorParams = errorParams;
        }

        public ErrorParams getError() {
            return errorParams;
        }
    }

    /**
     * Posted as a sticky event by doLogin with the server's login response. The response may
     * report an error code even though it arrives through this success event.
     */
    public static class LoginSuccessEvent {
        private LoginResponse result;

        public LoginSuccessEvent(LoginResponse result) {
            this.result = result;
        }

        public LoginResponse getResult() {
            return result;
        }
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Runs on logout. It removes only the stored password, and only when save-password is off. The
     * stored username is always kept.
     */
    private void clearUserAutData() {
        FragmentActivity activity = getActivity();
        if (PrefUtils.getSavePassword(activity, isSavePassswordDefault)) {
            return;
        }
        PrefUtils.remove(activity, "pref_password");
    }

    /**
     * Performs the login request after login() has validated the fields and the policy sheet has
     * been accepted. Results are posted as sticky events, not handled inline, so a reply that
     * lands while the fragment is stopped and unregistered stays on the bus until onStart or
     * onResume picks it up. An emission that is neither LoginResponse nor ErrorParams is ignored.
     */
    private void doLogin() {
        final String email = getLoginValue();
        final String password = getPasswordValue();

        if (Strings.isEmpty(email) || Strings.isEmpty(password)) {
            Toast.makeText(getActivity(), R.string.login_msg_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Drops any previous session before a new one is created in the LoginSuccessEvent handler.
        mSessionManager.logout();

        UIUtils.showProgressDialog(getBaseActivity());

        // Records this as a password login, not an ESIA one. onCreateViewInner set the ESIA flag
        // to true when the view was built.
        PrefUtils.setEsia(mContext, "1");
        PrefUtils.setIsEsiaLogin(mContext, false);

        // The request runs on Schedulers.io() and its result is observed on the main thread.
        // Errors thrown by the stream go to Ln::e, and the subscription is added to disposables.
        disposables.add(repository.get().login(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    if (object instanceof LoginResponse) {
                        LoginResponse loginResponse = (LoginResponse) object;
                        mBus.postSticky(new LoginSuccessEvent(loginResponse));
                    } else if (object instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) object;
                        mBus.postSticky(new LoginErrorEvent(errorParams));
                    }
                }, Ln::e));
    }

    /**
     * Opens the ESIA dialog, passing this fragment's type id under the "TYPE_ID" argument key.
     */
    private void doLoginEsia() {
        DialogFragment esiaDialogFragment = ESIADialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("TYPE_ID", getTypeId());
        esiaDialogFragment.setArguments(bundle);
        esiaDialogFragment.show(getFragmentManager(), "esia");
    }

    private String getLoginValue() {
        return mLoginField.getText().toString();
    }

    private String getPasswordValue() {
        return mPasswordField.getText().toString();
    }

    /**
     * Increases the stored review counter unless the review mode is 3 or 1. For example, mode 2
     * with a count of 4 stores 5, while mode 1 leaves the count unchanged.
     */
    private void incrementReviewCount() {
        int reviewMode = PrefUtils.getReviewMode(getActivity());
        if (reviewMode == 3 || reviewMode == 1)
            return;

        int count = PrefUtils.getReviewCount(getActivity());
        PrefUtils.setReviewCount(getActivity(), ++count);
    }

    /**
     * Fills the fields from stored credentials. The login is set before the password because the
     * login field's text watcher clears the password on every change, so the reverse order would
     * leave the password empty.
     */
    private void initData(boolean autoLogin) {
        FragmentActivity activity = getActivity();
        String login = PrefUtils.getUsername(activity);
        String password = PrefUtils.getPassword(activity);
        if (Strings.notEmpty(login)) {
            mLoginField.setText(login);
        }
        if (Strings.notEmpty(password)) {
            mPasswordField.setText(password);
        }

        // Automatic login needs both stored values and still goes through login(), so the policy
        // sheet can appear before any request is sent.
        if (autoLogin && Strings.notEmpty(login) && Strings.notEmpty(password)) {
            login();
        }
    }

    /**
     * Entry point for the sign-in button and for automatic login. It rejects an empty login or
     * password with a toast before any dialog appears.
     */
    private void login() {
        final String email = getLoginValue();
        final String password = getPasswordValue();

        if (Strings.isEmpty(email) || Strings.isEmpty(password)) {
            Toast.makeText(getActivity(), R.string.login_msg_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // When the policy has not been marked as "don't show", the sheet is shown first. Only
        // onSave continues to doLogin, and onClose does nothing, so closing the sheet cancels the
        // login.
        if (!PrefUtils.getPolicyLoginDontShow(getActivity())) {
            LoginPolicyBottomSheetFragment loginPolicyBottomSheetFragment = new LoginPolicyBottomSheetFragment(
                    new LoginPolicyBottomSheetFragment.OnBottomSheetDialogFragment() {
                        @Override
                        public void onSave() {
                            doLogin();
                        }

                        @Override
                        public void onClose() {

                        }
                    });
            loginPolicyBottomSheetFragment.show(getActivity().getSupportFragmentManager(), "LoginPolicyBottomSheetFragment");
        } else {
            doLogin();
        }
    }

    /**
     * Same policy-sheet gate as login(), but it leads to the ESIA dialog and does not check any
     * fields.
     */
    private void loginEsia() {
        if (!PrefUtils.getPolicyLoginDontShow(getActivity())) {
            LoginPolicyBottomSheetFragment loginPolicyBottomSheetFragment = new LoginPolicyBottomSheetFragment(
                    new LoginPolicyBottomSheetFragment.OnBottomSheetDialogFragment() {
                        @Override
                        public void onSave() {
                            doLoginEsia();
                        }

                        @Override
                        public void onClose() {

                        }
                    });
            loginPolicyBottomSheetFragment.show(getActivity().getSupportFragmentManager(), "LoginPolicyBottomSheetFragment");
        } else {
            doLoginEsia();
        }
    }

    private void recoveryPassword() {
        RecoveryPasswordDialogFragment recoveryPasswordDialogFragment = RecoveryPasswordDialogFragment.newInstance();
        recoveryPasswordDialogFragment.show(getFragmentManager(), "recovery");
    }

    /**
     * Stores the notification type under the current user's id as a string: "2" when reminders are
     * enabled and "1" otherwise. It then leaves for the start screen. This requires a logged-in
     * user in mSessionManager.
     */
    private void saveReminderChoiceAndShowCard(boolean isReminderEnabled) {
        String token = mSessionManager.getUser().getId().toString();

        String enabledValue = isReminderEnabled ? "2" : "1";
        PrefUtils.setNotificationType(getActivity(), enabledValue, token);
        showStartActivity();
    }

    /**
     * Called after a successful non-demo login. If the new username is non-empty and differs from
     * the stored one (a null stored name counts as ""), the call-rules flag is reset. For example,
     * stored "a@x" and typed "b@x" reset it, while the same name or an empty typed name leaves it
     * alone.
     */
    private void saveUserAuthData() {
        FragmentActivity activity = getActivity();
        final String newUsername = getLoginValue();
        String oldUsername = PrefUtils.getUsername(activity);
        if (TextUtils.isEmpty(oldUsername)) {
            oldUsername = "";
        }
        if (!TextUtils.isEmpty(newUsername) &&
                oldUsername.compareTo(newUsername) != 0) {
            PrefUtils.setCallRules(requireContext(), false);
        }
        // The username is always saved. The password is saved or removed according to the current
        // save-password preference, which the checkbox writes on every click.
        PrefUtils.setUsername(activity, getLoginValue());
        if (PrefUtils.getSavePassword(activity, isSavePassswordDefault)) {
            PrefUtils.setPassword(activity, getPasswordValue());
        } else {
            PrefUtils.remove(activity, "pref_password");
        }
    }

    /**
     * Opens MainActivity without finishing the host activity.
     */
    private void showCardActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the typed login and password to the not-active dialog. The phone argument is
     * user.getEmail() when the response has data; otherwise it is the typed login.
     */
    private void showNotActiveAccount(LoginResponse loginResponse) {
        User user = loginResponse.getData();
        final String email = getLoginValue();
        final String password = getPasswordValue();
        final String phone = user != null ? user.getEmail() : email;
        DialogFragment notActiveAccountFragment = AccountNotActiveDialogFragment.newInstance(email, password, phone, loginResponse);
        notActiveAccountFragment.show(getFragmentManager(), "AccountNotActiveDialogFragment");
    }

    /**
     * Dereferences getData() without a null check. Its only caller runs inside the branch where
     * getData() is non-null.
     */
    private void showNotActivePhone(LoginResponse loginResponse) {
        PhoneNotActiveDialogFragment.newInstance(loginResponse.getData().getPhone())
                .show(getFragmentManager(), PhoneNotActiveDialogFragment.TAG_NAME);
    }

    private void showOrganizationActivity() {
        Intent intent = new Intent(getActivity(), OrganizationActivity.class);
        startActivity(intent);
    }

    /**
     * If the returned user has no id, no dialog is shown. The session has already been logged in
     * by the caller, and the start screen is not opened either.
     */
    private void showPhoneNotSet(LoginResponse loginResponse) {
        if (loginResponse.getData().getId() == null) {
            return;
        }
        PhoneNotSetDialogFragment.newInstance(loginResponse.getData().getPhone())
                .show(getFragmentManager(), PhoneNotSetDialogFragment.TAG_NAME);
    }

    /**
     * Opens registration with the registration title passed as EXTRA_TITLE.
     */
    private void showRegisterActivity() {
        Intent intent = new Intent(getActivity(), RegistrationProfileActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.registration_title));
        startActivity(intent);
    }

    private void showScheduleActivity() {
        Intent intent = new Intent(getActivity(), ScheduleActivity.class);
        startActivity(intent);
    }

    /**
     * Shared exit after any successful login path. It counts toward the review prompt, starts
     * PasswordCreateActivity with the type id, and finishes the host activity when the fragment is
     * still attached.
     */
    private void showStartActivity() {
        incrementReviewCount();
        Intent intent = PasswordCreateActivity.createStartIntent(getActivity());
        intent.putExtra("TYPE_ID", getTypeId());
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Setting the login text fires the field's text watcher, which also clears the password field.
     */
    private void updateUI() {
        if (mLogin != null) {
            mLoginField.setText(mLogin);
        }
    }

    /**
     * Applies an email that arrived earlier through a RegistrationEvent, now that the views have
     * been created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateViewInner reads any injected field.
        getComponent().inject(this);
    }

    /**
     * Builds one of two layouts depending on BuildConfig.IS_KAZ_VERSION. The Kazakhstan layout has
     * only login and password, with no ESIA entry. The other layout always shows ESIA and shows
     * the email/password controls only when PrefUtils.getLoginEmail is true. The shared part after
     * the branch binds the remaining views and may start automatic login.
     */
    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        if (BuildConfig.IS_KAZ_VERSION) {
            root = inflater.inflate(R.layout.fragment_login_kz, container, false);
            login = ((Button) root.findViewById(R.id.sign_in_button));

            mLoginField = ((EditText) root.findViewById(R.id.login));
            // Any edit to the login clears the password, so a password entered or restored for one
            // login is not kept when the login changes.
            mLoginField.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mPasswordField.setText("");
                }
            });

            mPasswordField = ((EditText) root.findViewById(R.id.password));

            login.setOnClickListener(v -> login());
        } else {
            root = inflater.inflate(R.layout.fragment_login, container, false);
            boolean esiaLogin = PrefUtils.getLoginEsia(mContext);
            boolean emailLogin = PrefUtils.getLoginEmail(mContext);
            // Sets the ESIA-login flag to true whenever this layout is built. doLogin sets it back
            // to false for a password login.
            PrefUtils.setIsEsiaLogin(mContext, true);

            loginESIA = ((TextView) root.findViewById(R.id.login_esia));
            login = ((Button) root.findViewById(R.id.sign_in_button));

            mLoginField = ((EditText) root.findViewById(R.id.login));
            mLoginField.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mPasswordField.setText("");
                }
            });

            mPasswordField = ((EditText) root.findViewById(R.id.password));


            login.setOnClickListener(v -> login());

            loginESIA.setVisibility(View.VISIBLE);
            loginESIA.setOnClickListener(v -> loginEsia());

            if (emailLogin) {
                login.setVisibility(View.VISIBLE);
                mLoginField.setVisibility(View.VISIBLE);
                mPasswordField.setVisibility(View.VISIBLE);
            } else {
                login.setVisibility(View.GONE);
                mLoginField.setVisibility(View.GONE);
                mPasswordField.setVisibility(View.GONE);
            }
        }

        // Chooses the about text by build flag and renders its HTML. updateLanguageWithoutRestart
        // repeats this after a language change.
        int aboutBody = BuildConfig.IS_KAZ_VERSION ? R.string.about_body_new_kaz : R.string.about_body_new;

        textViewAbout = (TextView) root.findViewById(R.id.main_about_text);
        textViewAbout.setText(stripHtml(mContext.getString(aboutBody)));
        doctorsLabel = (TextView) root.findViewById(R.id.doctors_label);
        clinicsLabel = (TextView) root.findViewById(R.id.clinics_label);
        logoTitle = (TextView) root.findViewById(R.id.logo_title);

        root.findViewById(R.id.login_organization).setOnClickListener(v -> showOrganizationActivity());
        root.findViewById(R.id.login_schedule).setOnClickListener(v -> showScheduleActivity());

        passwordRecovery = (TextView) root.findViewById(R.id.login_password_recovery);
        passwordRecovery.setOnClickListener(v -> recoveryPassword());

        mRegistration = (TextView) root.findViewById(R.id.login_registration);
        mRegistration.setOnClickListener(v -> showRegisterActivity());

        mSavePassword = (CheckBox) root.findViewById(R.id.save_password);
        // The checkbox starts from the stored preference, and each click writes it back
        // immediately, so saveUserAuthData and clearUserAutData always read the current choice.
        mSavePassword.setChecked(PrefUtils.getSavePassword(getActivity(), isSavePassswordDefault));
        mSavePassword.setOnClickListener(v -> PrefUtils.setSavePassword(getActivity(), mSavePassword.isChecked()));

        // The host activity's intent can carry a "logout" extra. When it is set, the stored
        // password is cleared and automatic login is suppressed.
        boolean needLogout = getActivity().getIntent().getBooleanExtra("logout", false);
        if (needLogout) {
            clearUserAutData();
        }
        // Automatic login runs only on a fresh creation outside a logout and outside test-server
        // builds. For example, after a rotation savedInstanceState is non-null, so the fields are
        // filled but no request is sent.
        boolean needAutologin = !(savedInstanceState != null ||
                needLogout ||
                BuildConfig.IS_TEST_SERVER);

        initData(needAutologin);
        return root;
    }

    /**
     * Takes the email from a registration. This event is not removed from the bus here, so each
     * onResume that still finds it sticky applies the email again.
     */
    public void onEventMainThread(RegistrationEvent registrationEvent) {
        mLogin = registrationEvent.getEmail();
        updateUI();
    }

    /**
     * Sends the entered code with phoneSendCode. If there is no error, it opens the verification
     * dialog with mode 1 and phone status 0. If the error code is one of the two phone codes, it
     * reopens the activation dialog with a matching message. Any other error code produces a
     * generic error dialog, and transport errors are posted as a NetworkErrorHandler.ErrorEvent
     * tagged with this fragment's id.
     */
    public void onEventMainThread(ActivateCodeDialogFragment.ActivateCodeDialogEvent event) {
        String oldCode = event.getResult();
        UIUtils.showProgressDialog(getBaseActivity());

        disposables.add(repository.get().phoneSendCode(oldCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    if (object instanceof PhoneSendCodeResponse) {
                        PhoneSendCodeResponse response = (PhoneSendCodeResponse) object;
                        UIUtils.hideProgressDialog(getBaseActivity());

                        if (response.isNoError()) {
                            int mode = 1;
                            long defaultPhoneStatus = 0;
                            VerifyCodeDialogFragment verifyCodeDialogFragment = VerifyCodeDialogFragment.newInstance(oldCode, mode, defaultPhoneStatus);
                            verifyCodeDialogFragment.show(getFragmentManager(), "VerifyCodeDialogFragment");
                        } else {
                            String errorPhone = null;
                            if (response.getErrorCode() == PhoneSendCodeResponse.ERROR_CODE_PHONE_FORMAT) {
                                errorPhone = getString(R.string.login_not_activate_active_phone_format);
                            } else if (response.getErrorCode() == PhoneSendCodeResponse.ERROR_CODE_PHONE_ACTIVATE) {
                                errorPhone = getString(R.string.login_not_activate_active_phone_activate);
                            }
                            if (errorPhone != null) {
                                ActivateCodeDialogFragment activateCodeDialogFragment = ActivateCodeDialogFragment.newInstance(errorPhone);
                                activateCodeDialogFragment.show(getFragmentManager(), "ActivateCodeDialogFragment");
                            } else {
                                ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstanceFromResponse(response);
                                errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
                            }
                        }
                    } else if (object instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) object;
                        UIUtils.hideProgressDialog(getBaseActivity());
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                    }
                }, Ln::e));
    }

    public void onEventMainThread(ErrorDialogFragment.ErrorDialogEvent event) {
    }

    /**
     * A true result marks the session user's phone status as 1 and continues to the start screen.
     * A false result changes nothing.
     */
    public void onEventMainThread(VerifyCodeDialogFragment.VerifyCodeShowCardDialogEvent event) {
        Boolean result = event.getResult();
        if (result) {
            mSessionManager.getUser().setPhoneStatus(1);
            showStartActivity();
        }
    }

    /**
     * Removes the sticky event first so it is handled only once, even though both bus registration
     * and onResume can deliver it. It then hides the progress dialog and hands the error to the
     * shared network error handler.
     */
    public void onEventMainThread(final LoginErrorEvent event) {
        mBus.removeStickyEvent(event);

        UIUtils.hideProgressDialog(getBaseActivity());
        mBus.post(new NetworkErrorHandler.ErrorEvent(event.errorParams, getmFragmentId()));
    }

    /**
     * Central handler for a login reply. A null response shows a generic error. A response with no
     * error and with data logs the user in, may divert to a phone dialog, and otherwise opens the
     * start screen. Other responses show account, limit or server error dialogs depending on the
     * error code.
     */
    public void onEventMainThread(final LoginSuccessEvent loginEvent) {
        // Removed first for the same reason as the error event: onResume may deliver it a second
        // time.
        mBus.removeStickyEvent(loginEvent);

        UIUtils.hideProgressDialog(getBaseActivity());

        PrefUtils.setShowTestOnline(getContext(), false);

        final LoginResponse response = loginEvent.getResult();

        if (response == null) {
            DialogFragment dialogFragment = ErrorDialogFragment.newInstance(null);
            dialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
            return;
        }
        boolean phoneNotActive = false;
        boolean phoneNotSet = false;

        // Classifies the phone when the response carries user data. For example, phone "123" with
        // a status that does not convert to true sets phoneNotActive; an empty phone with such a
        // status sets phoneNotSet; a status that converts to true sets neither.
        if (response.getData() != null) {
            final String phone = response.getData().getPhone();
            final boolean phoneConfirmed = Converter.integerToBoolean(response.getData().getPhoneStatus());
            final boolean phoneExists = Strings.notEmpty(phone) && !phoneConfirmed;
            final boolean phoneNotExists = Strings.isEmpty(phone) && !phoneConfirmed;

            phoneNotActive = phoneExists;
            phoneNotSet = phoneNotExists;
        }

        if (response.isNoError() && response.getData() != null) {
            // The push token is fetched and sent to the server asynchronously, without waiting for
            // the result. A failed fetch is only logged, and the server's reply is ignored.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("LoginFragment", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            repository.get().setToken(token)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object -> {

                                    }, Ln::e);
                        }
                    });

            // The session is stored before the phone checks, so the dialogs and the start screen
            // both see a logged-in user. Demo responses do not save the credentials.
            mSessionManager.login(response.getData());
            if (response instanceof LoginDemoResponse) {
                mSessionManager.setDemoMode(true);
            } else {
                mSessionManager.setDemoMode(false);
                saveUserAuthData();
            }

            // An unconfirmed phone, or a missing one, shows its dialog and returns before the
            // analytics report and the start screen.
            if (phoneNotActive) {
                showNotActivePhone(response);
                return;
            }

            if (phoneNotSet) {
                showPhoneNotSet(response);
                return;
            }

            // Reports the password login together with the last selected region from the region
            // storage.
            AppMetricaHelper.reportEvent("loginPassword", mDataStorage.getRegionStorage(true).getLastSelected(requireContext()));

            showStartActivity();
        } else if (response.getErrorCode() == LoginResponse.ERROR_CODE_ACCOUNT_NOT_ACTIVATE) {
            showNotActiveAccount(response);
        } else if (response.getErrorCode() == LoginResponse.ERROR_CODE_AUTORIZE_COUNT_LIMIT) {
            String message = getActivity().getString(R.string.login_msg_limit_error);
            DialogFragment dialogFragment = ErrorDialogFragment.newInstance(message);
            dialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
        } else {
            String msg = getActivity().getString(R.string.login_msg_error);
            if (Strings.notEmpty(response.getErrorString())) {
                DialogFragment dialogFragment = ErrorDialogFragment.newInstanceFromResponse(response);
                dialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
            } else {
                DialogFragment dialogFragment = ErrorDialogFragment.newInstance(msg);
                dialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
            }
        }
    }

    public void onEventMainThread(SaveReminderChoiceAndShowCardDialogEvent event) {
        saveReminderChoiceAndShowCard(event.getResult());
    }

    public void onEventMainThread(ShowNotActiveAccountDialogEvent event) {
        showNotActiveAccount(event.getResult());
    }

    /**
     * Checks the sticky bus for a login success, then a login error, then a registration event,
     * and handles each one that is still present. The login handlers remove their own events, so a
     * reply already delivered at registration is not handled twice.
     */
    @Override
    public void onResume() {
        super.onResume();

        LoginSuccessEvent loginEvent = mBus.getStickyEvent(LoginSuccessEvent.class);
        if (loginEvent != null) {
            onEventMainThread(loginEvent);
        }
        LoginErrorEvent errorEvent = mBus.getStickyEvent(LoginErrorEvent.class);
        if (errorEvent != null) {
            onEventMainThread(errorEvent);
        }
        RegistrationEvent registrationEvent = mBus.getStickyEvent(RegistrationEvent.class);
        if (registrationEvent != null) {
            onEventMainThread(registrationEvent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers any sticky events that are pending. After onStop
        // unregisters the fragment, events posted while it is stopped stay sticky until the next
        // start.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides any progress dialog left on the host activity when the view is recreated.
        UIUtils.hideProgressDialog(getBaseActivity());
    }

    /**
     * Parses the HTML in the string into styled spans in legacy mode rather than removing the
     * tags, so the about text keeps its formatting.
     */
    public Spanned stripHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);

    }

    /**
     * Reapplies the text of the shared views after a language change, without recreating the
     * fragment. It depends on onCreateViewInner having bound every view it touches.
     */
    @Override
    public void updateLanguageWithoutRestart() {
        mLoginField.setHint(R.string.login_hint_login);
        mPasswordField.setHint(R.string.login_hint_password);
        mRegistration.setText(R.string.login_registration);
        mSavePassword.setText(R.string.login_save_password);

        logoTitle.setText(R.string.login_doctor_entry);
        login.setText(R.string.login_action_sign_in);
        passwordRecovery.setText(R.string.login_password_recovery);

        doctorsLabel.setText(R.string.login_doctors_schedule);
        clinicsLabel.setText(R.string.login_medical_organizations);

        int aboutBody = BuildConfig.IS_KAZ_VERSION ? R.string.about_body_new_kaz : R.string.about_body_new;
        textViewAbout.setText(stripHtml(mContext.getString(aboutBody)));
    }

}
