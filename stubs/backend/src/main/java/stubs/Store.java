/*
 * State of the backend stand-in (see BackendStandIn): regions, users with their person cards,
 * sessions, refresh tokens and the messages it "sent", all in memory and seeded from one JSON
 * file. Records are JsonObjects holding the keys the app parses; keys starting with "_" are the
 * stand-in's own and never leave it (see open()).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class Store {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The seed as read; feature groups take their own sections from it. */
    public final JsonObject seed;
    public String apiKey;
    /** http://localhost:port of the running stand-in. */
    public String baseUrl;
    public final List<JsonObject> regions = new ArrayList<>();
    /** Users by login (lower case). */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Session id to user. */
    public final Map<String, JsonObject> sessions = new HashMap<>();
    /** Refresh token to {login, device_id, device_info, made in a session of the sign-in page}. */
    public final Map<String, String[]> tokens = new HashMap<>();
    /** One-time tickets of the sign-in service page, to login. */
    public final Map<String, String> esiaTickets = new HashMap<>();
    /** The e-mails and SMS "sent": {to, kind, text, code}. Tests read it at GET /_standin/outbox. */
    public final JsonArray outbox = new JsonArray();
    /** The health diaries (HealthApi) by person_id: {rates: tracked rate sysnicks, measures: stored records}. */
    public final Map<String, JsonObject> diaries = new HashMap<>();

    // Medical record (EmrApi): the folder of the seed file, which names the protocols' PDF files;
    // the sessions opened through the sign-in service page; and, as "sessId/person_id", the SMS
    // codes sent to open a person's record in a session and the records they opened.
    public String seedDir;
    public final Set<String> esiaSessions = new HashSet<>();
    public final Map<String, String> emrCodes = new HashMap<>();
    public final Set<String> emrGranted = new HashSet<>();

    private Store(JsonObject seed) {
        this.seed = seed;
        apiKey = seed.get("api_key").getAsString();
        for (JsonElement region : seed.getAsJsonArray("regions")) {
            regions.add(region.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject().deepCopy();
            String password = user.remove("_password").getAsString();
            setPassword(user, password);
            users.put(user.get("_login").getAsString().toLowerCase(), user);
        }
    }

    public static Store load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        Store store = new Store(JsonParser.parseString(text).getAsJsonObject());
        store.seedDir = Paths.get(path).toAbsolutePath().getParent().toString();
        return store;
    }

    public JsonObject region(String nick) {
        for (JsonObject region : regions) {
            if (region.get("nick").getAsString().equals(nick)) return region;
        }
        return null;
    }

    /** The user whose login or e-mail this is, or null. */
    public JsonObject user(String loginOrEmail) {
        if (loginOrEmail == null) return null;
        JsonObject user = users.get(loginOrEmail.trim().toLowerCase());
        if (user != null) return user;
        for (JsonObject u : users.values()) {
            if (loginOrEmail.trim().equalsIgnoreCase(u.get("email").getAsString())) return u;
        }
        return null;
    }

    /** One more than the highest value of the key among the users and their cards (person_id, user_id). */
    public long nextId(String key) {
        long max = 0;
        for (JsonObject user : users.values()) {
            max = Math.max(max, user.get(key).getAsLong());
            if (user.has("_cards")) {
                for (JsonElement card : user.getAsJsonArray("_cards")) {
                    JsonElement id = card.getAsJsonObject().get(key);
                    max = id == null ? max : Math.max(max, id.getAsLong());
                }
            }
        }
        return max + 1;
    }

    /** The territory holding the town in the address directory, or 0. */
    public long territoryOf(long townId) {
        for (Map.Entry<String, JsonElement> towns : seed.getAsJsonObject("address").getAsJsonObject("towns").entrySet()) {
            for (JsonElement town : towns.getValue().getAsJsonArray()) {
                if (town.getAsJsonObject().get("id").getAsLong() == townId) return Long.parseLong(towns.getKey());
            }
        }
        return 0;
    }

    /** A copy without the stand-in's own ("_") keys. */
    public static JsonObject open(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        }
        return copy;
    }

    public void setPassword(JsonObject user, String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        user.addProperty("_salt", Base64.getEncoder().encodeToString(salt));
        user.addProperty("_hash", hash(password, salt));
    }

    public boolean checkPassword(JsonObject user, String password) {
        byte[] salt = Base64.getDecoder().decode(user.get("_salt").getAsString());
        return password != null && MessageDigest.isEqual(
                hash(password, salt).getBytes(StandardCharsets.UTF_8),
                user.get("_hash").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(key);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A random hex token of the given number of bytes. */
    public static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    /** A random code of the given number of digits. */
    public static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) code.append(RANDOM.nextInt(10));
        return code.toString();
    }

    /** Opens a session for the user; the answer is the user as the app's User, with sess_id. */
    public JsonObject startSession(JsonObject user) {
        String sessId = token(16);
        sessions.put(sessId, user);
        JsonObject data = open(user);
        data.addProperty("sess_id", sessId);
        data.addProperty("RefreshToken", "");
        return data;
    }

    public void send(String to, String kind, String text, String code) {
        JsonObject message = new JsonObject();
        message.addProperty("to", to);
        message.addProperty("kind", kind);
        message.addProperty("text", text);
        message.addProperty("code", code);
        outbox.add(message);
    }

    /**
     * A top-level list of the seed (news, polls, medical forms, help pages, documents, feedback),
     * made empty when the seed has none; the stand-in keeps that state in it and changes it in place.
     */
    public JsonArray section(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }
}
