// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import backend.Accounts.User;
import backend.Rooms.Room;

/**
 * Loads the seed file {@code backend/seed.json} (on the classpath, from stubs/resources) into a
 * new server's state, so that a new person has others to meet: accounts, their rooms (members,
 * seats, who is in them, followers), user follows, recorded gifts (rankings and room totals are
 * computed from them), banners and the sensitive-word list; room blocks ("blocked") are for ever.
 * Paths such as "static/avatars/1.png" become URLs on this server (served from
 * backend/static/ on the classpath). Gifts are dated relative to the start ("minutesAgo"), so
 * that today's rankings are not empty.
 */
final class Seed {

    static final String RESOURCE = "/backend/seed.json";

    private Seed() {
    }

    static void load(BackendServer server) {
        JsonObject seed;
        try (InputStream in = Seed.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                BackendServer.log("no seed " + RESOURCE + " on the classpath: starting empty");
                return;
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read " + RESOURCE, e);
        }
        long now = System.currentTimeMillis();
        Accounts accounts = server.accounts();
        Rooms rooms = server.rooms();
        for (JsonElement e : array(seed, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            User user = accounts.create(str(a, "id"));
            user.mobileCode = str(a, "mobileCode");
            user.mobile = str(a, "mobile");
            user.email = str(a, "email");
            user.password = str(a, "password");
            user.nickName = str(a, "nickName");
            user.headUrl = url(server, str(a, "headUrl"));
            user.sex = a.has("sex") ? a.get("sex").getAsInt() : -1;
            user.countryCode = str(a, "countryCode");
            String birthday = str(a, "birthday");
            if (birthday != null) {
                user.birthday = LocalDate.parse(birthday).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            user.profileComplete = true;
            user.welfareClaimed = true;
        }
        for (JsonElement e : array(seed, "rooms")) {
            JsonObject r = e.getAsJsonObject();
            String owner = str(r, "owner");
            requireUser(accounts, owner);
            Room room = rooms.create(owner, str(r, "roomNo"), 
                    now - (r.has("createdMinutesAgo") ? r.get("createdMinutesAgo").getAsLong() : 0) * 60_000L);
            room.name = str(r, "name");
            room.coverUrl = url(server, str(r, "cover"));
            room.notice = str(r, "notice") == null ? "" : str(r, "notice");
            room.password = str(r, "password");
            room.backgroundUrl = url(server, str(r, "background"));
            room.tag = str(r, "tag");
            room.countryCode = str(r, "countryCode");
            room.liveRequestType = r.has("liveRequestType") ? r.get("liveRequestType").getAsInt() : 0;
            if (r.has("members")) {
                for (Map.Entry<String, JsonElement> m : r.getAsJsonObject("members").entrySet()) {
                    requireUser(accounts, m.getKey());
                    room.members.put(m.getKey(), m.getValue().getAsInt());
                }
            }
            for (JsonElement f : array(r, "followers")) {
                room.followers.add(requireUser(accounts, f.getAsString()));
            }
            for (JsonElement o : array(r, "online")) {
                String id = requireUser(accounts, o.getAsString());
                rooms.enter(room, id, now);
            }
            for (JsonElement s : array(r, "seats")) {
                JsonObject seat = s.getAsJsonObject();
                Rooms.Seat target = room.seats[seat.get("micId").getAsInt()];
                target.locked = seat.has("locked") && seat.get("locked").getAsBoolean();
                target.muted = seat.has("muted") && seat.get("muted").getAsBoolean();
                String user = str(seat, "user");
                if (user != null) {
                    if (!room.online.contains(user)) {
                        throw new IllegalStateException("seed: seated user " + user + " is not in room " + room.roomNo);
                    }
                    target.customerId = user;
                }
            }
            for (JsonElement b : array(r, "blocked")) {
                room.blocked.put(requireUser(accounts, b.getAsString()), Long.MAX_VALUE);
            }
            for (JsonElement q : array(r, "memberRequests")) {
                rooms.addRequest(room, Rooms.REQUEST_MEMBER, requireUser(accounts, q.getAsString()), now);
            }
        }
        for (JsonElement e : array(seed, "follows")) {
            JsonObject f = e.getAsJsonObject();
            rooms.follow(requireUser(accounts, str(f, "from")), requireUser(accounts, str(f, "to")));
        }
        for (JsonElement e : array(seed, "gifts")) {
            JsonObject g = e.getAsJsonObject();
            String giftId = str(g, "gift");
            int count = g.has("count") ? g.get("count").getAsInt() : 1;
            String roomNo = str(g, "room");
            if (roomNo != null && rooms.byNo(roomNo) == null) {
                throw new IllegalStateException("seed: no room " + roomNo);
            }
            rooms.recordCoins(requireUser(accounts, str(g, "from")), requireUser(accounts, str(g, "to")), roomNo,
                    giftId, count, AppEndpoints.giftPrice(giftId) * count,
                    now - g.get("minutesAgo").getAsLong() * 60_000L);
        }
        for (JsonElement e : array(seed, "banners")) {
            JsonObject b = e.getAsJsonObject();
            Rooms.Banner banner = new Rooms.Banner();
            banner.adLocationType = b.get("adLocationType").getAsInt();
            banner.sortId = b.has("sortId") ? b.get("sortId").getAsInt() : 0;
            banner.imageUrl = url(server, str(b, "image"));
            banner.jumpUrl = url(server, str(b, "jumpUrl"));
            banner.desc = str(b, "desc");
            rooms.addBanner(banner);
        }
        for (JsonElement e : array(seed, "medals")) {
            JsonObject m = e.getAsJsonObject();
            Accounts.Medal medal = new Accounts.Medal(str(m, "name"), url(server, str(m, "icon")), url(server, str(m, "svga")));
            for (JsonElement holder : array(m, "holders")) {
                accounts.byId(requireUser(accounts, holder.getAsString())).medals.add(medal);
            }
        }
        for (JsonElement e : array(seed, "sensitiveWords")) {
            rooms.addSensitiveWord(e.getAsString());
        }
        BackendServer.log("seed: " + array(seed, "accounts").size() + " accounts, "
                + array(seed, "rooms").size() + " rooms, " + array(seed, "gifts").size() + " gifts");
    }

    private static String requireUser(Accounts accounts, String id) {
        if (id == null || accounts.byId(id) == null) {
            throw new IllegalStateException("seed: no account " + id);
        }
        return id;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String url(BackendServer server, String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path;
        }
        return server.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
