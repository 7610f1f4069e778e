/*
 * Saves the chosen UI language in SharedPreferences and applies it as both the JVM default locale
 * and the app resources' configuration, then tells registered listeners. setAppLanguageOnAppStart
 * reapplies any saved language. isFirstAppLaunch reports true only until its first call.
 */
package com.zaltalor.kvrachu.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.zaltalor.kvrachu.BuildConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Singleton;

@Singleton
public class LanguageManager {

    private final SharedPreferences preferences;
    private static final String KEY_IS_FIRST_APP_START = "KEY_IS_FIRST_APP_START";
    private static final String KEY_SELECTED_LANGUAGE = "KEY_SELECTED_LANGUAGE";

    public static final String TYPE_LANGUAGE_RUS = "ru";
    public static final String TYPE_LANGUAGE_KAZ = "kk";

    public interface OnLanguageChangeListener {
        void onLanguageChanged(Configuration configuration);
    }

    /**
     * Holds each listener at most once; addListener rejects null and duplicates.
     */
    private final List<OnLanguageChangeListener> listeners = new ArrayList<>();
    private final Context context;

    public LanguageManager(Context context, SharedPreferences preferences) {
        this.preferences = preferences;
        this.context = context;
    }

    private void notifySubscribers(Configuration configuration) {
        for (OnLanguageChangeListener listener : listeners) {
            if (listener != null) {
                listener.onLanguageChanged(configuration);
            }
        }
    }

    public void addListener(OnLanguageChangeListener observer) {
        if (observer != null && !listeners.contains(observer)) {
            listeners.add(observer);
        }
    }

    /**
     * Applies a fresh Configuration carrying only the new locale, saves the language
     * asynchronously via apply, and then notifies listeners with that same Configuration.
     */
    public void changeLanguage(String language) {
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());

        preferences.edit().putString(LanguageManager.KEY_SELECTED_LANGUAGE, language).apply();

        notifySubscribers(config);
    }

    /**
     * Reading also clears the flag: the first call ever returns true because the key is absent,
     * and every later call returns false.
     */
    public boolean isFirstAppLaunch() {
        boolean result = preferences.getBoolean(KEY_IS_FIRST_APP_START, true);
        preferences.edit().putBoolean(KEY_IS_FIRST_APP_START, false).apply();
        return result;
    }

    /**
     * True only when the build flag is set and the saved language is "kk"; with no saved language
     * it is false.
     */
    public boolean isKazLanguage() {
        String language = preferences.getString(LanguageManager.KEY_SELECTED_LANGUAGE, null);
        return BuildConfig.IS_KAZ_VERSION && TYPE_LANGUAGE_KAZ.equals(language);
    }

    public void removeListener(OnLanguageChangeListener observer) {
        if (observer != null && listeners.contains(observer)) {
            listeners.remove(observer);
        }
    }

    /**
     * With nothing saved the locale is left unchanged. Otherwise changeLanguage runs in full, so
     * the value is saved again and listeners are notified.
     */
    public void setAppLanguageOnAppStart() {
        String language = preferences.getString(LanguageManager.KEY_SELECTED_LANGUAGE, null);

        if (language != null) {
            changeLanguage(language);
        }
    }
}
