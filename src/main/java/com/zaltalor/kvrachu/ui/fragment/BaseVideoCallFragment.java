/*
 * Abstract call logic shared by the video call screens. A subclass binds the protected views and
 * audio services, calls initSocket, and routes its buttons to start, stopCall, startStopCamera,
 * enableMicro and the other protected toggles. Socket callbacks come through one listener and are
 * replayed on the main thread, where they move the callActive, connected and left flags. start
 * sets callActive, and the first offer, answer or call-started message sets connected and starts
 * the timer. endCall or onDestroy send at most one leave message before release resets audio and
 * detaches the listener.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.model.ContactItem;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Record;
import com.zaltalor.kvrachu.server.Socket.KvrachuSocket;
import com.zaltalor.kvrachu.server.Socket.KvrachuSocketMute;
import com.zaltalor.kvrachu.server.Socket.SocketListenerImpl;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call flow of the video call screen over the KvrachuSocket signalling: outgoing call (createRoom),
 * incoming call (joinRoom after the user answers), offer/answer exchange, call timer, mute, camera
 * and speaker toggles, and leaving the room.
 * <p>
 * The media side is a plain stand-in: no WebRTC library is available, so there is no peer
 * connection, the session descriptions only list the media this side would send, ICE candidates are
 * not used and the surfaces show nothing.
 * <p>
 * Arguments as VideoCallActivity fills them through VideoCallFragment.newInstance: ARG_ID4 is the
 * activity's "required" flag (an outgoing call that starts at once), ARG_ID5 the activity's room id
 * (the room of an incoming call), ARG_ID6 audio only, and ARG_ID10 the doctor's speciality.
 */
public abstract class BaseVideoCallFragment extends BaseFragment {

    private static final String TAG = "BaseVideoCallFragment";
    private static final long CALL_TYPE_AUDIO = 1L;
    private static final long CALL_TYPE_VIDEO = 2L;

    @Inject
    protected DataStorage mDataStorage;

