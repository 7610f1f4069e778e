/*
 * Shows a non-cancelable fingerprint prompt that, after a successful scan, emits the authorized
 * Cipher on getCipherSubject, or emits true on getCancelSubject when the user taps Cancel.
 * onCreate injects the AuthorizationInteractor, and onCreateDialog binds the single title view and
 * shows the idle prompt. Each onResume reads the sensor state and, when it is READY, fetches a
 * crypto object from getCryptoObjectWrap on an io thread, then registers a fresh authentication
 * callback through FingerprintHelper on the main thread. onPause unregisters, so listening lasts
 * only while the dialog is resumed. The callbacks change only the title view's text, alignment and
 * top icon, except on success, where the Cipher goes to the subject.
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
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.inject.Inject;

/**
 * Uses getComponent for injection and the inherited disposables container for every subscription
 * it opens.
 */
public class FingerprintLockDialog extends BaseDialogFragment {

    public static final String TAG = FingerprintLockDialog.class.getSimpleName();

    private VectorSupportTextView vectorSupportTextViewTitle;

    private FingerprintHelper fingerprintHelper = new FingerprintHelper();

    /**
     * Both are PublishSubjects, so a caller must subscribe before the scan succeeds or Cancel is
     * tapped, because earlier events are not replayed. Each is completed right after its first
     * onNext, and a completed subject ignores later onNext calls, so at most one Cipher and one
     * cancel signal reach subscribers.
     */
    private Subject<Cipher> cipherSubject = PublishSubject.create();
    private Subject<Boolean> cancelSubject = PublishSubject.create();

    /**
     * Null until onCreate runs getComponent().inject(this), so nothing may use it before then.
     */
    @Inject
    protected AuthorizationInteractor authorizationInteractor;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; callers use
     * newInstance instead.
     */
    public FingerprintLockDialog() {
    }

    /**
     * Must run before any show method, because all of them dereference this field.
     */
    private void bindViews(View v) {
        vectorSupportTextViewTitle = (VectorSupportTextView) v.findViewById(R.id.vectorSupportTextViewTitle);
    }

    /**
     * A new callback is built for every registration, so each listening session gets its own
     * instance.
     */
    private FingerprintManager.AuthenticationCallback createAuthenticationCallback() {
        return new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);

                // Cancellation errors return without changing the title, so the prompt keeps
                // whatever it showed last.
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }

                // On a temporary lockout after too many attempts, a 30-second timer is started on
                // the io scheduler. ignoreElements keeps only its completion, which is delivered
                // on the main thread and re-runs registerFingerprint to fetch a new crypto object
                // and listen again. There is no return here, so the lockout text is still shown
                // below. For example, lockout at 0 s shows the error, and at 30 s the idle prompt
                // returns once registration succeeds.
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    disposables.add(Observable.timer(30, TimeUnit.SECONDS, Schedulers.io())
                            .ignoreElements()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    () -> registerFingerprint(),
                                    Ln::e
                            )
                    );
                }

                // Lockout and all other errors show the platform's error text with the negative
                // icon.
                showErrorState(errString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                // A readable but unrecognized finger passes null, so showErrorState falls back to
                // its generic touch-scanner error string.
                showErrorState(null);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);

                // Recoverable hints use the same error styling, with the platform's help text.
                showErrorState(helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                Cipher cipher = result.getCryptoObject().getCipher();

                // onNext is followed at once by onComplete, so subscribers get the Cipher and then
                // the terminal event, and any later success is ignored by the subject.
                cipherSubject.onNext(cipher);
                cipherSubject.onComplete();
            }
        };
    }

    /**
     * setCancelable(false) blocks back-press and outside-touch dismissal, which leaves the Cancel
     * button as the only way the user can close the dialog.
     */
    public static FingerprintLockDialog newInstance() {

        FingerprintLockDialog dialog = new FingerprintLockDialog();
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * The crypto object is fetched on io and handled on the main thread. On success, the helper
     * unregisters any earlier session before registering the new callback, and then the idle
     * prompt is restored. On failure, the new-enrollment message is shown left-aligned with no
     * icon, and no listening starts.
     */
    private void registerFingerprint() {
        disposables.add(
                authorizationInteractor.getCryptoObjectWrap()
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
    }

    private void showErrorState(CharSequence message) {
        // Callbacks and the lockout timer can fire after the fragment is detached, and then
        // getString would throw, so the method returns early in that case.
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
     * Styles the title for states in which no scanning happens: left-aligned text with no icon.
     * Unlike showErrorState it has no context check, so callers resolve the string first.
     */
    private void showMessage(String message) {
        vectorSupportTextViewTitle.setGravity(Gravity.START);
        vectorSupportTextViewTitle.setText(message);
        vectorSupportTextViewTitle.removeCompoundDrawableTop();
    }

    /**
     * The idle prompt: centered text with the positive icon.
     */
    private void showNormalState() {

        vectorSupportTextViewTitle.setGravity(Gravity.CENTER);
        vectorSupportTextViewTitle.setText(R.string.fingerprint_dialog_touch_scanner_to_confirm);
        vectorSupportTextViewTitle.setCompoundDrawableTop(R.drawable.ic_fingerprint_dialog_positive);
    }

    /**
     * NOT_BLOCKED and NO_FINGERPRINTS only explain why no scan is possible and never register.
     * READY starts registration, and any other state leaves the title unchanged.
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

        // Injection must come before onResume, which can reach registerFingerprint and use
        // authorizationInteractor.
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        View v = View.inflate(getActivity(), R.layout.dialog_fingerprint, null);
        // The view is bound here, before onResume, so the show methods called from the lifecycle
        // always find the title view set.
        bindViews(v);

        showNormalState();


        return new AlertDialog.Builder(getActivity(), R.style.FingerprintDialogTheme)
                .setView(v)
                .setNegativeButton(R.string.dialog_button_cancel, (dialog, id) -> {
                    cancelSubject.onNext(true);
                    cancelSubject.onComplete();
                })
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listening stops whenever the dialog loses the foreground, and onResume re-reads the
        // sensor state before starting it again.
        fingerprintHelper.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateFingerprintFeature();
    }

    /**
     * Returns the subject itself, not a read-only view of it.
     */
    public Subject<Cipher> getCipherSubject() {
        return cipherSubject;
    }

    public Subject<Boolean> getCancelSubject() {
        return cancelSubject;
    }
}
