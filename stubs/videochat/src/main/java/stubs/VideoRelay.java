/*
 * Video-chat relay: a small working replacement of the app's socket.io video-chat server
 * (server/Socket/KvrachuSocket connects to it), which cannot be had here. It runs on the served
 * netty-socketio and only passes signalling on: it keeps the connected users by their "init", rooms by
 * "createRoom" (acknowledged with the room id), sends "invite" to the invited users, and passes joinRoom
 * (as "connectTo"), offer, answer, iceCandidate, callStarted, setMuted and leave on between the clients of
 * a room, and answers observeUsers with the users' presence. No media goes through it.
 * Started beside the backend stand-in, whose region configuration then points the app at it:
 * java -cp <classes>:<jars> stubs.VideoRelay [--port 8090] [--backend-port 8089] [--seed path]
 */
package stubs;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class VideoRelay {

    private static final String USER = "pmUser_id";
    private static final String OBSERVED = "observed";

    private final SocketIOServer server;
    private final int port;
    /** The connected users: pmUser_id to the client that last sent its init. */
    private final Map<String, SocketIOClient> users = new HashMap<>();
    private int rooms;

    private VideoRelay(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPort(port);
        server = new SocketIOServer(config);
        on("init", 1, this::init);
        on("observeUsers", 1, (client, args, ack) -> {
            client.set(OBSERVED, list(args.get(0)));
            List<Object> presence = new ArrayList<>();
            for (String id : list(args.get(0))) presence.add(presence(id));
            client.sendEvent("observeUsersEvent", "request", presence);
        });
        on("createRoom", 4, this::createRoom);
        on("joinRoom", 2, (client, args, ack) -> {
            String room = text(args.get(0));
            client.joinRoom(room);
            toRoom(room, client, "connectTo", id(client));
        });
        on("offer", 2, (client, args, ack) -> toUser(client, "offer", args));
        on("answer", 2, (client, args, ack) -> toUser(client, "answer", args));
        on("iceCandidate", 2, (client, args, ack) -> toUser(client, "iceCandidate", args));
        on("callStarted", 1, (client, args, ack) -> toRoom(text(args.get(0)), client, "callStarted", text(args.get(0))));
        on("setMuted", 3, (client, args, ack) -> toRoom(text(args.get(0)), client, "setMuted", args.getArgs().toArray()));
        on("leave", 2, (client, args, ack) -> {
            String room = text(args.get(0));
            toRoom(room, client, "leave", args.getArgs().toArray());
            client.leaveRoom(room);
        });
        server.addDisconnectListener(client -> {
            String id = id(client);
            synchronized (users) {
                if (id == null || users.get(id) != client) return;
                users.remove(id);
            }
            changed(id);
        });
    }

    /** Starts a relay on the port (0 = a free one) and points every region of the stand-in's store at it. */
    public static VideoRelay start(int port, Store store) throws IOException {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        }
        VideoRelay relay = new VideoRelay(port);
        relay.server.start();
        String host = store.baseUrl.substring(0, store.baseUrl.lastIndexOf(':'));
        synchronized (store) {
            for (JsonObject region : store.regions) {
                JsonObject config = region.getAsJsonObject("config");
                config.addProperty("nodejs_videochat_enable", true);
                config.addProperty("nodejs_videochat_socket_host", host);
                config.addProperty("nodejs_videochat_socket_port", String.valueOf(port));
            }
        }
        return relay;
    }

    public static void main(String[] args) throws IOException {
        int port = 8090;
        int backendPort = 8089;
        String seed = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--backend-port": backendPort = Integer.parseInt(args[i + 1]); break;
                case "--seed": seed = args[i + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        BackendStandIn standIn = BackendStandIn.start(backendPort, seed);
        System.out.println("STANDIN LISTENING " + standIn.baseUrl());
        System.out.println("RELAY LISTENING " + start(port, standIn.store).port());
    }

    public int port() {
        return port;
    }

    public void stop() {
        server.stop();
    }

    private interface Handler {
        void handle(SocketIOClient client, MultiTypeArgs args, AckRequest ack);
    }

    /** Listens to the event, whose arguments (at most count of them) come as JSON values (maps, lists, ...). */
    private void on(String event, int count, Handler handler) {
        Class<?>[] types = new Class<?>[count];
        Arrays.fill(types, Object.class);
        server.addMultiTypeEventListener(event, (client, args, ack) -> {
            if (args.size() == 0 && count > 0) return;
            handler.handle(client, args, ack);
        }, types);
    }

    /** init({pmUser_id, hasCamera, hasMicro}): the client is that user from now on, online. */
    private void init(SocketIOClient client, MultiTypeArgs args, AckRequest ack) {
        Map<?, ?> info = (Map<?, ?>) args.get(0);
        String id = text(info.get(USER));
        client.set(USER, id);
        client.set("hasCamera", Boolean.TRUE.equals(info.get("hasCamera")));
        synchronized (users) {
            users.put(id, client);
        }
        ack.sendAckData();
        changed(id);
    }

    /**
     * createRoom(ids[], ack) or createRoom(ids[], {}, {TimetableGraf_id, ...}, typeCall, ack): a new room with
     * its creator in it, its id acknowledged, and invite(roomId, caller's pmUser_id, that info or {}, typeCall
     * or null) sent to each invited user who is online.
     */
    private void createRoom(SocketIOClient client, MultiTypeArgs args, AckRequest ack) {
        String room;
        synchronized (users) {
            room = "room" + ++rooms;
        }
        client.joinRoom(room);
        ack.sendAckData(room);
        Object info = args.size() > 2 ? args.get(2) : new LinkedHashMap<>();
        Object type = args.size() > 3 ? args.get(3) : null;
        for (String id : list(args.get(0))) {
            SocketIOClient invited = user(id);
            if (invited != null) invited.sendEvent("invite", room, id(client), info, type);
        }
    }

    /** offer/answer/iceCandidate(toPmUserId, payload): to that user, as (fromPmUserId, payload), when they share a room. */
    private void toUser(SocketIOClient client, String event, MultiTypeArgs args) {
        SocketIOClient to = user(text(args.get(0)));
        if (to == null) return;
        for (String room : client.getAllRooms()) {
            if (!room.isEmpty() && to.getAllRooms().contains(room)) {
                to.sendEvent(event, id(client), args.size() > 1 ? args.get(1) : null);
                return;
            }
        }
    }

    private void toRoom(String room, SocketIOClient from, String event, Object... args) {
        server.getRoomOperations(room).sendEvent(event, from, args);
    }

    /** Tells the clients that observe the user its presence. */
    private void changed(String id) {
        for (SocketIOClient client : server.getAllClients()) {
            List<String> observed = client.get(OBSERVED);
            if (observed != null && observed.contains(id)) client.sendEvent("observeUsersEvent", "change", presence(id));
        }
    }

    private Map<String, Object> presence(String id) {
        SocketIOClient client = user(id);
        Map<String, Object> presence = new LinkedHashMap<>();
        presence.put(USER, Long.valueOf(id));
        presence.put("status", client != null ? "online" : "offline");
        presence.put("hasCamera", client != null && Boolean.TRUE.equals(client.get("hasCamera")));
        return presence;
    }

    private SocketIOClient user(String id) {
        synchronized (users) {
            return users.get(id);
        }
    }

    /** The client's pmUser_id (from its init), or null. */
    private static String id(SocketIOClient client) {
        return client.get(USER);
    }

    /** The argument as text (a JSON number, say). */
    private static String text(Object value) {
        return String.valueOf(value);
    }

    private static List<String> list(Object ids) {
        List<String> list = new ArrayList<>();
        if (ids instanceof Collection) {
            for (Object id : (Collection<?>) ids) list.add(text(Objects.requireNonNull(id)));
        }
        return list;
    }
}