    /**
     * The subclass fills these before initSocket, because start, the toggles and
     * updateCameraButtons use these views and audioManager without null checks.
     */
    protected View mySurfaceView, fromCameraSurface, fromPeerSurface, callView, getCallView, topView, bottomView;
    protected TextView tvTimerCall, doctorName, doctorNameCall, spec;
    protected ImageView changeCamera, stopMicro, stopCamera;
    protected Vibrator vibrator;
    protected AudioManager audioManager;
    /**
     * audioTrackEnable drives both the microphone mute and the audio direction in the description.
     * hasWiredHeadset keeps the speaker off at start and turns earMode into a no-op.
     */
    protected boolean audioTrackEnable, hasWiredHeadset, cameraStoped;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private KvrachuSocket socket;
    private String room;
    /**
     * The peer to offer to or answer. It is preset from a single contact and replaced by any id
     * that a connect or offer message carries.
     */
    private Long peerId;
    /**
     * callActive holds from start until release, connected turns true once per call, left stops a
     * second leave message, and frontCamera is only logged.
     */
    private boolean callActive, connected, left, withVideo, frontCamera = true;
    private Boolean speakerBeforeEar;
    private Drawable switchCameraIcon;
    private long connectedAt;

    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is recomputed from connectedAt on each tick, so late ticks do not drift
            // the display. For example, 125 seconds shows 02:05.
            long sec = (System.currentTimeMillis() - connectedAt) / 1000;
            if (tvTimerCall != null) tvTimerCall.setText(String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60));
            handler.postDelayed(this, 1000);
        }
    };

    private final SocketListenerImpl socketListener = new SocketListenerImpl() {
        @Override
        public void onConnectTo(Object[] args) {
            onUi(() -> {
                // The callee joined the room: this side makes the offer.
                Long id = args.length > 0 ? parseId(args[0]) : null;
                if (id != null) peerId = id;
                // Only a side with an active call offers, and only once a peer is known; a connect
                // message with no id keeps the preset peer.
                if (callActive && peerId != null) socket.offer(peerId, description("offer"));
            });
        }

        @Override
        public void onOffer(Object[] args) {
            onUi(() -> {
                Long id = args.length > 0 ? parseId(args[0]) : null;
                if (id != null) peerId = id;
                if (callActive && peerId != null) {
                    socket.answer(peerId, description("answer"));
                    onConnected();
                }
            });
        }

        @Override
        public void onAnwer(Object[] args) {
            onUi(() -> {
                // The caller announces callStarted before onConnected sets connected, so this
                // fires once per call, and a second answer neither resends it nor restarts the
                // timer.
                if (callActive && !connected && room != null) socket.callStarted(room);
                onConnected();
            });
        }

        @Override
        public void onCallStarted(Object[] args) {
            onUi(() -> onConnected());
        }

        @Override
        public void onRoomCreated(Object[] args) {
            onUi(() -> {
                if (room == null && args.length > 0 && args[0] != null) room = args[0].toString();
            });
        }

        @Override
        public void onIceCandidate(Object[] args) {
            Log.d(TAG, "ice candidate ignored: no peer connection in this build");
        }

        @Override
        public void onSetMuted(Object[] args) {
            onUi(() -> {
                // args: room, kind, muted. Only the peer's camera changes what is shown.
                if (args.length > 2 && KvrachuSocketMute.video.toString().equals(String.valueOf(args[1])) && fromPeerSurface != null) {
                    // Only a Boolean true hides the peer's view; any other value, including the
                    // string "true", shows it.
                    fromPeerSurface.setVisibility(Boolean.TRUE.equals(args[2]) ? View.INVISIBLE : View.VISIBLE);
                }
            });
        }

        @Override
        public void onLeave(Object[] args) {
            // A remote leave ends the call without sending a leave back, and endCall marks the
            // room as left so onDestroy sends none either.
            onUi(() -> endCall(false));
        }

        @Override
        public void onDisconnect() {
            onUi(() -> endCall(false));
        }
    };

    /**
     * Socket callbacks are moved onto the main thread here, and the isAdded check drops any that
     * land after the fragment is detached.
     */
    private void onUi(Runnable r) {
        handler.post(() -> {
            if (isAdded()) r.run();
        });
    }

    private static Long parseId(Object o) {
        if (o instanceof JSONObject) {
            long id = ((JSONObject) o).optLong("pmUser_id", 0);
            return id != 0 ? id : null;
        }
        try {
            // A JSON id reads pmUser_id, where 0 or a missing key counts as no id. Any other value
            // is parsed from its text: a Long 42 or the string "42" gives 42, while "abc" or null
            // gives null.
            return o != null ? Long.valueOf(o.toString()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Stand-in session description: it names the media this side would send.
     */
    private JSONObject description(String type) {
        JSONObject d = new JSONObject();
        // The audio line is always present, sendrecv when the microphone is on and recvonly when
        // it is off. The video line appears only in a video call and turns recvonly while the
        // camera is stopped.
        String sdp = "v=0\r\no=- " + System.currentTimeMillis() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=" + (audioTrackEnable ? "sendrecv" : "recvonly") + "\r\n"
                + (withVideo ? "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=" + (cameraStoped ? "recvonly" : "sendrecv") + "\r\n" : "");
        try {
            d.put("type", type);
            d.put("sdp", sdp);
        } catch (JSONException e) {
            Log.e(TAG, "description", e);
        }
        return d;
    }

    protected Long getRoomId() {
        // getLong returns 0 when the key is absent, so this is null only when there is no
        // arguments bundle; start uses the value only in its log line.
        return getArguments() != null ? getArguments().getLong(ARG_ID1) : null;
    }

    @SuppressWarnings("unchecked")
    protected List<ContactItem> getContactItems() {
        return getArguments() != null ? (List<ContactItem>) getArguments().getSerializable(ARG_ID2) : null;
    }

    protected String getDoctorName() {
        return getArguments() != null ? getArguments().getString(ARG_ID3) : null;
    }

    protected String getSpec() {
        return getArguments() != null ? (String) getArguments().getSerializable(ARG_ID10) : null;
    }

    protected String getDoctorSpec() {
        Record record = getRecord();
        return TextUtils.isEmpty(getSpec()) && record != null ? record.getProfileSpecName() : getSpec();
    }

    private boolean isOutgoing() {
        // Besides choosing between starting at once and ringing, this decides whether a leave sent
        // before connecting is a cancel or a reject.
        return getArguments() != null && getArguments().getBoolean(ARG_ID4);
    }

    private boolean isAudioOnly() {
        return getArguments() != null && getArguments().getBoolean(ARG_ID6);
    }

    private Record getRecord() {
        return getArguments() != null ? (Record) getArguments().getSerializable(ARG_ID8) : null;
    }

    private PersonCard getPersonCard() {
        return getArguments() != null ? (PersonCard) getArguments().getSerializable(ARG_ID9) : null;
    }

    public boolean isCallStarted() {
        return callActive;
    }

    /**
     * Registers with the application's socket, then starts an outgoing call or rings for an
     * incoming one. Without a socket the screen closes.
     */
    protected void initSocket() {
        socket = ((BaseApplication) requireActivity().getApplication()).getSocket();
        if (socket == null) {
            requireActivity().finish();
            return;
        }
        socket.addListener(socketListener);
        List<ContactItem> contacts = getContactItems();
        if (contacts != null && contacts.size() == 1) peerId = contacts.get(0).getPmUser_id();
        if (isOutgoing()) {
            start(getRoomId(), true, !isAudioOnly());
        } else {
            room = getArguments() != null ? getArguments().getString(ARG_ID5) : null;
            getCallView.setVisibility(View.VISIBLE);
            // The pattern waits 0 ms, buzzes for 800 ms and pauses for 1200 ms, then repeats from
            // index 0 until start or release cancels it.
            if (vibrator != null) vibrator.vibrate(new long[]{0, 800, 1200}, 0);
        }
    }

    /**
     * Opens the call: an outgoing call creates the room and invites the contacts, an answered
     * call joins the room it was invited to.
     */
    protected void start(Long roomId, boolean outgoing, boolean withVideo) {
        // Ignores a second press while a call runs, and does nothing when initSocket found no
        // socket.
        if (socket == null || callActive) return;
        Log.d(TAG, "start user=" + roomId + " outgoing=" + outgoing + " video=" + withVideo);
        this.withVideo = withVideo;
        // An audio call starts with the camera marked stopped, which puts the speaker icon on the
        // change-camera button.
        cameraStoped = !withVideo;
        callActive = true;
        if (vibrator != null) vibrator.cancel();
        getCallView.setVisibility(View.GONE);
        callView.setVisibility(View.VISIBLE);
        mySurfaceView.setVisibility(withVideo ? View.VISIBLE : View.GONE);
        fromCameraSurface.setVisibility(withVideo ? View.VISIBLE : View.GONE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Video calls start on the loudspeaker unless a wired headset is plugged in; audio calls
        // start on the earpiece.
        enableDynamic(withVideo && !hasWiredHeadset);
        updateCameraButtons();
        if (outgoing) {
            // The room id comes back through the callback and is stored on the main thread; socket
            // messages that arrive before it find room null.
            socket.startCall(getContactItems(), getRecord(), getPersonCard(), withVideo ? CALL_TYPE_VIDEO : CALL_TYPE_AUDIO,
                    args -> onUi(() -> {
                        if (args.length > 0 && args[0] != null) room = args[0].toString();
                    }));
        } else if (room != null) {
            socket.joinToRoom(room);
        }
    }

    private void onConnected() {
        if (!callActive || connected) return;
        connected = true;
        connectedAt = System.currentTimeMillis();
        handler.post(timerTick);
    }

    /**
     * Hangs up, or declines a call that rings.
     */
    protected void stopCall() {
        endCall(true);
    }

    private void leaveRoom() {
        // For example, a connected call sends hangup, an outgoing call not yet connected sends
        // cancel, and a ringing incoming call sends reject. left becomes true even when nothing
        // was sent, so later calls never send a leave.
        if (!left && socket != null && room != null) socket.leave(room, connected ? "hangup" : isOutgoing() ? "cancel" : "reject");
        left = true;
    }

    private void endCall(boolean byUser) {
        if (byUser) leaveRoom();
        left = true;
        // Taken before release clears the flags, because the choice below depends on the state the
        // call was in.
        boolean wasActive = callActive, wasConnected = connected;
        release();
        if (!isAdded()) return;
        // For example, the peer leaving a ringing outgoing call, or the user hanging up a
        // connected one, shows the drop sheet, whose callback finishes the activity. Declining a
        // ringing call, or cancelling before connect, finishes the activity at once.
        if (wasActive && (wasConnected || !byUser)) {
            new VideoCallDropBottomSheetDialog(() -> {
                if (getActivity() != null) getActivity().finish();
            }, wasConnected).show(getChildFragmentManager(), VideoCallDropBottomSheetDialog.TAG);
        } else {
            requireActivity().finish();
        }
    }

    private void release() {
        callActive = false;
        connected = false;
        // Stops the timer, the ringing and all further socket callbacks, and puts the audio route
        // back to normal. A second call changes nothing more, which lets onDestroy run it after
        // endCall.
        handler.removeCallbacks(timerTick);
        if (vibrator != null) vibrator.cancel();
        if (socket != null) socket.removeListener(socketListener);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMicrophoneMute(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    protected void startStopCamera() {
        cameraStoped = !cameraStoped;
        mySurfaceView.setVisibility(cameraStoped ? View.GONE : View.VISIBLE);
        fromCameraSurface.setVisibility(cameraStoped ? View.GONE : View.VISIBLE);
        updateCameraButtons();
        // The peer hears about the camera state only once a room is known; before that the change
        // stays local.
        if (socket != null && room != null) socket.sendSetMuted(room, KvrachuSocketMute.video, cameraStoped);
    }

    /**
     * With the camera stopped the change-camera button works as the speaker toggle, so it shows
     * the speaker state; otherwise it keeps the layout's own icon.
     */
    private void updateCameraButtons() {
        // The layout's icon is cached on the first call, before anything replaces it, so it can be
        // restored when the camera comes back on.
        if (switchCameraIcon == null) switchCameraIcon = changeCamera.getDrawable();
        stopCamera.setSelected(cameraStoped);
        if (cameraStoped) {
            changeCamera.setImageResource(isDynamicEnable() ? R.drawable.ic_dynamic_enable_white : R.drawable.ic_dynamic_disable_white);
        } else {
            changeCamera.setImageDrawable(switchCameraIcon);
        }
    }

    protected void switchCamera() {
        frontCamera = !frontCamera;
        Log.d(TAG, "camera " + (frontCamera ? "front" : "back"));
    }

    protected void enableDynamic(boolean enable) {
        audioManager.setSpeakerphoneOn(enable);
    }

    protected boolean isDynamicEnable() {
        return audioManager.isSpeakerphoneOn();
    }

    protected void enableMicro() {
        // The flag flips first; the microphone is then muted when the flag is false, and the peer
        // is told muted is the inverse of the flag.
        audioTrackEnable = !audioTrackEnable;
        audioManager.setMicrophoneMute(!audioTrackEnable);
        if (socket != null && room != null) socket.sendSetMuted(room, KvrachuSocketMute.audio, !audioTrackEnable);
    }

    /**
     * Shows or hides the call controls over the picture.
     */
    protected void showViews() {
        if (!callActive) return;
        int v = topView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        topView.setVisibility(v);
        bottomView.setVisibility(v);
    }

    /**
     * Held to the ear: the speaker is turned off, and restored when the phone moves away.
     */
    protected void earMode(boolean near) {
        if (!callActive || hasWiredHeadset) return;
        // For example, with the speaker on, moving near saves true and turns the speaker off.
        // Repeated near events keep that saved value, and moving away turns the speaker back on
        // and clears the saved value.
        if (near && speakerBeforeEar == null) {
            speakerBeforeEar = isDynamicEnable();
            enableDynamic(false);
        } else if (!near && speakerBeforeEar != null) {
            enableDynamic(speakerBeforeEar);
            speakerBeforeEar = null;
        }
    }

    @Override
    public void onDestroy() {
        // Leaving first means a screen destroyed mid-call still leaves its room unless endCall
        // already did; release then restores audio and detaches the listener.
        leaveRoom();
        release();
        super.onDestroy();
    }
}
