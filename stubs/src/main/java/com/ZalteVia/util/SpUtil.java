// Stand-in for the vendor helper com.ZalteVia.util.SpUtil (not served by any registry): values in
// one SharedPreferences file.
package com.ZalteVia.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtil {
    private static final String FILE_NAME = "zaltevia_sp";

    private SpUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
