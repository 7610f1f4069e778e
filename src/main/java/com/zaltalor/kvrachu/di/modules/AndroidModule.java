/*
 * Exposes Android platform objects to Dagger, each derived from the BaseApplication passed in. The
 * application context is bound first, and every other provider takes that Context as its
 * parameter. All bindings except SharedPreferences are singletons, so the system managers, class
 * loader and application info are looked up once per component, while the default preferences are
 * fetched again on each injection.
 */
package com.zaltalor.kvrachu.di.modules;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import com.zaltalor.kvrachu.BaseApplication;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AndroidModule {
    private final BaseApplication mApplication;

    public AndroidModule(BaseApplication app) {
        mApplication = app;
    }

    @Provides
    @Singleton
    Context provideAppContext() {
        // Binding the application context rather than an activity means every object built from it
        // here is tied to the application, not to any single screen.
        return mApplication.getApplicationContext();
    }

    @Provides
    @Singleton
    NotificationManager provideNotificationManager(Context context) {
        return (NotificationManager)
                getSystemService(context, Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    InputMethodManager provideInputMethodManager(Context context) {
        return (InputMethodManager)
                getSystemService(context, Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    @Singleton
    ClassLoader provideClassLoader(Context context) {
        return context.getClassLoader();
    }

    @Provides
    @Singleton
    ApplicationInfo provideApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }

    /**
     * Unchecked generic cast: the target type is inferred from the caller, so a service name
     * paired with the wrong type fails with ClassCastException at the caller's cast, not here.
     */
    public <T> T getSystemService(Context context, String name) {
        return (T) context.getSystemService(name);
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager(Context context) {
        // Casts directly instead of using the getSystemService helper above; the lookup is the
        // same.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    SharedPreferences provideDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
