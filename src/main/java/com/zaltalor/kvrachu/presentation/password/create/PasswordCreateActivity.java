/*
 * Lets the user create a PIN by typing it twice on a custom keyboard, then either passes it to the
 * method-selection screen when fingerprint hardware is present, or submits it through the
 * authorization interactor. Keyboard keys go to whichever input is visible. Completing the first
 * input disables the keyboard and, after a short delay, reveals the confirmation input. The
 * confirmation is compared with the first entry; a mismatch or a request error shows the shared
 * dialog, and dismissing that dialog resets the screen to a blank first entry. The pending delayed
 * runnable, the request subscription and the dialog are all released in onDestroy.
 */
package com.zaltalor.kvrachu.presentation.password.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.password.FingerprintHelper;
import com.zaltalor.kvrachu.presentation.password.NetworkErrorHelper;
import com.zaltalor.kvrachu.presentation.password.PasswordInputView;
import com.zaltalor.kvrachu.presentation.password.PasswordKey;
import com.zaltalor.kvrachu.presentation.password.PasswordKeyboardView;
import com.zaltalor.kvrachu.presentation.password.selectmethod.PasswordSelectMethodActivity;
import com.zaltalor.kvrachu.server.model.LoginResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PasswordCreateActivity extends BaseActivity {
    /**
     * Converting milliseconds to milliseconds leaves 250; this is the pause between finishing the
     * first PIN and showing the confirmation input.
     */
    private static final long CONFIRM_PIN_CODE_STATE_DELAY = TimeUnit.MILLISECONDS.toMillis(250L);

    private CoordinatorLayout coordinatorLayout;
    private ProgressBar progressBar;
    private View viewContent;
    private TextView textViewTitle;
    private PasswordInputView passwordInputViewFirst;
    private PasswordInputView passwordInputViewSecond;
    private PasswordKeyboardView passwordKeyboardView;
    private Button buttonSkip;

    /**
     * Main-thread handler holding at most one pending runnable; showSubmitPasswordState removes
     * the old one before posting, and onDestroy removes it.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Subscription of the in-flight usePassword request; it is disposed before a new request
     * starts and on destroy, so late results never reach a destroyed screen.
     */
    private Disposable disposable;
    /**
     * Built lazily once and reused; its dismiss listener is set only at that first build, and both
     * callers pass one that restores the entry state.
     */
    private AlertDialog alertDialog;
    private FingerprintHelper fingerprintHelper;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, PasswordCreateActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the inherited fields, including authorizationInteractor and
        // mDataStorage, which usePassword reads.
        getComponent().inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the title and all up/home affordances and locks the drawer swipe, so the screen
        // offers no navigation away except Skip or completing the PIN.
        getSupportActionBar().setTitle(null);
        lockBurgerSwipe(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_create);
        bindViews();
        initViews();
        handler = new Handler();
        fingerprintHelper = new FingerprintHelper();
    }

    @Override
    protected void onDestroy() {
        // Cancel the pending reveal and the request first, so neither touches views after destroy;
        // then dismiss a showing dialog so its window does not outlive the activity.
        handler.removeCallbacks(runnable);
        RxHelper.dispose(disposable);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fingerprintHelper.unregister();
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return null;
    }

    @Override
    protected boolean isOverridePendingTransition() {
        return false;
    }

    private void bindViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        viewContent = findViewById(R.id.viewContent);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        passwordInputViewFirst = (PasswordInputView) findViewById(R.id.passwordInputViewFirst);
        passwordInputViewSecond = (PasswordInputView) findViewById(R.id.passwordInputViewSecond);
        passwordKeyboardView = (PasswordKeyboardView) findViewById(R.id.pinCodeKeyboardView);
        buttonSkip = (Button) findViewById(R.id.buttonSkip);
    }

    /**
     * Routes keyboard input: once the confirmation input is visible, every key goes there; before
     * that, keys go to the first input.
     */
    private PasswordInputView getFocusedPINCodeInputView() {
        return passwordInputViewSecond.isVisible() ? passwordInputViewSecond : passwordInputViewFirst;
    }

    /**
     * The request failed: log it, undim the content, and show a message derived from the
     * throwable; dismissing the dialog clears both inputs for a fresh attempt.
     */
    private void handleUsePasswordError(Throwable throwable) {
        Ln.e(throwable);
        showContent();
        showDialog(
            NetworkErrorHelper.getMessage(throwable, getResources()),
            dialog -> showEnterPasswordState()
        );
    }

    private void handleUsePasswordSuccess(LoginResponse response) {
        // An error code of ERROR_CODE_NO_ERROR means success; any other code keeps the user here
        // and shows the server's text.
        if (response.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR) {
            navigateToMainScreen();
        } else {
            showContent();
            Snackbar
                .make(coordinatorLayout, response.getErrorString(), Snackbar.LENGTH_LONG)
                .show();
        }
    }

    private void initViews() {
        // The completed PIN passed here is ignored; onConfirmPasswordInputted later reads it back
        // from the first input.
        passwordInputViewFirst.setInputListener(password -> showSubmitPasswordState());
        passwordInputViewSecond.setInputListener(this::onConfirmPasswordInputted);
        passwordKeyboardView.setKeyboardListener(new PasswordKeyboardView.KeyboardListener() {
            // The fingerprint key has no role while a PIN is being created.
            @Override
            public void onFingerprintClick() {
                // do nothing
            }

            @Override
            public void onKeyClick(PasswordKey key) {
                getFocusedPINCodeInputView().appendKey(key);
            }

            @Override
            public void onRemoveClick() {
                getFocusedPINCodeInputView().removeKey();
            }
        });
        // Skip leaves without creating a PIN.
        buttonSkip.setOnClickListener(view -> navigateToMainScreen());
    }

    private void navigateToMainScreen() {
        Intent intent = StartActivityTab.createStartIntent(this);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to PIN creation;
        // the current TYPE_ID is forwarded.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TYPE_ID", getTypeId());
        startActivity(intent);
    }

    private void navigateToPasswordSelectMethodScreen(String password) {
        Intent intent = PasswordSelectMethodActivity.createStartIntent(this, password);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TYPE_ID", getTypeId());
        startActivity(intent);
    }

    /**
     * Example: first "1234" and confirmation "1234" match, and the device decides the branch;
     * "1234" against "1243" opens the mismatch dialog. Fingerprint support requires both the
     * helper's check and a non-null FINGERPRINT_SERVICE.
     */
    private void onConfirmPasswordInputted(String password) {
        String firstPassword = passwordInputViewFirst.getInputtedPassword();
        if (TextUtils.equals(firstPassword, password)) {
            boolean hasFingerprintFeature = fingerprintHelper.isSupported(this)
                && getSystemService(Context.FINGERPRINT_SERVICE) != null;
            if (hasFingerprintFeature) {
                navigateToPasswordSelectMethodScreen(password);
            } else {
                usePassword(password);
            }
        } else {
            showDialog(
                getString(R.string.password_create_code_mismatch_message),
                dialog -> showEnterPasswordState()
            );
        }
    }

    private void showContent() {
        viewContent.setAlpha(1.0F);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Later calls only replace the message. The OK button, Back and an outside tap all dismiss the
     * dialog and fire the dismiss listener.
     */
    private void showDialog(String message, DialogInterface.OnDismissListener listener) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .setCancelable(true)
                .setOnDismissListener(listener)
                .create();
        }
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    /**
     * Returns to a blank first entry: both inputs are emptied, the confirmation input is hidden so
     * focus returns to the first, and the keyboard is re-enabled.
     */
    private void showEnterPasswordState() {
        passwordKeyboardView.setEnabled(true);
        textViewTitle.setText(R.string.password_create_title);
        passwordInputViewFirst.clearPassword();
        passwordInputViewSecond.clearPassword();
        passwordInputViewSecond.hide();
    }

    /**
     * Dims the content to 30% and shows the spinner; showContent reverses both.
     */
    private void showLoading() {
        viewContent.setAlpha(0.3F);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The keyboard is disabled so no extra keys land in the full first input during the delay.
     * Removing the previous runnable keeps only one reveal pending. The runnable re-enables the
     * keyboard and shows the confirmation input, which then receives keys.
     */
    private void showSubmitPasswordState() {
        passwordKeyboardView.setEnabled(false);
        handler.removeCallbacks(runnable);
        runnable = () -> {
            passwordKeyboardView.setEnabled(true);
            textViewTitle.setText(R.string.password_create_confirm_title);
            passwordInputViewSecond.show();
        };
        handler.postDelayed(runnable, CONFIRM_PIN_CODE_STATE_DELAY);
    }

    /**
     * Disposes any earlier request so only one runs. The call runs on the io scheduler with the
     * last-selected region, delivers on the main thread, and shows loading on subscribe. A
     * server-side failure arrives as success with a non-zero error code.
     */
    private void usePassword(String password) {
        RxHelper.dispose(disposable);
        disposable = authorizationInteractor
            .usePassword(password, mDataStorage.getRegionStorage(true).getLastSelected(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(subscription -> showLoading())
            .subscribe(this::handleUsePasswordSuccess, this::handleUsePasswordError);
    }
}
