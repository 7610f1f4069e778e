/*
 * Keeps one socket.io connection to the region's node server for calls. It builds the TLS client
 * and registers a handler for each server event, and most handlers pass their event by name
 * through onSocketEvent to every registered SocketListener. The outgoing methods emit signalling
 * events such as createRoom, offer, answer, iceCandidate and setMuted on the same socket, so
 * createWebSocketClient must run first. On connect, doOnline sends init, and the init
 * acknowledgement sends the contact ids; observeUsersEvent replies then update status and camera
 * on the shared ContactItem objects. A lost connection is retried through a Handler timer whose
 * delay grows along timeoutArr, and the connecting flag guards it.
 */
package com.zaltalor.kvrachu.server.Socket;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zaltalor.kvrachu.model.ContactItem;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Record;
import com.zaltalor.kvrachu.model.Region;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KvrachuSocket {

    public static String TAG = "KvrachuSocketNOD";
    /**
     * Event names shared with the server; each string must match the name the server emits or
     * listens for.
     */
    public static String EVENT_ANSWER = "answer";
    public static String EVENT_CALL_STARTED = "callStarted";
    public static String EVENT_CONNECTTO = "connectTo";
    public static String EVENT_CREATEROOM = "createRoom";
    public static String EVENT_ICECANDIDATE = "iceCandidate";
    public static String EVENT_INIT = "init";
    public static String EVENT_INVITE = "invite";
    public static String EVENT_JOIN_ROOM = "joinRoom";
    public static String EVENT_LEAVE = "leave";
    public static String EVENT_OBSERVE_USERS = "observeUsersEvent";
    public static String EVENT_OFFER = "offer";
    public static String EVENT_ROOM_CREATED = "roomCreated";
    public static String EVENT_SETMUTED = "setMuted";

    /**
     * Receivers of passed-on events; onSocketEvent skips null entries and gives each event to
     * every non-null listener.
     */
    List<SocketListener> mListeners = new ArrayList();
    /**
     * Reconnect delays in milliseconds; timeOutIndex moves up one step each time a retry fires and
     * stops at the last entry, so the waits go 1 s, 3 s, 5 s, 15 s, then 30 s for every later try.
     */
    int[] timeoutArr = {1000, 3000, 5000, 15000, 30000};
    int timeOutIndex = 0;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this object; that thread must have one.
     */
    Handler timerHandler = new Handler();
    /**
     * True while a delayed reconnect is pending or has fired, and it stops connectSocket(true)
     * from posting a second timer; the connect, disconnect and connect_error handlers and
     * disconnect() clear it.
     */
    boolean connecting = false;
    List<ContactItem> contactList;

    /**
     * Index of contactList by pmUser_id that holds the same ContactItem objects, so status updates
     * made through it show in getContactList().
     */
    protected HashMap<Long, ContactItem> contactMap = new HashMap<>();
    Region region;
    Socket socket;
    String myPmUserId;

    /**
     * Only stores state and opens no socket; contactList must be non-null because setContactList
     * iterates it.
     */
    public KvrachuSocket(String pmUserId, Region region, List<ContactItem> contactList) {
        this.myPmUserId = pmUserId;
        this.region = region;
        setContactList(contactList);
    }

    /**
     * args[0] decides the shape of args[1]: "change" carries one JSONObject for a single user, and
     * "request" carries a JSONArray of them. Ids missing from contactMap are ignored, and
     * hasCamera is stored as 1 or 0. A JSONException stops the work, so the later entries of a
     * request array stay unchanged. Example: request [{pmUser_id:7, status:s, hasCamera:true}]
     * sets contact 7's status to s and hasCamera to 1.
     */
    private void observeUsers(Object[] args) {
        try {
            if (args[0].toString().compareToIgnoreCase("change") == 0) {
                JSONObject jsonContact = (JSONObject) args[1];
                Long pmUser_id = jsonContact.getLong("pmUser_id");
                ContactItem contact = contactMap.get(pmUser_id);
                if (contact != null) {
                    contact.setStatus(jsonContact.getString("status"));
                    contact.setHasCamera(jsonContact.getBoolean("hasCamera") ? 1L : 0L);
                }
            } else if (args[0].toString().compareToIgnoreCase("request") == 0) {
                JSONArray jsonContactArr = (JSONArray) args[1];
                for (int i = 0; i < jsonContactArr.length(); i++) {
                    JSONObject jsonContact = jsonContactArr.getJSONObject(i);
                    Long pmUser_id = jsonContact.getLong("pmUser_id");
                    ContactItem contact = contactMap.get(pmUser_id);
                    if (contact != null) {
                        contact.setStatus(jsonContact.getString("status"));
                        contact.setHasCamera(jsonContact.getBoolean("hasCamera") ? 1L : 0L);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by name, checked for each listener in turn, and names not listed do nothing. For
     * "connect", doOnline runs inside the loop, so init is emitted once per non-null listener,
     * each time before that listener's onConnect. connect_error, connect_timeout and error all end
     * in onError.
     */
    private void onSocketEvent(String eventName, Object[] objects) {
        for (SocketListener listener : mListeners) {
            if (listener != null) {
                if (eventName.compareTo("connect") == 0) {
                    doOnline(null, null);
                    listener.onConnect();
                } else if (eventName.compareTo("disconnect") == 0) {
                    listener.onDisconnect();
                } else if (eventName.compareTo(EVENT_INVITE) == 0) {
                    listener.onInvite(objects);
                } else if (eventName.compareTo(EVENT_CONNECTTO) == 0) {
                    listener.onConnectTo(objects);
                } else if (eventName.compareTo(EVENT_ICECANDIDATE) == 0) {
                    listener.onIceCandidate(objects);
                } else if (eventName.compareTo(EVENT_OFFER) == 0) {
                    listener.onOffer(objects);
                } else if (eventName.compareTo(EVENT_ANSWER) == 0) {
                    listener.onAnwer(objects);
                } else if (eventName.compareTo(EVENT_CALL_STARTED) == 0) {
                    listener.onCallStarted(objects);
                } else if (eventName.compareTo(EVENT_SETMUTED) == 0) {
                    listener.onSetMuted(objects);
                } else if (eventName.compareTo(EVENT_LEAVE) == 0) {
                    listener.onLeave(objects);
                } else if (eventName.compareTo(EVENT_ROOM_CREATED) == 0) {
                    listener.onRoomCreated(objects);
                } else if (eventName.compareTo("connect_error") == 0 || eventName.compareTo("connect_timeout") == 0 || eventName.compareTo("error") == 0) {
                    listener.onError(objects);
                }
            }
        }
    }

    /**
     * Sends the keys of contactMap as numbers, so the server reports those users' state through
     * observeUsersEvent. Nothing is sent when the map is empty or the socket is down. Example:
     * contacts 5 and 9 give [5,9], in HashMap order.
     */
    private void sendContactList() {
        if (contactMap.size() > 0 && socket.connected()) {
            JSONArray jsonContactList = new JSONArray();
            for (Long contact : contactMap.keySet()) {
                jsonContactList.put(contact);
            }
            socket.emit("observeUsers", jsonContactList);
        }
    }

    public void addListener(SocketListener listener) {
        mListeners.add(listener);
    }

    public void answer(Long pmUser_id, JSONObject description) {
        socket.emit(EVENT_ANSWER, pmUser_id, description);
        Log.d(TAG, EVENT_ANSWER + " userkey=" + pmUser_id + " message="+description);
    }

    /**
     * Builds a createRoom emit from the user keys. Only when record and personCard are both
     * non-null does it send the long form: keys, an empty object, the record's TimetableGraf_id,
     * EvnDirection_id and MedStaffFact_id, the call type, then the ack. Otherwise it sends just
     * the keys and the ack. userkeys must be non-empty, since the log line reads userkeys[0].
     */
    public void call(boolean isInvite, Object[] userkeys, Record record, PersonCard personCard, Long typeCall, Ack listenerAck) {
        JSONArray objectsList = new JSONArray();
        for (Object item : userkeys) {
            objectsList.put(item);
        }
        if (record != null && personCard != null) {
            JSONObject additionalInfo = new JSONObject();
            try {
                additionalInfo.put("TimetableGraf_id", record.getId());
                additionalInfo.put("EvnDirection_id", record.getEvnDirection_id());
                additionalInfo.put("MedStaffFact_id", record.getMedStaffFact_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            socket.emit(EVENT_CREATEROOM, objectsList, new JSONObject(), additionalInfo, typeCall, listenerAck);
        } else {
            socket.emit(EVENT_CREATEROOM, objectsList, listenerAck);
        }
        Log.d(TAG, EVENT_CREATEROOM + " userkey=" + userkeys[0]);
    }

    public void callStarted(String roomId) {
        socket.emit(EVENT_CALL_STARTED, roomId);
        Log.d(TAG, EVENT_CALL_STARTED + " roomId=" + roomId);
    }

    /**
     * With isReconnect false it connects at once if a socket exists and is down. With true it
     * posts one delayed retry at the current delay, and timeOutIndex moves up when the retry
     * fires, so the next call waits longer. Example: index 0 waits 1000 ms and leaves index at 1,
     * so the next call waits 3000 ms. A retry that finds the socket already connected does
     * nothing.
     */
    public void connectSocket(boolean isReconnect) {
        Log.d(TAG, "connectSocket time=" + timeoutArr[timeOutIndex]);
        if (!isReconnect) {
            if (socket != null && !socket.connected()) {
                socket.connect();
            }
        } else {
            if(connecting) {
                return;
            }
            connecting = true;
            timerHandler.postDelayed(() -> {
                if (timeoutArr.length - 1 > timeOutIndex) {
                    timeOutIndex++;
                }
                // connecting stays true after the retry fires, and only the connect, disconnect
                // and connect_error handlers or disconnect() clear it so that another retry can be
                // posted.
                connecting = true;
                if (socket != null && !socket.connected()) {
                    socket.connect();
                }
            }, timeoutArr[timeOutIndex]);
        }
    }

    public void createRoom(JSONArray invitePmUserIds, Ack listenerAck) {
        socket.emit(EVENT_CREATEROOM, invitePmUserIds, listenerAck);
        Log.d(TAG, EVENT_CREATEROOM + " ");
    }

    /**
     * Builds the socket for region.getNodeUrl(), adds the listener, registers all handlers and
     * only then connects, so no event can arrive before its handler exists. Trust comes from the
     * platform's default trust store. If that lookup fails, the method returns before the listener
     * is added or socket is assigned. A malformed URL ends in the URISyntaxException catch, with
     * socket left unset.
     */
    public void createWebSocketClient(SocketListener socketListener) {
        try {
            HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            final TrustManager[] trustManagers;
            try {
                // system default trust store
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                trustManagers = trustManagerFactory.getTrustManagers();
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                e.printStackTrace();
                return;
            }

            final SSLContext sslContext;

            try {
                sslContext = SSLContext.getInstance("TLS");
                try {
                    sslContext.init(null, trustManagers, null);
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }

            OkHttpClient client = new OkHttpClient.Builder()
                    .hostnameVerifier(hostnameVerifier)
                    .sslSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault(), (X509TrustManager) trustManagers[0])
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .build();
            // These set process-wide defaults in the socket.io client, so they also apply to any
            // other IO socket created without its own factories.
            IO.setDefaultOkHttpWebSocketFactory(client);
            IO.setDefaultOkHttpCallFactory(client);
            IO.Options options = new IO.Options();
            // The library also retries by itself, up to 10 attempts starting 1 s apart, alongside
            // the Handler-based retries from connectSocket; forceNew gives this socket its own
            // Manager instead of one shared per URL.
            options.timeout = 30 * 1000;
            options.reconnection = true;
            options.reconnectionAttempts = 10;
            options.reconnectionDelay = 1 * 1000;
            options.callFactory = client;
            options.webSocketFactory = client;
            options.forceNew = true;
            options.secure = true;
            addListener(socketListener);
            socket = IO.socket(region.getNodeUrl(), options);
            socket
                    .on("connect", args -> {
                        // A successful connection cancels pending retries and resets the backoff
                        // to the first delay.
                        timerHandler.removeCallbacksAndMessages(null);
                        timeOutIndex = 0;
                        connecting = false;
                        // Builds a space-separated list of the non-null arguments, used only for
                        // the log line.
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, "connect from server -> " + strList);
                        onSocketEvent("connect", args);
                    })
                    .on("event", args -> {
                        Log.d(TAG, "event from server -> ");
                    })
                    .on(EVENT_INIT, args -> {
                        Log.d(TAG, EVENT_INIT + " from server -> ");
                    })
                    .on("disconnect", args -> {
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, "disconnect from server -> " + strList);
                        // This reason comes from a local socket.disconnect(), as in disconnect(),
                        // which already tells listeners; returning here skips a second notice and
                        // the reconnect.
                        if (args.length > 0 && "io client disconnect".equals(args[0])) {
                            return;
                        }
                        connecting = false;
                        onSocketEvent("disconnect", args);
                        connectSocket(true);
                    })
                    .on("error", args -> {
                        Log.d(TAG, "error from server -> ");
                        onSocketEvent("error", args);
                    })
                    .on("message", args -> {
                        Log.d(TAG, "message from server -> ");
                    })
                    .on("connect_error", args -> {
                        // Clearing connecting first lets this failure post the next, longer retry.
                        connecting = false;
                        connectSocket(true);
                        onSocketEvent("connect_error", args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, "connect_error from server -> " + strList);
                    })
                    .on("connect_timeout", args -> {
                        // connecting is not cleared here, so if a retry is already pending this
                        // call adds none; the timeout goes to listeners under the name error.
                        connectSocket(true);
                        onSocketEvent("error", args);
                        Log.d(TAG, "connect_timeout from server -> ");
                    })
                    .on("ping", args -> {
                        Log.d(TAG, "ping from server -> ");
                    })
                    .on("pong", args -> {
                        Log.d(TAG, "pong from server -> ");
                    })
                    .on(EVENT_INVITE, args -> {
                        onSocketEvent(EVENT_INVITE, args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_INVITE + " from server -> " + strList);
                    })
                    .on(EVENT_CONNECTTO, args -> {
                        onSocketEvent(EVENT_CONNECTTO, args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_CONNECTTO + " from server -> " + strList);
                    })
                    .on(EVENT_ICECANDIDATE, args -> {
                        onSocketEvent(EVENT_ICECANDIDATE, args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_ICECANDIDATE + " from server -> " + strList);
                    })
                    .on(EVENT_OFFER, args -> {
                        onSocketEvent(EVENT_OFFER, args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_OFFER + " from server -> " + strList);
                    })
                    .on(EVENT_ANSWER, args -> {
                        onSocketEvent(EVENT_ANSWER, args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_ANSWER + " from server -> " + strList);
                    })
                    .on(EVENT_CALL_STARTED, args -> {
                        onSocketEvent(EVENT_CALL_STARTED, args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_CALL_STARTED + " from server -> " + strList);
                    })
                    .on(EVENT_OBSERVE_USERS, args -> {
                        // Not passed to listeners; it only updates contactMap entries.
                        observeUsers(args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_OBSERVE_USERS + " from server -> " + strList);
                    })
                    .on(EVENT_SETMUTED, args -> {
                        onSocketEvent(EVENT_SETMUTED, args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_SETMUTED + " from server -> " + strList);
                    })
                    .on(EVENT_LEAVE, args -> {
                        onSocketEvent(EVENT_LEAVE, args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_LEAVE + " from server -> " + strList);
                    })
                    .on(EVENT_ROOM_CREATED, args -> {
                        onSocketEvent(EVENT_ROOM_CREATED, args);
                        String strList = "";
                        for (Object obj : args) {
                            if (obj != null) strList += obj.toString() + " ";
                        }
                        Log.d(TAG, EVENT_ROOM_CREATED + " from server -> " + strList);
                    });
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels pending retries before disconnecting so that no timer reconnects the socket. It then
     * tells listeners directly, because the disconnect handler returns early for this client-side
     * reason. It does nothing if no socket was created.
     */
    public void disconnect() {
        if (socket != null) {
            timerHandler.removeCallbacksAndMessages(null);
            connecting = false;
            socket.disconnect();
            for (SocketListener listener : mListeners) {
                listener.onDisconnect();
            }
        }
    }

    /**
     * Announces this user as online, with camera and microphone flags. The acknowledgement
     * callback sends the contact list, so observing starts only after the server has answered
     * init.
     */
    public void doOnline(String requestId, Ack listenerAck) {
        try {
            Object[] objectsList;
            JSONObject additionalInfo = new JSONObject();
            additionalInfo.put("pmUser_id", myPmUserId);
            additionalInfo.put("hasCamera", true);
            additionalInfo.put("hasMicro", true);
            objectsList = new Object[]{(Object) additionalInfo, (Object) (Ack) args -> {
                if (listenerAck != null) {
                    TextUtils.isEmpty(requestId);
                }
                sendContactList();
            }};
            socket.emit(EVENT_INIT, objectsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<ContactItem> getContactList(){
        return contactList;
    }

    /**
     * Returns the first id, in list order, that is in contactMap and online, or null if none is.
     * Each id must parse as a long, or Long.valueOf throws NumberFormatException.
     */
    public ContactItem getOnlineContactByPmUserIds(List<String> contactIds){
        for (String strPmUserId : contactIds) {
            ContactItem contact = contactMap.get(Long.valueOf(strPmUserId));
            if(contact != null){
                if(contact.isOnline()){
                    // если у нас много контактов, то возьмем как только нашли первого доступного.
                    return contact;
                }
            }
        }
        return null;
    }

    /**
     * Requires createWebSocketClient to have assigned socket.
     */
    public boolean isConnected() {
        return socket.connected();
    }

    /**
     * Sends the room id twice, as the first argument and inside {"room": roomId}.
     */
    public void joinToRoom(String roomId) {
        JSONArray objectsList = new JSONArray();
        objectsList.put(roomId);
        JSONObject additionalInfo = new JSONObject();
        try {
            additionalInfo.put("room", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        objectsList.put(additionalInfo);
        socket.emit(EVENT_JOIN_ROOM, roomId, additionalInfo);
        Log.d(TAG, EVENT_JOIN_ROOM + " roomId=" + roomId);
    }

    public void leave(String roomId, String typeCall) {
        socket.emit(EVENT_LEAVE, roomId, typeCall);
        Log.d(TAG, EVENT_LEAVE + " roomId=" + roomId + " cause=" + typeCall);
    }

    public void offer(Long pmUser_id, JSONObject description) {
        socket.emit(EVENT_OFFER, pmUser_id, description);
        Log.d(TAG, EVENT_OFFER + " userkey=" + pmUser_id + " message="+ description);
    }

    public void removeListener(SocketListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Same event and argument order as answer, but the payload can be any object socket.io can
     * send.
     */
    public void sendAnswer(Object object, Long pmUser_id) {
        socket.emit(EVENT_ANSWER, pmUser_id, object);
        Log.d(TAG, EVENT_ANSWER + " userkey=" + pmUser_id + " message="+ object);
    }

    public void sendIceCandidate(Object candidate, Long pmUser_id) {
        socket.emit(EVENT_ICECANDIDATE, pmUser_id, candidate);
        Log.d(TAG, EVENT_ICECANDIDATE + " userkey=" + pmUser_id + " message=" + candidate);
    }

    public void sendMessage(Object object) {
        socket.emit("message", object);
        Log.d(TAG, "message " + object);
    }

    /**
     * The kind is sent as the enum's toString(), which is its constant name, for example audio.
     */
    public void sendSetMuted(String roomId, KvrachuSocketMute kvrachuSocketMute, boolean isMuted) {
        socket.emit(EVENT_SETMUTED, roomId, kvrachuSocketMute.toString(), isMuted);
        Log.d(TAG, EVENT_SETMUTED + " roomId=" + roomId + " kind=" + kvrachuSocketMute + " muted=" + isMuted);
    }

    /**
     * Same emit as sendSetMuted, but with null as the third argument in place of the boolean.
     */
    public void sendSetMutedEx(String roomId, KvrachuSocketMute kvrachuSocketMute) {
        socket.emit(EVENT_SETMUTED, roomId, kvrachuSocketMute.toString(), null);
        Log.d(TAG, EVENT_SETMUTED + " roomId=" + roomId + " kind=" + kvrachuSocketMute);
    }

    /**
     * Rebuilds contactMap from scratch. When two items share a pmUser_id, the later one wins in
     * the map while the list keeps both. The server is not told here; the new ids go out on the
     * next init acknowledgement. A null list throws NullPointerException after the map has already
     * been cleared.
     */
    public void setContactList(List<ContactItem> contactList){
        contactMap.clear();
        this.contactList = contactList;
        for (int i = 0; i < contactList.size(); i++) {
            ContactItem contactItem = contactList.get(i);
            contactMap.put(contactItem.getPmUser_id(), contactItem);
        }
    }

    /**
     * Ids go to createRoom as strings here, while sendContactList sends them as Long numbers.
     */
    public void startCall(List<ContactItem> selectedContacts, Record currentRecord, PersonCard personCard, Long callType, Ack listenerAck) {
        List<String> currentPmUserIds = new ArrayList<>();
        for (ContactItem item : selectedContacts) {
            currentPmUserIds.add(item.getPmUser_id().toString());
        }
        this.call(true, currentPmUserIds.toArray(), currentRecord, personCard, callType, listenerAck);
    }
}
