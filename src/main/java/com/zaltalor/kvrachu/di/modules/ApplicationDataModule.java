/*
 * Supplies app-wide data objects to Dagger: the default EventBus, new DataStorage and
 * SessionManager instances, a LanguageManager built from context and preferences, and a
 * ServerEndpoint whose URL comes from saved preferences. Every binding except ServerEndpoint is a
 * singleton, so the endpoint is rebuilt on each injection and picks up later preference changes.
 */
package com.zaltalor.kvrachu.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.ServerEndpoint;
import com.zaltalor.kvrachu.util.PrefUtils;

import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationDataModule {

    @Provides
    @Singleton
    EventBus provideBus() {
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    DataStorage provideDataStorage() {
        return new DataStorage();
    }

    @Provides
    @Singleton
    SessionManager provideSessionManager() {
        return new SessionManager();
    }

    @Provides
    @Singleton
    LanguageManager provideLanguageManager(Context context, SharedPreferences preferences) {
        return new LanguageManager(context, preferences);
    }

    @Provides
    ServerEndpoint provideServerEndpoint(Context context) {
        String url = "https://appointments.example";
        // A null context skips both preference reads and keeps the built-in default; with dev mode
        // on, the saved URL is read but the default still stays.
        if (context != null) {
            String baseUrl = PrefUtils.getBaseUrl(context, "https://appointments.example");
            // The saved base URL is used only while dev mode is off
            if (!PrefUtils.getDevMode(context, false)) {
                url = baseUrl;
            }
        }
        return new ServerEndpoint(url);
    }
}
