/*
 * Backend stand-in: a small working replacement of the app's own HTTP backend (the server behind
 * server/api/ApiService, ApiServiceNoSession and ApiServiceRegion), which cannot be had here.
 * It runs on the JDK's HTTP server, answers with Gson, and keeps all its state in memory (Store),
 * seeded from stubs/backend/seed.json. It serves only the routes the app calls; each feature group
 * adds its routes in its own class (RegionApi, AuthApi, PersonsApi, ProfileApi, AddressApi).
 * Start: java -cp <classes>:<gson.jar> stubs.BackendStandIn [--port 8089] [--seed path] [--api-key key]
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    /** Who may call a route: anyone with the API key, a logged-in session, or a browser (web page, no key). */
    public enum Access { OPEN, SESSION, WEB }

    /** A route's work: returns a JsonElement (sent as JSON) or a Page. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON answer (a web page). */
    public static final class Page {
        final int status;
        final String type;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Page(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Page header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One decoded request: path variables, query (URL-decoded, first value wins), form or JSON body. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> vars = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();
        /** The region whose prefix the path carried, else the first region. */
        public JsonObject region;
        /** The session's user (null without a valid sess_id) and its session id. */
        public JsonObject user;
        public String sessId;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A value from the path, the query, the form body or the JSON body, in that order; null if absent. */
        public String param(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Access access;
        final Handler handler;

        Route(String method, String template, Access access, Handler handler) {
            this.method = method;
            this.access = access;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)}|\\*").matcher(template);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start())));
                if (m.group(1) != null) {
                    names.add(m.group(1));
                    regex.append("([^/]+)");
                } else {
                    regex.append(".*");
                }
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    public final Store store;
    private final String apiKey;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final List<Route> routes = new ArrayList<>();
    private final String baseUrl;

    private BackendStandIn(int port, Store store, String apiKey) throws IOException {
        this.store = store;
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        baseUrl = "http://localhost:" + server.getAddress().getPort();
        store.baseUrl = baseUrl;
        route("GET", "_standin/outbox", Access.WEB, req -> store.outbox);
        new RegionApi(this);
        new AuthApi(this);
        new PersonsApi(this);
        new ProfileApi(this);
        new AddressApi(this);
        new FirmwareApi(this);
        new HealthApi(this);
        new VideoApi(this);
        new ScheduleApi(this);
        new RecordsApi(this);
        new EmrApi(this);
        new NewsApi(this);
        new PollsApi(this);
        new SettingsApi(this);
        new InfoApi(this);
        new SubscribeApi(this);
        new PaidApi(this);
        new DoctorHomeApi(this);
    }

    /** Starts a stand-in on the port (0 = a free one) with the seed file (null = stubs/backend/seed.json). */
    public static BackendStandIn start(int port, String seedPath) throws IOException {
        String seed = "stubs/backend/seed.json";
        Store store = Store.load(seedPath != null ? seedPath : Files.exists(Paths.get(seed)) ? seed : "../" + seed);
        BackendStandIn standIn = new BackendStandIn(port, store, store.apiKey);
        standIn.server.start();
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        int port = 8089;
        String seed = null;
        String key = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--seed": seed = args[i + 1]; break;
                case "--api-key": key = args[i + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        BackendStandIn standIn = start(port, seed);
        if (key != null) {
            standIn.store.apiKey = key;
        }
        System.out.println("STANDIN LISTENING " + standIn.baseUrl());
    }

    /** http://localhost:port, without a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Adds a route; {name} matches one path segment, * the rest. Paths have no leading or trailing slash. */
    public void route(String method, String template, Access access, Handler handler) {
        routes.add(new Route(method, template, access, handler));
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = error(0, "");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    public static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", message);
        return o;
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            Req req = decode(ex);
            Route route = find(req);
            if (route == null) {
                status = 404;
                answer = error(404, "method not found");
            } else if (route.access != Access.WEB && !store.apiKey.equals(req.query.get("apiKey"))) {
                status = 401;
                answer = error(401, "invalid api key");
            } else {
                synchronized (store) {
                    req.user = req.sessId == null ? null : store.sessions.get(req.sessId);
                    answer = route.access == Access.SESSION && req.user == null
                            ? error(2, "Сессия недействительна, войдите снова")
                            : route.handler.handle(req);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = error(500, String.valueOf(e));
        }
        String type = "application/json; charset=utf-8";
        String body;
        if (answer instanceof Page) {
            Page page = (Page) answer;
            status = page.status;
            type = page.type;
            body = page.body;
            page.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        } else {
            body = Store.GSON.toJson(answer);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Req decode(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        StringBuilder path = new StringBuilder();
        for (String segment : raw.split("/+")) {
            path.append(path.length() > 0 ? "/" : "").append(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
        }
        Req req = new Req(ex.getRequestMethod(), path.toString());
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                req.query.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        req.sessId = req.query.get("sess_id");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.contains("json") || body.startsWith("{")) {
            req.json = JsonParser.parseString(body).getAsJsonObject();
        } else if (!body.isEmpty()) {
            // The app's form bodies are URL-encoded key=value&... pairs.
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) req.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return req;
    }

    /** Strips a region prefix (a region's nick as first segment) and matches the rest against the routes. */
    private Route find(Req req) {
        String path = req.path;
        req.region = store.regions.get(0);
        int slash = path.indexOf('/');
        JsonObject prefixed = slash > 0 ? store.region(path.substring(0, slash)) : null;
        if (prefixed != null) {
            req.region = prefixed;
            path = path.substring(slash + 1);
        }
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(req.method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    req.vars.put(route.names.get(i), m.group(i + 1));
                }
                return route;
            }
        }
        return null;
    }
}
