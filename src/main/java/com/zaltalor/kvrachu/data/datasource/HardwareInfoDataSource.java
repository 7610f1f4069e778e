/*
 * Stores one hardware capability flag, autofocus support, in a private SharedPreferences file
 * named "hardware_info". setAutoFocusSupport writes with apply(), so hasAutoFocusSupport sees the
 * new value at once in this process. Until a value is written, support is assumed.
 */
package com.zaltalor.kvrachu.data.datasource;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class HardwareInfoDataSource {

    private static final String FILE_NAME = "hardware_info";

    private static final String AUTO_FOCUS_SUPPORT = "auto_focus_support";

    private final SharedPreferences sharedPreferences;

    @Inject
    public HardwareInfoDataSource(Context context) {
        this.sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasAutoFocusSupport() {
        // Defaults to true, so support is reported until something explicitly stores false.
        return this.sharedPreferences.getBoolean(AUTO_FOCUS_SUPPORT, true);
    }

    public void setAutoFocusSupport(boolean autoFocusSupport) {
        this.sharedPreferences
            .edit()
            .putBoolean(AUTO_FOCUS_SUPPORT, autoFocusSupport)
            .apply();
    }

}
