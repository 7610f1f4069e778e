/*
 * Builds the unlock screen from a digit keyboard, a PIN input view and optional fingerprint
 * dialogs, with every path ending in handleSuccess, handlePasswordError or handleError. Digit and
 * remove keys go from the keyboard to the input view, whose listener passes the PIN to
 * loginByPassword. The fingerprint key opens an unlock dialog whose cipher drives the fingerprint
 * login. A good reply either returns RESULT_OK to the caller or restarts the task at the tab
 * screen. One field holds the running login flow and another the shown message; onDestroy releases
 * both.
 */
package com.zaltalor.kvrachu.presentation.password.enter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.presentation.password.FingerprintHelper;
import com.zaltalor.kvrachu.presentation.password.NetworkErrorHelper;
import com.zaltalor.kvrachu.presentation.password.PasswordInputView;
import com.zaltalor.kvrachu.presentation.password.PasswordKey;
import com.zaltalor.kvrachu.presentation.password.PasswordKeyboardView;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintLockDialog;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintUnlockDialog;
import com.zaltalor.kvrachu.server.model.LoginResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.RxHelper;

import java.io.IOException;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Unlocks a stored session with the PIN or the fingerprint: the refresh token saved at PIN
 * creation is decrypted and sent to the token login. Each wrong PIN costs one attempt; with none
 * left the stored credentials are dropped and the login screen opens.
 */
public class PasswordEnterActivity extends BaseActivity {

    /**
     * Both extras are read with a default of false, so an intent without them opens the home
     * screen on success and passes false to the fingerprint dialog.
     */
    private static final String EXTRA_CHECK_OWNER = "check_owner";
    private static final String EXTRA_RETURN_RESULT = "return_result";

    /**
     * Set by injectMDataStorage in the members injector; read only to get the last selected region
     * for the fingerprint login.
     */
    @Inject
    DataStorage mDataStorage;

    private View viewContent;
    private ProgressBar progressBar;
    private TextView textViewTitle;
    private PasswordInputView passwordInputView;
    private PasswordKeyboardView passwordKeyboardView;

