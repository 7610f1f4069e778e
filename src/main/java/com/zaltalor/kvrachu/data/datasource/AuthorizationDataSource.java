/*
 * Keeps authorization state in a private SharedPreferences file named "authorization": a count of
 * remaining attempts, a fingerprint flag and a refresh token. It also reads a device identifier
 * from system settings and a device description from build constants. Every write goes through
 * apply(), so reads in the same process see the new value at once while the disk write happens
 * later. Reading a key that was never written returns a default: 5 attempts, false, or a null
 * token.
 */
package com.zaltalor.kvrachu.data.datasource;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import javax.inject.Inject;

public class AuthorizationDataSource {

    private static final String FILE_NAME = "authorization";
    private static final String ATTEMPTS_LEFT = "attempts_left";
    private static final String FINGERPRINT_ENABLED = "fingerprint_enabled";
    private static final String REFRESH_TOKEN = "refresh_token";

    /**
     * Serves both as the value read when no count is stored and as the value written by
     * resetAttemptsLeft.
     */
    private static final int DEFAULT_ATTEMPTS = 5;

    private final ContentResolver contentResolver;
    private final SharedPreferences sharedPreferences;

    @Inject
    public AuthorizationDataSource(Context context) {
        contentResolver = context.getContentResolver();
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void decrementAttemptsLeft() {
        // Reads through the same default as getAttemptsLeft, so the first decrement on a fresh
        // file stores 4.
        final int attempts = this.sharedPreferences.getInt(ATTEMPTS_LEFT, DEFAULT_ATTEMPTS);
        final int newAttempts;
        // Clamps at zero: with 1 left it stores 0, and with 0 left it stores 0 again, so the count
        // never goes negative.
        if (attempts > 0) {
            newAttempts = attempts - 1;
        } else {
            newAttempts = attempts;
        }
        this.sharedPreferences
            .edit()
            .putInt(ATTEMPTS_LEFT, newAttempts)
            .apply();
    }

    public int getAttemptsLeft() {
        return this.sharedPreferences.getInt(ATTEMPTS_LEFT, DEFAULT_ATTEMPTS);
    }

    public String getDeviceId() {
        // Returns the ANDROID_ID secure setting through the resolver captured in the constructor.
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }

    public String getDeviceInfo() {
        // Produces text such as "MANUFACTURER MODEL, Android RELEASE" from the build constants.
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    public String getRefreshToken() {
        // Returns null until a token has been stored.
        return this.sharedPreferences.getString(REFRESH_TOKEN, null);
    }

    public boolean isFingerprintEnabled() {
        return this.sharedPreferences.getBoolean(FINGERPRINT_ENABLED, false);
    }

    public void resetAttemptsLeft() {
        this.sharedPreferences
            .edit()
            .putInt(ATTEMPTS_LEFT, DEFAULT_ATTEMPTS)
            .apply();
    }

    public void setFingerprintEnabled(boolean enabled) {
        this.sharedPreferences
            .edit()
            .putBoolean(FINGERPRINT_ENABLED, enabled)
            .apply();
    }

    /**
     * Storing null through putString removes the key, so getRefreshToken returns null afterwards.
     */
    public void setRefreshToken(String refreshToken) {
        this.sharedPreferences
            .edit()
            .putString(REFRESH_TOKEN, refreshToken)
            .apply();
    }

}
