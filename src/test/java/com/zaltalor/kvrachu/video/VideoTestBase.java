package com.zaltalor.kvrachu.video;

import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.server.Socket.KvrachuSocket;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.PrefUtils;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.VideoRelay;

/**
 * Video calls against the backend stand-in and the video-chat relay beside it, with a second client
 * of the relay in the test: the doctor's side, speaking the relay's protocol.
 */
abstract class VideoTestBase extends StandInTestBase {

    protected VideoRelay relay;
    private final List<Doctor> doctors = new ArrayList<>();

    @Before
    public void startRelay() throws Exception {
        relay = VideoRelay.start(0, standIn.store);
    }

    @After
    public void stopRelay() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).stopSocket();
        for (Doctor doctor : doctors) {
            doctor.socket.disconnect();
        }
        relay.stop();
    }

    /** Signs Smirnova in, skips the PIN and waits for the card file to show her online visit. */
    protected StartActivityTab home() {
        LoginActivity login = inRegion("Северная область");
        // The region's configuration, with the relay's address, has come.
        waitUntil(() -> PrefUtils.getRegionList(login).stream().anyMatch(Region::getNodejsVideochatEnable));
        signIn(login, "smirnova@example.org", "Secret4");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> viewWithText(home.getWindow().getDecorView(), "Начать консультацию") != null);
        return home;
    }

    /** The app's video-chat socket, once it is connected. */
    protected KvrachuSocket appSocket() {
        KvrachuSocket[] socket = new KvrachuSocket[1];
        waitUntil(() -> (socket[0] = ((BaseApplication) RuntimeEnvironment.getApplication()).getSocket()) != null
                && socket[0].isConnected());
        return socket[0];
    }

    /** A doctor's client, online at the relay as the video-chat user. */
    protected Doctor doctor(long pmUserId) throws Exception {
        Doctor doctor = new Doctor(pmUserId);
        doctors.add(doctor);
        waitUntil(() -> doctor.online);
        return doctor;
    }

    /** The doctor's side: emits as the app does, and keeps the last of each event the relay sends it. */
    protected final class Doctor {
        final Socket socket;
        private final Map<String, Object[]> events = new ConcurrentHashMap<>();
        private volatile boolean online;

        Doctor(long pmUserId) throws Exception {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            socket = IO.socket("http://localhost:" + relay.port(), options);
            for (String event : new String[]{"invite", "connectTo", "offer", "answer", "callStarted", "setMuted", "leave",
                    "observeUsersEvent"}) {
                socket.on(event, args -> events.put(event, args));
            }
            socket.on(Socket.EVENT_CONNECT, args -> socket.emit("init", json("{pmUser_id: " + pmUserId + ", hasCamera: true}"),
                    (Ack) ack -> online = true));
            socket.connect();
        }

        /** The arguments of the event, once it has come (then it is taken). */
        Object[] take(String event) {
            waitUntil(() -> events.containsKey(event));
            return events.remove(event);
        }

        void emit(String event, Object... args) {
            socket.emit(event, args);
        }
    }

    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONArray ids(Object... ids) {
        JSONArray array = new JSONArray();
        for (Object id : ids) array.put(id);
        return array;
    }
}
