// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.billing2.Encryptor;
import app.billing2.ResponseDecryptor;
import app.room.model.HttpRequest;

/**
 * A real server on 127.0.0.1 that answers the app's gateway protocol: every call is one
 * {@code POST /api} whose text/plain body is the Encryptor-encrypted JSON of an
 * {@link HttpRequest} envelope; the answer is the encrypted JSON of
 * {@code {"code":0,"message":"...","data":...}}. Endpoints are looked up by apiUrl in
 * {@link #endpoints}. The same port also serves the object storage stand-in (see
 * {@link ObjectStorage}). All state is in memory and lives as long as this instance.
 */
public final class BackendServer {

    /** Answer code the app treats as "login expired" (it logs the user out). */
    public static final int LOGIN_EXPIRED = 10010;

    /** Payloads leave out null fields, as the real backend's Gson would by default. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The envelope keeps "data": null. */
    private static final Gson ENVELOPE = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One endpoint: turns a call into the answer's data (null for none) or throws ApiError. */
    public interface Endpoint {
        Object handle(ApiCall call) throws ApiError;
    }

    /** An error answer: code != 0 with a message the app shows to the user. */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One decoded request: its apiUrl, params (JSON or form body) and envelope headers. */
    public static final class ApiCall {
        public final String apiUrl;
        public final String httpMethod;
        public final JsonObject params;
        public final Map<String, String> headers;

        ApiCall(String apiUrl, String httpMethod, JsonObject params, Map<String, String> headers) {
            this.apiUrl = apiUrl;
            this.httpMethod = httpMethod;
            this.params = params;
            this.headers = headers;
        }

        /** The param as text, trimmed; null when absent or JSON null. */
        public String str(String name) {
            JsonElement e = params.get(name);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return (e.isJsonPrimitive() ? e.getAsString() : e.toString()).trim();
        }

        /** The param as non-empty text, else an error answer (code 1000) with the message. */
        public String required(String name, String messageIfMissing) throws ApiError {
            String value = str(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(Codes.BAD_PARAM, messageIfMissing);
            }
            return value;
        }

        public long longParam(String name, long def) throws ApiError {
            String value = str(name);
            if (value == null || value.isEmpty()) {
                return def;
            }
            try {
                return new BigDecimal(value).longValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                throw new ApiError(Codes.BAD_PARAM, "Invalid value for " + name + ": " + value);
            }
        }

        public int intParam(String name, int def) throws ApiError {
            return (int) longParam(name, def);
        }

