/*
 * Reports whether fingerprint authentication can be used and runs one authentication session at a
 * time. The fingerprint and keyguard services are looked up on the first state check and cached in
 * fields for later calls. register starts a session only when the state is READY and no live
 * session exists, and it keeps that session's CancellationSignal. unregister cancels the signal
 * and clears it, so a later register can start again.
 */
package com.zaltalor.kvrachu.presentation.password;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FingerprintHelper {

    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private CancellationSignal cancellationSignal;

    /**
     * Checks run in a fixed order: hardware, then a secure lock screen, then enrolled
     * fingerprints. The first failing check decides the result. If the fingerprint service is
     * null, the hardware check fails.
     */
    public @NonNull FingerprintSensorState getFingerprintSensorState(@NonNull Context context) {
        if (fingerprintManager == null) {
            fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            return FingerprintSensorState.NOT_SUPPORTED;
        }
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        }
        if (!keyguardManager.isKeyguardSecure()) {
            return FingerprintSensorState.NOT_BLOCKED;
        }
        if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
            return FingerprintSensorState.NO_FINGERPRINTS;
        }
        return FingerprintSensorState.READY;
    }

    public boolean isReady(@NonNull Context context) {
        return getFingerprintSensorState(context) == FingerprintSensorState.READY;
    }

    /**
     * True for every state except NOT_SUPPORTED, so a device with hardware but no secure lock
     * screen or no enrolled fingerprints still counts as supported.
     */
    public boolean isSupported(@NonNull Context context) {
        return getFingerprintSensorState(context) != FingerprintSensorState.NOT_SUPPORTED;
    }

    @SuppressLint("MissingPermission")
    public void register(@NonNull Context context,
                         @NonNull FingerprintManager.AuthenticationCallback authenticationCallback,
                         @Nullable FingerprintManager.CryptoObject cryptoObject) {
        // A non-null signal that is not canceled means a session is already running, so a repeat
        // call does nothing; a signal canceled elsewhere lets a new session start.
        if (cancellationSignal == null || cancellationSignal.isCanceled()) {
            // Without a fingerprint service there is nothing to authenticate against
            if (isReady(context) && fingerprintManager != null) {
                cancellationSignal = new CancellationSignal();
                fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, authenticationCallback, null);
            }
        }
    }

    public void unregister() {
        // Clearing the field after cancel stops a stale signal from being reused; with no session
        // this does nothing.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

}
