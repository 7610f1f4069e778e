/*
 * Shows a non-cancelable fingerprint prompt that works in one of two modes, chosen by
 * bCheckOwnerOnly before it is shown. In the default mode, each onResume reads the sensor state
 * and, when it is READY, fetches a crypto object from getCryptoObjectUnwrap; a successful scan
 * then emits its Cipher on cipherPublishSubject. In owner-check mode, an emission from
 * getCheckOwner starts listening with no crypto object, and a successful scan emits true on
 * checkOwnerPublishSubject. Cancel emits false on checkOwnerPublishSubject in both modes. onPause
 * unregisters through FingerprintHelper, and all interactor work runs on io with results handled
 * on the main thread.
 */
package com.zaltalor.kvrachu.presentation.password.fingerprintdialog;

import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.presentation.common.VectorSupportTextView;
import com.zaltalor.kvrachu.presentation.password.FingerprintHelper;
import com.zaltalor.kvrachu.presentation.password.FingerprintSensorState;
import com.zaltalor.kvrachu.ui.dialog.BaseDialogFragment;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.inject.Inject;

/**
 * Uses getComponent for injection and the inherited disposables container for every subscription
 * it opens.
 */
public class FingerprintUnlockDialog extends BaseDialogFragment {

    public static final String TAG = FingerprintUnlockDialog.class.getSimpleName();

    private VectorSupportTextView vectorSupportTextViewTitle;

    private FingerprintHelper fingerprintHelper = new FingerprintHelper();

    /**
     * Neither subject is ever completed here, so each successful scan or Cancel tap emits again.
     * Because both are PublishSubjects, only subscribers already attached receive an event.
     */
    private PublishSubject<Cipher> cipherPublishSubject = PublishSubject.create();
    private PublishSubject<Boolean> checkOwnerPublishSubject = PublishSubject.create();

    /**
     * Null until onCreate runs getComponent().inject(this).
     */
    @Inject
    protected AuthorizationInteractor authorizationInteractor;

    /**
     * Mode switch read by registerFingerprint, the success callback and showNormalState. true
     * selects owner-check mode and false selects the cipher mode. It is set through newInstance or
     * setCheckOwnerOnly.
     */
    boolean bCheckOwnerOnly;

    public FingerprintUnlockDialog() {
    }

    private void bindViews(View v) {
        vectorSupportTextViewTitle = (VectorSupportTextView) v.findViewById(R.id.vectorSupportTextViewTitle);
    }

    /**
     * A new callback is built for every registration.
     */
    private FingerprintManager.AuthenticationCallback createAuthenticationCallback() {
        return new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);

