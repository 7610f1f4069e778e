/*
 * Lets the user log in with either a fingerprint or the password passed in the start intent. Both
 * buttons lead to the same authorization interactor call, made with that password and the last
 * selected region. Each call runs on the IO scheduler and returns to the main thread, where
 * handleSuccess or handleError runs. Only one login subscription is held at a time, in the
 * disposable field, along with the latest error dialog. onDestroy releases both.
 */
package com.zaltalor.kvrachu.presentation.password.selectmethod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.password.FingerprintHelper;
import com.zaltalor.kvrachu.presentation.password.NetworkErrorHelper;
import com.zaltalor.kvrachu.presentation.password.fingerprintdialog.FingerprintLockDialog;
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

public class PasswordSelectMethodActivity extends BaseActivity {

    private FingerprintHelper fingerprintHelper;
    /**
     * Intent extra key shared by createStartIntent, which writes the password, and onCreate, which
     * reads it back.
     */
    private static final String EXTRA_PASSWORD = "password";
    private String password;

    private View viewContent;
    private Button buttonUseFingerprint;
    private Button buttonUsePassword;
    private ProgressBar progressBar;

    /**
     * Holds at most one running login chain. Each flow disposes it before assigning a new one, so
     * tapping again cancels the earlier request instead of letting two results race.
     */
    private Disposable disposable;

    /**
     * Only the most recent error dialog is kept, so that showDialog and onDestroy can dismiss it
     * before it is replaced or the activity goes away.
     */
    private AlertDialog alertDialog;

    @Override
    protected boolean isOverridePendingTransition() {
        return false;
    }

    /**
     * Callers must use this intent, because onCreate takes the password only from the
     * EXTRA_PASSWORD extra; without it the field stays null and both login calls get null.
     */
    public static Intent createStartIntent(Context context, String password) {
        Intent intent = new Intent(context, PasswordSelectMethodActivity.class);
        intent
                .putExtra(EXTRA_PASSWORD, password);
        return intent;
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_select_method);
        bindViews();
        initViews();

        fingerprintHelper = new FingerprintHelper();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setTitle(null);
        lockBurgerSwipe(true);
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return null;
    }

    private void bindViews() {
        viewContent = findViewById(R.id.viewContent);
        buttonUseFingerprint = findViewById(R.id.buttonUseFingerprint);
        // The password button is bound to the view with id buttonUsePinCode.
        buttonUsePassword = findViewById(R.id.buttonUsePinCode);
        progressBar = findViewById(R.id.progressBar);

    }

    private void initViews() {
        buttonUseFingerprint.setOnClickListener(view -> {
            showFingerprintDialog();
        });

        buttonUsePassword.setOnClickListener(view -> {
            usePassword();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // Read after super.onCreate; both login flows send this value unchanged.
        this.password = getIntent().getStringExtra(EXTRA_PASSWORD);
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a pending login from calling handleSuccess or handleError, and so
        // touching views, after the activity is destroyed.
        RxHelper.dispose(disposable);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showFingerprintDialog() {
        // The dialog publishes a cipher through getCipherSubject once fingerprint authentication
        // succeeds. The chain first hops to the main thread so it can dismiss the dialog and dim
        // the screen. It then moves to IO for the interactor call and comes back to the main
        // thread for the handlers. Each cipher the subject emits starts one login call through
        // flatMap.
        FingerprintLockDialog dialog = FingerprintLockDialog.newInstance();

        dialog.show(getSupportFragmentManager(), FingerprintLockDialog.TAG);


        RxHelper.dispose(disposable);
        disposable = dialog.getCipherSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(cipher -> {
                    dialog.dismiss();
                    showLoading();
                })
                .observeOn(Schedulers.io())
                .flatMap(cipher -> authorizationInteractor.useFingerprint(password,
                        cipher,
                        mDataStorage.getRegionStorage(true).getLastSelected(PasswordSelectMethodActivity.this)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSuccess, this::handleError);

    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the main screen
     * cannot return here. getTypeId is forwarded under the TYPE_ID key.
     */
    private void navigateToMainScreen() {
        Intent intent = StartActivityTab.createStartIntent(PasswordSelectMethodActivity.this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TYPE_ID", getTypeId());
        startActivity(intent);
    }

    private void usePassword() {
        // doOnSubscribe runs on the thread that calls subscribe, which is the click handler's main
        // thread. This lets showLoading touch views even though the work itself is subscribed on
        // IO.
        RxHelper.dispose(disposable);
        disposable = authorizationInteractor.usePassword(password,
                mDataStorage.getRegionStorage(true).getLastSelected(PasswordSelectMethodActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .subscribe(this::handleSuccess, this::handleError);
    }

    private void handleSuccess(LoginResponse response) {
        // ERROR_CODE_NO_ERROR and error code 777 both count as success. Any other code keeps the
        // user here and shows the server's error string.
        if (response.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR
                || response.getErrorCode() == 777) {
            navigateToMainScreen();
        } else {
            showContent();
            showDialog(response.getErrorString());
        }
    }

    /**
     * Covers transport and other exceptions, as opposed to server error codes. The error is
     * logged, the screen is restored, and NetworkErrorHelper turns the throwable into a readable
     * message.
     */
    private void handleError(Throwable error) {
        Ln.e(error);
        showContent();
        showDialog(NetworkErrorHelper.getMessage(error, getResources()));
    }

    private void showLoading() {
        // Dims the content to 30% opacity while the progress bar shows. showContent restores full
        // opacity and hides the bar.
        viewContent.setAlpha(0.3f);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        viewContent.setAlpha(1f);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showDialog(String message) {
        // Dismissing the previous dialog first means at most one error dialog is on screen.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(true)
                .setMessage(message)
                .create();

        alertDialog.show();
    }

}
