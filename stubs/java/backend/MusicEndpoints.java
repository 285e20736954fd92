// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.room.model.ListPage;
import app.room.model.MusicInfo;
import app.room.model.UrlHolder;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;

/**
 * My music: each user's uploaded tracks (newest first, paged), removing them, and the personal
 * upload link: POST /music/upload/{key}?name=Title with the audio file as body adds a track
 * (as a browser on another device would); GET /music/file/{id} serves it for download.
 */
final class MusicEndpoints {

    static final class Track {
        final String id, ownerId, name;
        final byte[] audio;

        Track(String id, String ownerId, String name, byte[] audio) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
            this.audio = audio;
        }
    }

    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, Track> tracks = new LinkedHashMap<>();
    /** Upload key -> customer id (one key per user, made on first ask). */
    private final Map<String, String> uploadKeys = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    private MusicEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    static void register(BackendServer server, HttpServer http) {
        MusicEndpoints m = new MusicEndpoints(server);
        server.register("funs/customer/music/page", m::page);
        server.register("funs/customer/music/remove", m::remove);
        server.register("funs/customer/music/getUploadUrlLink", m::uploadLink);
        http.createContext("/music/", m::serve);
    }

    private Object page(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        List<Track> mine = new ArrayList<>();
        synchronized (tracks) {
            for (Track t : tracks.values()) {
                if (t.ownerId.equals(me.customerId)) {
                    mine.add(0, t);
                }
            }
        }
        int size = Math.max(1, call.intParam("pageSize", 20));
        int num = Math.max(1, call.intParam("pageNum", 1));
        ListPage page = new ListPage();
        page.pageSize = size;
        page.totalCount = mine.size();
        page.totalPage = (mine.size() + size - 1) / size;
        page.list = new ArrayList<>();
        for (int i = (num - 1) * size; i < Math.min(mine.size(), num * size); i++) {
            Track t = mine.get(i);
            MusicInfo info = new MusicInfo();
            info.id = t.id;
            info.musicName = t.name;
            info.musicUrl = server.baseUrl() + "music/file/" + t.id;
            page.list.add(info);
        }
        return page;
    }

    /** Removes my tracks among the ids sent (a JSON array, the body's "list"). */
    private Object remove(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        JsonElement ids = call.params.get("list");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiError(BackendServer.Codes.BAD_PARAM, "No music chosen");
        }
        synchronized (tracks) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Track t = tracks.get(id.getAsString());
                if (t != null && t.ownerId.equals(me.customerId)) {
                    tracks.remove(t.id);
                }
            }
        }
        return null;
    }

    private Object uploadLink(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        UrlHolder holder = new UrlHolder();
        synchronized (tracks) {
            String key = null;
            for (Map.Entry<String, String> e : uploadKeys.entrySet()) {
                if (e.getValue().equals(me.customerId)) {
                    key = e.getKey();
                }
            }
            if (key == null) {
                byte[] b = new byte[12];
                random.nextBytes(b);
                StringBuilder s = new StringBuilder();
                for (byte x : b) {
                    s.append(String.format("%02x", x));
                }
                key = s.toString();
                uploadKeys.put(key, me.customerId);
            }
            holder.url = server.baseUrl() + "music/upload/" + key;
        }
        return holder;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/music/upload/") && "POST".equals(exchange.getRequestMethod())) {
                String owner;
                synchronized (tracks) {
                    owner = uploadKeys.get(path.substring("/music/upload/".length()));
                }
                byte[] audio = BackendServer.readAll(exchange.getRequestBody());
                String name = queryParam(exchange.getRequestURI().getRawQuery(), "name");
                if (owner == null || audio.length == 0 || name == null || name.trim().isEmpty()) {
                    BackendServer.sendRaw(exchange, 400, "text/plain", "bad upload".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                synchronized (tracks) {
                    Track t = new Track(String.valueOf(nextId++), owner, name.trim(), audio);
                    tracks.put(t.id, t);
                    BackendServer.sendRaw(exchange, 200, "text/plain", t.id.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Track t = null;
            if (path.startsWith("/music/file/")) {
                synchronized (tracks) {
                    t = tracks.get(path.substring("/music/file/".length()));
                }
            }
            if (t == null) {
                BackendServer.sendRaw(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                BackendServer.sendRaw(exchange, 200, "audio/mpeg", t.audio);
            }
        } finally {
            exchange.close();
        }
    }

    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