                // Cancellation errors return without changing the title.
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }

                // On a temporary lockout, a 30-second timer on io completes on the main thread and
                // calls updateFingerprintFeature, which re-checks the sensor state before
                // registering again. For example, if fingerprints were removed during the wait,
                // the no-fingerprints message appears instead of a new prompt. The lockout text is
                // still shown below, because there is no return.
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    disposables.add(Observable.timer(30, TimeUnit.SECONDS, Schedulers.io())
                            .ignoreElements()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    () -> updateFingerprintFeature(),
                                    Ln::e
                            )
                    );
                }

                showErrorState(errString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                // Passing null makes showErrorState use its generic touch-scanner error string.
                showErrorState(null);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);

                // Recoverable hints are shown with the same error styling.
                showErrorState(helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // The Cipher is read only in cipher mode. In owner-check mode the registration had
                // no crypto object, so the result is not touched and the owner subject emits true
                // instead.
                if (!bCheckOwnerOnly) {
                    Cipher cipher = result.getCryptoObject().getCipher();

                    cipherPublishSubject.onNext(cipher);
                } else {
                    checkOwnerPublishSubject.onNext(true);
                }
            }
        };
    }

    /**
     * The argument is stored as bCheckOwnerOnly unchanged, so passing true selects owner-check
     * mode.
     */
    public static FingerprintUnlockDialog newInstance(boolean bCheckOwnerAsWell) {

        FingerprintUnlockDialog dialog = new FingerprintUnlockDialog();

        dialog.setCheckOwnerOnly(bCheckOwnerAsWell);
        // setCancelable(false) blocks back-press and outside-touch dismissal, which leaves the
        // Cancel button as the only way the user can close the dialog.
        dialog.setCancelable(false);

        return dialog;
    }

    private void registerFingerprint() {

        // Cipher mode: fetch the crypto object, replace any earlier registration, and restore the
        // idle prompt. On failure, show the new-enrollment message without an icon, and do not
        // listen.
        if (bCheckOwnerOnly == false) {

            disposables.add(
                    authorizationInteractor.getCryptoObjectUnwrap()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    (FingerprintManager.CryptoObject cryptoObject) -> {
                                        fingerprintHelper.unregister();
                                        fingerprintHelper.register(getActivity(), createAuthenticationCallback(), cryptoObject);
                                        showNormalState();
                                    },
                                    (Throwable throwable) -> {
                                        Ln.e(throwable);
                                        showMessage(getString(R.string.fingerprint_dialog_error_new_enrollment));
                                    }
                            )
            );

            // The early return keeps cipher mode from also subscribing to getCheckOwner below.
            return;
        }

        // Owner check only: listen without a crypto object
        disposables.add(
                authorizationInteractor.getCheckOwner()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (Boolean isOwner) -> {
                                    // The emitted Boolean is not read, so any emission starts
                                    // listening with a null crypto object.
                                    fingerprintHelper.unregister();
                                    fingerprintHelper.register(getActivity(), createAuthenticationCallback(), null);
                                    showNormalState();
                                },
                                (Throwable throwable) -> {
                                    // The same message and no-listening outcome as in cipher mode.
                                    Ln.e(throwable);
                                    showMessage(getString(R.string.fingerprint_dialog_error_new_enrollment));
                                }
                        )
        );
    }

    private void showErrorState(CharSequence message) {
        // Callbacks and the lockout timer can fire after detachment, and then getString would
        // throw, so the method returns early in that case.
        if (getContext() == null) {
            return;
        }

        if (message == null) {
            message = getString(R.string.fingerprint_dialog_touch_scanner_error);
        }

        vectorSupportTextViewTitle.setGravity(Gravity.CENTER);
        vectorSupportTextViewTitle.setText(message);
        vectorSupportTextViewTitle.setCompoundDrawableTop(R.drawable.ic_fingerprint_dialog_negative);
    }

    /**
     * Left-aligned text with no icon, for states in which no scanning happens. It has no context
     * check, so callers resolve the string first.
     */
    private void showMessage(String message) {
        vectorSupportTextViewTitle.setGravity(Gravity.START);
        vectorSupportTextViewTitle.setText(message);
        vectorSupportTextViewTitle.removeCompoundDrawableTop();
    }

    private void showNormalState() {

        vectorSupportTextViewTitle.setGravity(Gravity.CENTER);
        // Owner-check mode shows the confirm string and cipher mode shows the login string, both
        // centered with the positive icon.
        vectorSupportTextViewTitle.setText(bCheckOwnerOnly ?
                R.string.fingerprint_dialog_touch_scanner_to_confirm :
                R.string.fingerprint_dialog_touch_scanner_to_login);
        vectorSupportTextViewTitle.setCompoundDrawableTop(R.drawable.ic_fingerprint_dialog_positive);
    }

    /**
     * Called from onResume and from the lockout timer. NOT_BLOCKED and NO_FINGERPRINTS only show a
     * message, READY registers, and any other state leaves the title unchanged.
     */
    private void updateFingerprintFeature() {

        FingerprintSensorState fingerprintSensorState = fingerprintHelper.getFingerprintSensorState(getActivity());

        switch (fingerprintSensorState) {
            case NOT_BLOCKED: {
                showMessage(getString(R.string.fingerprint_dialog_error_not_blocked));
                break;
            }
            case NO_FINGERPRINTS: {
                showMessage(getString(R.string.fingerprint_dialog_error_no_fingerprints));
                break;
            }
            case READY: {
                registerFingerprint();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before onResume, which can use authorizationInteractor.
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        View v = View.inflate(getActivity(), R.layout.dialog_fingerprint, null);
        // The title is not styled here; it first gets a state when onResume runs
        // updateFingerprintFeature.
        bindViews(v);


        return new AlertDialog.Builder(getActivity(), R.style.FingerprintDialogTheme)
                .setView(v)
                .setNegativeButton(R.string.dialog_button_cancel, (dialog, id) -> {
                    // false is emitted whatever the mode, including cipher mode, and the subject
                    // stays open for later events.
                    checkOwnerPublishSubject.onNext(false);
                    dialog.dismiss();
                })
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listening stops whenever the dialog loses the foreground.
        fingerprintHelper.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateFingerprintFeature();
    }

    /**
     * Returns the subject itself.
     */
    public PublishSubject<Cipher> getCipherPublishSubject() {
        return cipherPublishSubject;
    }

    public PublishSubject<Boolean> getCheckOwnerPublishSubject() {
        return checkOwnerPublishSubject;
    }

    public boolean isCheckOwnerOnly() {
        return bCheckOwnerOnly;
    }

    /**
     * Must be called before the dialog resumes, because registerFingerprint reads the flag then.
     */
    public void setCheckOwnerOnly(boolean bCheckOwnerAsWell) {
        this.bCheckOwnerOnly = bCheckOwnerAsWell;
    }
}