        public String header(String name) {
            String value = headers.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /** Error codes of the answers (besides 0 = success and LOGIN_EXPIRED). */
    public static final class Codes {
        public static final int BAD_PARAM = 1000;
        public static final int WRONG_PASSWORD = 1001;
        public static final int NOT_REGISTERED = 1002;
        public static final int WRONG_CODE = 1003;
        public static final int NO_CODE = 1004;
        public static final int ALREADY_REGISTERED = 1005;
        public static final int PROFILE_STATE = 1006;
        public static final int BAD_REQUEST = 400;
        public static final int UNKNOWN_API = 404;
        public static final int SERVER_ERROR = 500;

        private Codes() {
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Accounts accounts = new Accounts();
    /** Room state; its lock is the accounts object, like every call's. */
    private final Rooms rooms = new Rooms(accounts);
    private final ObjectStorage storage = new ObjectStorage();
    private final InstallAttribution installs = new InstallAttribution();
    private final SettingsState settings = new SettingsState();
    private final Decorations decorations = new Decorations(this);
    private final Nobles nobles = new Nobles(this);
    private HttpServer server;
    private ExecutorService executor;

    private BackendServer() {
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("backend.port", "18086"));
        start(port);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port; see {@link #port()}). */
    public static BackendServer start(int port) {
        BackendServer backend = new BackendServer();
        try {
            backend.server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
        }
        backend.storage.setBaseUrl(backend.baseUrl());
        AccountEndpoints.register(backend);
        AppEndpoints.register(backend);
        RoomEndpoints.register(backend);
        CardEndpoints.register(backend);
        RoomAdminEndpoints.register(backend);
        GiftEndpoints.register(backend);
        RoomInfoEndpoints.register(backend);
        MusicEndpoints.register(backend, backend.server);
        SeatEndpoints.register(backend);
        synchronized (backend.accounts) {
            Seed.load(backend);
        }
        ImEndpoints.register(backend);
        RoomCatalogEndpoints.register(backend);
        ProfileEndpoints.register(backend, MeEndpoints.register(backend));
        WalletEndpoints.register(backend, backend.server);
        SettingsEndpoints.register(backend);
        ShopEndpoints.register(backend);
        NobleEndpoints.register(backend);
        backend.chat = ChatEndpoints.register(backend);
        backend.server.createContext("/api", backend::serveApi);
        backend.server.createContext("/static/", BackendServer::serveStatic);
        backend.server.createContext("/h5/", BackendServer::serveStatic);
        backend.server.createContext("/rtc/events", backend::serveRtcEvent);
        backend.server.createContext("/openinstall/", backend.installs::serve);
        backend.server.createContext("/", backend.storage::serve);
        backend.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.start();
        log("listening on " + backend.baseUrl());
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:18086/" (the form of the app's api_host). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last verification code sent to a phone ("+86 13800000000", "8613800000000") or e-mail. */
    public String lastCode(String target) {
        return accounts.lastCode(target);
    }

    public Accounts accounts() {
        return accounts;
    }

    /** The install-attribution service the OpenInstall SDK stand-in talks to. */
    /** Feedback received and the app version published in the store. */
    public SettingsState settings() {
        return settings;
    }

    public InstallAttribution installs() {
        return installs;
    }

    public ObjectStorage storage() {
        return storage;
    }

    private ChatEndpoints chat;

    /** Private chat's state: frozen chats, guild invitations, the system accounts' notices. */
    public ChatEndpoints chat() {
        return chat;
    }

    public Rooms rooms() {
        return rooms;
    }

    /** The decoration catalog and every user's bag (what they own, wear and until when). */
    public Decorations decorations() {
        return decorations;
    }

    /** The noble ranks and every user's ranks and daily diamonds. */
    public Nobles nobles() {
        return nobles;
    }

    /** Adds (or replaces) the endpoint for an apiUrl. */
    public void register(String apiUrl, Endpoint endpoint) {
        synchronized (endpoints) {
            endpoints.put(apiUrl, endpoint);
        }
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- /api: decrypt, dispatch, encrypt ----

    private void serveApi(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendRaw(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] answer = ENVELOPE.toJson(answer(readAll(exchange.getRequestBody())))
                    .getBytes(StandardCharsets.UTF_8);
            sendRaw(exchange, 200, "text/plain;charset=utf-8", Encryptor.instance.encrypt(answer));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(byte[] encrypted) {
        ApiCall call;
        try {
            call = decode(encrypted);
        } catch (RuntimeException e) {
            log("bad request: " + e);
            return envelope(Codes.BAD_REQUEST, "bad request: " + e.getMessage(), null);
        }
        Endpoint endpoint;
        synchronized (endpoints) {
            endpoint = endpoints.get(call.apiUrl);
            if (endpoint == null) { // a value as the path's last part: registered as ".../{}"
                endpoint = endpoints.get(call.apiUrl.substring(0, call.apiUrl.lastIndexOf('/') + 1) + "{}");
            }
        }
        if (endpoint == null) {
            log("unknown api " + call.apiUrl);
            return envelope(Codes.UNKNOWN_API, "unknown api " + call.apiUrl, null);
        }
        try {
            Object data;
            // one lock for the whole call keeps check-then-change steps consistent
            synchronized (accounts) {
                data = endpoint.handle(call);
            }
            log(call.apiUrl + " -> 0");
            return envelope(0, "success", data);
        } catch (ApiError e) {
            log(call.apiUrl + " -> " + e.code + " " + e.getMessage());
            return envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            log(call.apiUrl + " -> internal error " + e);
            e.printStackTrace();
            return envelope(Codes.SERVER_ERROR, "internal error: " + e, null);
        }
    }

    private static ApiCall decode(byte[] encrypted) {
        String json = new String(ResponseDecryptor.instance.decrypt(encrypted), StandardCharsets.UTF_8);
        HttpRequest request = GSON.fromJson(json, HttpRequest.class);
        if (request == null || request.apiUrl == null || request.apiUrl.isEmpty()) {
            throw new IllegalArgumentException("no apiUrl");
        }
        String apiUrl = request.apiUrl.startsWith("/") ? request.apiUrl.substring(1) : request.apiUrl;
        Map<String, String> headers = new HashMap<>();
        if (request.header != null) {
            request.header.forEach((k, v) -> headers.put(k.toLowerCase(), v));
        }
        return new ApiCall(apiUrl, request.httpMethod, parseParams(request.contentType, request.body),
                Collections.unmodifiableMap(headers));
    }

    private static JsonObject parseParams(String contentType, String body) {
        JsonObject params = new JsonObject();
        if (body == null || body.trim().isEmpty()) {
            return params;
        }
        // a form request may carry a JSON object as its body (SetPwdPopView sends one): read as JSON
        if (contentType != null && contentType.contains("x-www-form-urlencoded") && !body.trim().startsWith("{")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.add(key, new JsonPrimitive(value));
            }
            return params;
        }
        String trimmed = body.trim();
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) { // a bare value (an invite URL) is the param "body"
            params.addProperty("body", trimmed);
            return params;
        }
        JsonElement parsed = JsonParser.parseString(body);
        if (parsed.isJsonArray()) { // a bare list (e.g. ids to remove) is the param "list"
            params.add("list", parsed);
            return params;
        }
        if (!parsed.isJsonObject()) {
            throw new IllegalArgumentException("body is not a JSON object");
        }
        return parsed.getAsJsonObject();
    }

    private static JsonObject envelope(int code, String message, Object data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return out;
    }

    /**
     * GET /static/... and /h5/...: the seed's pictures (avatars, covers, banners, gifts), the
     * mini-game's page and the agreement, privacy and FAQ pages, read from the classpath under
     * backend/static/ and backend/h5/ (stubs/resources); 404 for anything else.
     */
    private static void serveStatic(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            InputStream in = path.contains("..") ? null : BackendServer.class.getResourceAsStream("/backend" + path);
            if (in == null) {
                sendRaw(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] bytes;
            try (InputStream body = in) {
                bytes = readAll(body);
            }
            sendRaw(exchange, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html" : "application/octet-stream", bytes);
        } finally {
            exchange.close();
        }
    }

    /**
     * POST /rtc/events: the voice service's notice to this server that a user left a room's
     * voice channel ({"event":"leave","channel":roomNo,"uid":customerId}, plain JSON, as a
     * service-to-service callback). The app has no "leave room" call of its own: the user is out
     * of the room (and off his seat) when he leaves its channel. Answers {"ok":true|false}.
     */
    private void serveRtcEvent(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendRaw(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean done = false;
            try {
                JsonObject event = JsonParser.parseString(
                        new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
                String type = event.has("event") ? event.get("event").getAsString() : "";
                String channel = event.has("channel") ? event.get("channel").getAsString() : "";
                String uid = event.has("uid") ? event.get("uid").getAsString() : "";
                if ("leave".equals(type)) {
                    synchronized (accounts) {
                        Rooms.Room room = rooms.byNo(channel);
                        if (room != null && room.online.contains(uid)) {
                            rooms.leave(room, uid);
                            done = true;
                        }
                    }
                }
                log("rtc event " + type + " " + channel + " " + uid + (done ? "" : " (no change)"));
            } catch (RuntimeException e) {
                log("bad rtc event: " + e);
            }
            sendRaw(exchange, 200, "application/json", ("{\"ok\":" + done + "}").getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- small HTTP helpers shared with ObjectStorage ----

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static void sendRaw(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean noBody = body == null || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
