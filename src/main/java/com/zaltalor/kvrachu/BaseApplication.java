/*
 * Starts analytics and logging when the process starts, builds the dependency graph once and
 * injects this object from it, and holds at most one video chat socket. An invite from the socket
 * is moved to the main thread, where openIncomingCall finds the caller in the socket's contact
 * list and opens the call screen.
 */
package com.zaltalor.kvrachu;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zaltalor.kvrachu.di.components.ApplicationComponent;
import com.zaltalor.kvrachu.di.components.DaggerApplicationComponent;
import com.zaltalor.kvrachu.di.modules.AndroidModule;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.model.ContactItem;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.server.Socket.KvrachuSocket;
import com.zaltalor.kvrachu.server.Socket.SocketListenerImpl;
import com.zaltalor.kvrachu.ui.activities.VideoCallActivity;
import com.zaltalor.kvrachu.util.AppCenterLogger;
import com.zaltalor.kvrachu.util.Ln;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Builds the Dagger graph and owns the video chat socket.
 */
public class BaseApplication extends Application {

    /**
     * Null until getComponent has built the graph and run component.inject(this).
     */
    @Inject
    LanguageManager languageManager;

    private ApplicationComponent component;
    private KvrachuSocket socket;

    /**
     * The locale of the chosen language; LanguageManager.changeLanguage sets it as the default.
     */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppMetrica.activate(this, AppMetricaConfig.newConfigBuilder(BuildConfig.APPMETRICA_API_KEY).build());
        Ln.setLogger(new AppCenterLogger());
        getComponent();
    }

    public ApplicationComponent getComponent() {
        // The first call builds the graph and injects this application; later calls return the
        // same component without injecting again.
        if (component == null) {
            component = DaggerApplicationComponent.builder()
                    .androidModule(new AndroidModule(this))
                    .build();
            component.inject(this);
        }
        return component;
    }

    public KvrachuSocket getSocket() {
        return socket;
    }

    /**
     * Connects the video chat socket of the given user; a running socket is replaced.
     */
    public void startSocket(String pmUserId, String token, Region region, String roomId, List<ContactItem> contacts) {
        // Disconnects the earlier socket first, so this class never keeps two open.
        stopSocket();
        socket = new KvrachuSocket(pmUserId, region, contacts);
        socket.createWebSocketClient(new SocketListenerImpl() {
            @Override
            public void onInvite(Object[] args) {
                // Posting moves the call to the main thread, whatever thread the socket calls back
                // on.
                new Handler(Looper.getMainLooper()).post(() -> openIncomingCall(args));
            }
        });
        socket.connectSocket(false);
    }

    /**
     * invite(roomId, caller's pmUser_id, call info, call type) rings in the call screen for a caller from
     * the contact list; call type 1 is an audio call.
     */
    private void openIncomingCall(Object[] args) {
        // By the time the post runs, stopSocket may have cleared the socket. At least the room id
        // and the caller id are needed.
        if (socket == null || args.length < 2) return;
        for (ContactItem contact : socket.getContactList()) {
            // Comparing as strings lets a numeric id and a text id match, e.g. Long 42 and "42".
            // Only the first match is used, and an unknown caller opens nothing.
            if (String.valueOf(contact.getPmUser_id()).equals(String.valueOf(args[1]))) {
                // Example: args {"room7", 42, info, 1} open room "room7" with the flag true; with
                // only three arguments the flag is false.
                VideoCallActivity.createVideoCallActivity(this, contact, contact.getFullName(), contact.getContact_Description(),
                        null, false, String.valueOf(args[0]), args.length > 3 && "1".equals(String.valueOf(args[3])),
                        String.valueOf(contact.getPmUser_id()));
                return;
            }
        }
    }

    public void stopSocket() {
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }
}