    private FingerprintHelper fingerprintHelper;
    /**
     * The running login or fingerprint flow; it is disposed before a new PIN or fingerprint login
     * starts, and again in onDestroy.
     */
    private Disposable disposable;
    /**
     * The last dialog showDialog made, kept so that a new message replaces it and onDestroy can
     * dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * @param checkOwner   the fingerprint dialog only confirms the owner
     * @param returnResult finish with RESULT_OK instead of opening the home screen
     */
    public static Intent createStartIntent(Context context, boolean checkOwner, boolean returnResult) {
        return new Intent(context, PasswordEnterActivity.class)
                .putExtra(EXTRA_CHECK_OWNER, checkOwner)
                .putExtra(EXTRA_RETURN_RESULT, returnResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setTitle(null);
        lockBurgerSwipe(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_enter);
        viewContent = findViewById(R.id.viewContent);
        progressBar = findViewById(R.id.progressBar);
        textViewTitle = findViewById(R.id.textViewTitle);
        passwordInputView = findViewById(R.id.passwordInputView);
        passwordKeyboardView = findViewById(R.id.pinCodeKeyboardView);
        fingerprintHelper = new FingerprintHelper();
        // The fingerprint key is offered only when the user enabled fingerprint login and
        // FingerprintHelper.isReady reports the device ready; otherwise only the PIN works.
        passwordKeyboardView.setFingerprintEnabled(
                authorizationInteractor.isFingerprintEnabled() && fingerprintHelper.isReady(this));

        passwordInputView.setInputListener(this::loginByPassword);
        passwordKeyboardView.setKeyboardListener(new PasswordKeyboardView.KeyboardListener() {
            @Override
            public void onFingerprintClick() {
                showFingerprintDialog();
            }

            @Override
            public void onKeyClick(PasswordKey key) {
                passwordInputView.appendKey(key);
            }

            @Override
            public void onRemoveClick() {
                passwordInputView.removeKey();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a pending login from calling back into a destroyed activity;
        // dismissing the dialog avoids leaking its window.
        RxHelper.dispose(disposable);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return null;
    }

    @Override
    protected boolean isOverridePendingTransition() {
        return false;
    }

    /**
     * Zips the PIN login with whether fingerprint use still needs its key, so both answers arrive
     * together on the main thread after the work ran on the io scheduler. Loading shows as soon as
     * the subscription starts, and an error from either source goes to handlePasswordError.
     */
    private void loginByPassword(String pin) {
        RxHelper.dispose(disposable);
        disposable = authorizationInteractor.loginByPassword(pin)
                .zipWith(authorizationInteractor.isFingerprintUseInitNeeded(), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading())
                .subscribe(result -> {
                    // Example: flag true and ERROR_CODE_NO_ERROR open the fingerprint setup
                    // dialog; flag true with an API error, or flag false, goes straight to
                    // handleSuccess, which shows the error or opens the next screen.
                    if (result.second && result.first.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR) {
                        initFingerprintUse(pin, result.first);
                    } else {
                        handleSuccess(result.first);
                    }
                }, this::handlePasswordError);
    }

    /**
     * Fingerprint unlock turned on in the settings has no key yet: once a fingerprint confirms,
     * the PIN's key is wrapped for it. Cancelling unlocks without it, and it is asked again next time.
     */
    private void initFingerprintUse(String pin, LoginResponse response) {
        FingerprintLockDialog dialog = FingerprintLockDialog.newInstance();
        dialog.show(getSupportFragmentManager(), FingerprintLockDialog.TAG);
        // After a confirmed fingerprint, the dialog's cipher is handed to initFingerprintUse on
        // the io scheduler. Completion dismisses the dialog and continues with the already
        // successful response; a failure shows the NetworkErrorHelper message and stays here.
        disposable = dialog.getCipherSubject()
                .observeOn(Schedulers.io())
                .flatMapCompletable(cipher -> authorizationInteractor.initFingerprintUse(pin, cipher))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    dialog.dismiss();
                    handleSuccess(response);
                }, this::handleError);
        dialog.getCancelSubject().subscribe(cancel -> handleSuccess(response), Ln::e);
    }

    private void showFingerprintDialog() {
        FingerprintUnlockDialog dialog =
                FingerprintUnlockDialog.newInstance(getIntent().getBooleanExtra(EXTRA_CHECK_OWNER, false));
        dialog.show(getSupportFragmentManager(), FingerprintUnlockDialog.TAG);
        RxHelper.dispose(disposable);
        // Each cipher the dialog publishes closes it and shows loading on the main thread, then
        // logs in on the io scheduler with the last selected region. Failures go to handleError,
        // so a failed fingerprint login costs no PIN attempt.
        disposable = dialog.getCipherPublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(cipher -> {
                    dialog.dismiss();
                    showLoading();
                })
                .observeOn(Schedulers.io())
                .flatMap(cipher -> authorizationInteractor.loginByFingerprint(cipher,
                        mDataStorage.getRegionStorage(true).getLastSelected(this)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSuccess, this::handleError);
    }

    private void handleSuccess(LoginResponse response) {
        // Success needs both the no-error code and non-null data; a no-error reply without data
        // takes the else branch and shows its error string.
        if (response.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR && response.getData() != null) {
            // A caller that asked for a result gets RESULT_OK, and the screen finishes without
            // opening anything.
            if (getIntent().getBooleanExtra(EXTRA_RETURN_RESULT, false)) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            Intent intent = StartActivityTab.createStartIntent(this);
            // NEW_TASK with CLEAR_TASK drops this screen and everything below it, so Back cannot
            // return to the PIN entry.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("TYPE_ID", getTypeId());
            startActivity(intent);
        } else {
            showContent();
            showDialog(response.getErrorString());
        }
    }

    /**
     * A PIN that does not decrypt the stored token costs one attempt; a network failure does not.
     */
    private void handlePasswordError(Throwable throwable) {
        if (throwable instanceof IOException) {
            handleError(throwable);
            return;
        }
        Ln.e(throwable);
        showContent();
        // The counter lives in the interactor. Example: with 3 attempts left, a wrong PIN yields
        // 2, which the plural string shows; reaching 0 logs out the interactor and the session and
        // opens login as a fresh task.
        int attemptsLeft = authorizationInteractor.decrementAndGetAttemptsLeft();
        if (attemptsLeft > 0) {
            showDialog(getResources().getQuantityString(R.plurals.password_enter_attempts_left, attemptsLeft, attemptsLeft));
        } else {
            authorizationInteractor.logout();
            mSessionManager.logout();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void handleError(Throwable throwable) {
        Ln.e(throwable);
        showContent();
        showDialog(NetworkErrorHelper.getMessage(throwable, getResources()));
    }

    private void showLoading() {
        viewContent.setAlpha(0.3f);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        viewContent.setAlpha(1f);
        progressBar.setVisibility(View.GONE);
        // Clearing the input after each failure means the next PIN is typed from the start.
        passwordInputView.clearPassword();
    }

    private void showDialog(String message) {
        // At most one message dialog is shown; an older one is dismissed before the new one is
        // built.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .setMessage(message)
                .create();
        alertDialog.show();
    }
}
