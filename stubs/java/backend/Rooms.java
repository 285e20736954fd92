// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The room state of the backend stand-in: rooms (owner, profile, password, member roles,
 * blocks, nine seats, who is in the room, who follows it), each user's visited rooms, user
 * follows, recorded coin events (gifts) that rankings and room totals are computed from,
 * banners, the sensitive-word list and the voice/channel tokens handed out. Guarded by the same
 * lock as {@link Accounts} (BackendServer holds it for each API call); public methods that other
 * code may call from outside a call are synchronized on the Accounts lock too.
 */
public final class Rooms {

    /** Seats (mic positions) of every room, numbered 0..8; seat 0 is the owner's. */
    public static final int SEATS = 9;

    /** Member roles (memberType): 0 none, 1 owner, 2 admin, 3 host, 4 member. */
    public static final int VISITOR = 0, OWNER = 1, ADMIN = 2, HOST = 3, MEMBER = 4;

    /** Audit request types: 1 = a seat (mic), 3 = membership (host request). */
    public static final int REQUEST_MIC = 1, REQUEST_MEMBER = 3;

    /** Coins a room (or a user's wealth / charm) needs for each level above 0. */
    static final long[] LEVEL_STEPS = {100, 1_000, 5_000, 20_000, 100_000, 500_000, 2_000_000};

    /** Ranking windows (the "type" param): 0 today, 1 this week (from Monday), 2 this month. */
    public static final int DAY = 0, WEEK = 1, MONTH = 2;

    public static final class Seat {
        public final int micId;
        /** Who sits here, or null. */
        public String customerId;
        public boolean locked;
        /** Muted by the user on the seat. */
        public boolean muted;
        /** Muted by an admin (the user cannot open the mic himself). */
        public boolean managerMuted;

        Seat(int micId) {
            this.micId = micId;
        }
    }

    /** A pending application: for a seat (REQUEST_MIC) or for membership (REQUEST_MEMBER). */
    public static final class Request {
        public final String requestId;
        public final int type;
        public final String customerId;
        public final long time;

        Request(String requestId, int type, String customerId, long time) {
            this.requestId = requestId;
            this.type = type;
            this.customerId = customerId;
            this.time = time;
        }
    }

    public static final class Room {
        /** Internal id; the app names a room by its number (roomNo) everywhere. */
        public final String id;
        public final String roomNo;
        public final String ownerId;
        public String name, coverUrl, notice = "";
        /** 4 digits, or null/"" for an open room. */
        public String password;
        public String backgroundUrl, backgroundSvga;
        public int backgroundId;
        /** Text tag shown on room cards (e.g. "Chat"), may be null. */
        public String tag;
        public String countryCode;
        /** 0 = anyone takes a free seat, 1 = seats by application. */
        public int liveRequestType;
        /** customerId -> role (ADMIN, HOST, MEMBER); the owner is not in here. */
        public final Map<String, Integer> members = new LinkedHashMap<>();
        /** customerId -> blocked until (ms; Long.MAX_VALUE = for ever). */
        public final Map<String, Long> blocked = new HashMap<>();
        public final Seat[] seats = new Seat[SEATS];
        /** Who is in the room now, in order of entry. */
        public final LinkedHashSet<String> online = new LinkedHashSet<>();
        public final Set<String> followers = new LinkedHashSet<>();
        /** customerId -> heart values on seats shown (updateCustomerRoomConfig). */
        public final Map<String, Boolean> heartSwitch = new HashMap<>();
        public final List<Request> requests = new ArrayList<>();
        public final long createdAt;

        Room(String id, String roomNo, String ownerId, long createdAt) {
            this.id = id;
            this.roomNo = roomNo;
            this.ownerId = ownerId;
            this.createdAt = createdAt;
            for (int i = 0; i < SEATS; i++) {
                seats[i] = new Seat(i);
            }
        }

        public boolean needsPassword() {
            return password != null && !password.isEmpty();
        }

        /** OWNER for the owner, else the member role, else VISITOR. */
        public int roleOf(String customerId) {
            if (ownerId.equals(customerId)) {
                return OWNER;
            }
            Integer role = members.get(customerId);
            return role == null ? VISITOR : role;
        }

        public boolean isBlocked(String customerId, long now) {
            Long until = blocked.get(customerId);
            if (until == null) {
                return false;
            }
            if (until <= now) {
                blocked.remove(customerId);
                return false;
            }
            return true;
        }

        /** The seat the user sits on, or null. */
        public Seat seatOf(String customerId) {
            for (Seat s : seats) {
                if (customerId.equals(s.customerId)) {
                    return s;
                }
            }
            return null;
        }
    }

    /** One coin event: from spent coins on to (a gift), in a room or not (roomNo null). */
    public static final class CoinEvent {
        public final String fromId, toId, roomNo, giftId;
        public final int count;
        public final long coins;
        public final long time;

        CoinEvent(String fromId, String toId, String roomNo, String giftId, int count, long coins, long time) {
            this.fromId = fromId;
            this.toId = toId;
            this.roomNo = roomNo;
            this.giftId = giftId;
            this.count = count;
            this.coins = coins;
            this.time = time;
        }
    }

    public static final class Banner {
        /** 1 party home, 2 wallet, 3 room. */
        public int adLocationType;
        public int sortId;
        public String imageUrl, jumpUrl, desc;
    }

    private final Object lock;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** customerId -> roomNo -> last entry time, most recent last. */
    private final Map<String, LinkedHashMap<String, Long>> visits = new HashMap<>();
    /** customerId -> the users he follows. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** customerId + "|" + targetId -> when the follow began (ms). */
    private final Map<String, Long> followedAt = new HashMap<>();
    private final List<CoinEvent> coinEvents = new ArrayList<>();
    private final List<Banner> banners = new ArrayList<>();
    private final List<String> sensitiveWords = new ArrayList<>();
    /** customerId -> signalling (RTM) token. */
    private final Map<String, String> rtmTokens = new HashMap<>();
    /** roomNo + "|" + customerId -> voice channel token. */
    private final Map<String, String> channelTokens = new HashMap<>();
    private long nextRoomId = 1;
    private long nextRoomNo = 300001;
    private long nextRequestId = 1;

    Rooms(Object lock) {
        this.lock = lock;
    }

    // ---- rooms ----

    /** A new room of owner (no check here; see byOwner); the owner takes no seat yet. */
    Room create(String ownerId, String roomNo, long createdAt) {
        String no = roomNo != null ? roomNo : String.valueOf(nextRoomNo++);
        if (roomNo != null) {
            try {
                nextRoomNo = Math.max(nextRoomNo, Long.parseLong(roomNo) + 1);
            } catch (NumberFormatException ignored) {
                // a seeded number that is not a number keeps the sequence as it is
            }
        }
        Room room = new Room(String.valueOf(nextRoomId++), no, ownerId, createdAt);
        rooms.put(no, room);
        return room;
    }

    /** The room with this number (or internal id), or null. */
    public Room byNo(String roomNoOrId) {
        if (roomNoOrId == null) {
            return null;
        }
        Room room = rooms.get(roomNoOrId);
        if (room != null) {
            return room;
        }
        for (Room r : rooms.values()) {
            if (r.id.equals(roomNoOrId)) {
                return r;
            }
        }
        return null;
    }

    public Room byOwner(String ownerId) {
        for (Room r : rooms.values()) {
            if (r.ownerId.equals(ownerId)) {
                return r;
            }
        }
        return null;
    }

    public List<Room> all() {
        return new ArrayList<>(rooms.values());
    }

    /** The room the user is in now, or null. */
    public Room roomOf(String customerId) {
        for (Room r : rooms.values()) {
            if (r.online.contains(customerId)) {
                return r;
            }
        }
        return null;
    }

    /** Puts the user in the room (out of any other one) and records the visit. */
    void enter(Room room, String customerId, long now) {
        Room before = roomOf(customerId);
        if (before != null && before != room) {
            leave(before, customerId);
        }
        room.online.add(customerId);
        LinkedHashMap<String, Long> mine = visits.computeIfAbsent(customerId, k -> new LinkedHashMap<>());
        mine.remove(room.roomNo);
        mine.put(room.roomNo, now);
    }

    /**
     * The user leaves the room he is in (and his seat). The app has no "leave" call: the room is
     * left when its voice channel is left (see BackendServer's /rtc/events), or on entering
     * another room.
     */
    public void leave(String customerId) {
        synchronized (lock) {
            Room room = roomOf(customerId);
            if (room != null) {
                leave(room, customerId);
            }
        }
    }

    void leave(Room room, String customerId) {
        room.online.remove(customerId);
        Seat seat = room.seatOf(customerId);
        if (seat != null) {
            seat.customerId = null;
            seat.muted = false;
            seat.managerMuted = false;
        }
        room.requests.removeIf(r -> r.type == REQUEST_MIC && r.customerId.equals(customerId));
    }

    /** Rooms the user entered, most recent first. */
    List<Room> recentVisits(String customerId) {
        List<Room> out = new ArrayList<>();
        LinkedHashMap<String, Long> mine = visits.get(customerId);
        if (mine != null) {
            for (String roomNo : mine.keySet()) {
                Room room = rooms.get(roomNo);
                if (room != null) {
                    out.add(0, room);
                }
            }
        }
        return out;
    }

    List<Room> followedRooms(String customerId) {
        List<Room> out = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.followers.contains(customerId)) {
                out.add(r);
            }
        }
        return out;
    }

    public Request addRequest(Room room, int type, String customerId, long now) {
        Request request = new Request(String.valueOf(nextRequestId++), type, customerId, now);
        room.requests.add(request);
        return request;
    }

    List<Request> requests(Room room, int type) {
        List<Request> out = new ArrayList<>();
        for (Request r : room.requests) {
            if (r.type == type) {
                out.add(r);
            }
        }
        return out;
    }

    // ---- user follows ----

    public boolean follows(String customerId, String targetId) {
        Set<String> mine = follows.get(customerId);
        return mine != null && mine.contains(targetId);
    }

    /** customerId follows targetId (customer/addFollow; also callable from outside a call). */
    public void follow(String customerId, String targetId) {
        synchronized (lock) {
            if (follows.computeIfAbsent(customerId, k -> new LinkedHashSet<>()).add(targetId)) {
                followedAt.put(customerId + "|" + targetId, System.currentTimeMillis());
                if (onFollow != null) {
                    onFollow.accept(customerId, targetId);
                }
            }
        }
    }

    /** When customerId began to follow targetId (ms), 0 if he does not. */
    public long followedAt(String customerId, String targetId) {
        return follows(customerId, targetId) ? followedAt.getOrDefault(customerId + "|" + targetId, 0L) : 0L;
    }

    /** The users customerId follows, the latest first. */
    public List<String> following(String customerId) {
        List<String> out = new ArrayList<>(follows.getOrDefault(customerId, new LinkedHashSet<>()));
        java.util.Collections.reverse(out);
        return out;
    }

    /** The users who follow customerId, the latest first. */
    public List<String> fans(String customerId) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(customerId)) {
                out.add(e.getKey());
            }
        }
        out.sort((a, b) -> Long.compare(followedAt(b, customerId), followedAt(a, customerId)));
        return out;
    }

    /** Told of each new follow (customerId, targetId): the followed user's notice. */
    java.util.function.BiConsumer<String, String> onFollow;

    void unfollow(String customerId, String targetId) {
        Set<String> mine = follows.get(customerId);
        if (mine != null) {
            mine.remove(targetId);
        }
    }

    public int followingCount(String customerId) {
        Set<String> mine = follows.get(customerId);
        return mine == null ? 0 : mine.size();
    }

    public int fanCount(String customerId) {
        int n = 0;
        for (Set<String> s : follows.values()) {
            if (s.contains(customerId)) {
                n++;
            }
        }
        return n;
    }

    // ---- coins ----

    /** Records coins that from spent on to (a gift of count x giftId), in roomNo (or null). */
    public CoinEvent recordCoins(String fromId, String toId, String roomNo, String giftId, int count,
                                 long coins, long time) {
        synchronized (lock) {
            CoinEvent e = new CoinEvent(fromId, toId, roomNo, giftId, count, coins, time);
            coinEvents.add(e);
            return e;
        }
    }

    /** Start (ms) of the ranking window: today, this week (Monday) or this month, local time. */
    static long windowStart(int type, long now) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        LocalDate first;
        switch (type) {
            case WEEK:
                first = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                break;
            case MONTH:
                first = today.withDayOfMonth(1);
                break;
            default:
                first = today;
        }
        return first.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    /** Coins spent by each user since `since`, highest first (wealth). */
    LinkedHashMap<String, Long> wealth(long since) {
        Map<String, Long> sums = new HashMap<>();
        for (CoinEvent e : coinEvents) {
            if (e.time >= since) {
                sums.merge(e.fromId, e.coins, Long::sum);
            }
        }
        return sorted(sums);
    }

    /** Coins received by each user since `since`, highest first (charm). */
    LinkedHashMap<String, Long> charm(long since) {
        Map<String, Long> sums = new HashMap<>();
        for (CoinEvent e : coinEvents) {
            if (e.time >= since) {
                sums.merge(e.toId, e.coins, Long::sum);
            }
        }
        return sorted(sums);
    }

    /** Coins spent in each room since `since`, highest first. */
    LinkedHashMap<String, Long> roomCoins(long since) {
        Map<String, Long> sums = new HashMap<>();
        for (CoinEvent e : coinEvents) {
            if (e.time >= since && e.roomNo != null && rooms.containsKey(e.roomNo)) {
                sums.merge(e.roomNo, e.coins, Long::sum);
            }
        }
        return sorted(sums);
    }

    /** Coins spent in the room by each user since `since`, highest first (room contribution). */
    LinkedHashMap<String, Long> contributions(String roomNo, long since) {
        Map<String, Long> sums = new HashMap<>();
        for (CoinEvent e : coinEvents) {
            if (e.time >= since && roomNo.equals(e.roomNo)) {
                sums.merge(e.fromId, e.coins, Long::sum);
            }
        }
        return sorted(sums);
    }

    /** All coins the user received in the room. */
    long receivedInRoom(String roomNo, String customerId) {
        long sum = 0;
        for (CoinEvent e : coinEvents) {
            if (roomNo.equals(e.roomNo) && e.toId.equals(customerId)) {
                sum += e.coins;
            }
        }
        return sum;
    }

    /** All coins ever spent in the room. */
    long roomTotal(String roomNo) {
        long sum = 0;
        for (CoinEvent e : coinEvents) {
            if (roomNo.equals(e.roomNo)) {
                sum += e.coins;
            }
        }
        return sum;
    }

    long spentTotal(String customerId) {
        long sum = 0;
        for (CoinEvent e : coinEvents) {
            if (e.fromId.equals(customerId)) {
                sum += e.coins;
            }
        }
        return sum;
    }

    long receivedTotal(String customerId) {
        long sum = 0;
        for (CoinEvent e : coinEvents) {
            if (e.toId.equals(customerId)) {
                sum += e.coins;
            }
        }
        return sum;
    }

    /** The level that `value` coins reach (0..LEVEL_STEPS.length). */
    static int level(long value) {
        int level = 0;
        while (level < LEVEL_STEPS.length && value >= LEVEL_STEPS[level]) {
            level++;
        }
        return level;
    }

    /** Coins the next level needs (the top level's own threshold once reached). */
    static long nextLevelCoins(int level) {
        return LEVEL_STEPS[Math.min(level, LEVEL_STEPS.length - 1)];
    }

    private static LinkedHashMap<String, Long> sorted(Map<String, Long> sums) {
        LinkedHashMap<String, Long> out = new LinkedHashMap<>();
        sums.entrySet().stream()
                .sorted((a, b) -> b.getValue().compareTo(a.getValue()) != 0
                        ? b.getValue().compareTo(a.getValue()) : a.getKey().compareTo(b.getKey()))
                .forEach(e -> out.put(e.getKey(), e.getValue()));
        return out;
    }

    // ---- banners ----

    void addBanner(Banner banner) {
        banners.add(banner);
    }

    List<Banner> banners(int adLocationType) {
        List<Banner> out = new ArrayList<>();
        for (Banner b : banners) {
            if (b.adLocationType == adLocationType) {
                out.add(b);
            }
        }
        out.sort((a, b) -> Integer.compare(a.sortId, b.sortId));
        return out;
    }

    // ---- sensitive words ----

    void addSensitiveWord(String word) {
        if (word != null && !word.trim().isEmpty()) {
            sensitiveWords.add(word.trim().toLowerCase(Locale.ROOT));
        }
    }

    /** The first listed word that text contains (any case), or null. */
    String sensitiveWordIn(String text) {
        if (text == null) {
            return null;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String w : sensitiveWords) {
            if (lower.contains(w)) {
                return w;
            }
        }
        return null;
    }

    // ---- voice / signalling tokens ----

    /** A fresh signalling token for the user (replaces the old one). */
    String issueRtmToken(String customerId) {
        String token = "rtm-" + customerId + "-" + hex(16);
        rtmTokens.put(customerId, token);
        return token;
    }

    /** Whether token is the signalling token last issued to the user. */
    public boolean validRtmToken(String customerId, String token) {
        synchronized (lock) {
            return token != null && token.equals(rtmTokens.get(customerId));
        }
    }

    /** How long a voice channel token is good for. */
    public long channelTokenLifetimeMs = 24 * 60 * 60 * 1000L;

    /**
     * A fresh voice channel token for the user in the room (replaces the old one). It carries its
     * end (ms), which the voice service reads, as it does from its real tokens.
     */
    String issueChannelToken(String roomNo, String customerId) {
        String token = "rtc-" + roomNo + "-" + customerId + "-" + (System.currentTimeMillis() + channelTokenLifetimeMs)
                + "-" + hex(16);
        channelTokens.put(roomNo + "|" + customerId, token);
        return token;
    }

    /** The voice channel token last issued to the user for the room, or null. */
    public String channelToken(String roomNo, String customerId) {
        synchronized (lock) {
            return channelTokens.get(roomNo + "|" + customerId);
        }
    }

    /** Whether token is the voice channel token last issued to the user for the room. */
    public boolean validChannelToken(String roomNo, String customerId, String token) {
        synchronized (lock) {
            return token != null && token.equals(channelTokens.get(roomNo + "|" + customerId));
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    // ---- user blacklists (the user card's block / unblock) ----

    private final Map<String, Set<String>> blacklists = new HashMap<>();

    /** Whether customerId has put targetId on his blacklist. */
    public boolean blacklisted(String customerId, String targetId) {
        Set<String> mine = blacklists.get(customerId);
        return mine != null && mine.contains(targetId);
    }

    /** Blocking someone also ends my following him. */
    void blacklist(String customerId, String targetId) {
        blacklists.computeIfAbsent(customerId, k -> new LinkedHashSet<>()).add(targetId);
        unfollow(customerId, targetId);
    }

    /** The users customerId has blocked, the latest first. */
    public List<String> blacklist(String customerId) {
        List<String> out = new ArrayList<>(blacklists.getOrDefault(customerId, new LinkedHashSet<>()));
        java.util.Collections.reverse(out);
        return out;
    }

    void unblacklist(String customerId, String targetId) {
        Set<String> mine = blacklists.get(customerId);
        if (mine != null) {
            mine.remove(targetId);
        }
    }

    /** Every coin event so far, oldest first (a copy). */
    public List<CoinEvent> coinEvents() {
        synchronized (lock) {
            return new ArrayList<>(coinEvents);
        }
    }

    // ---- seats by application (SeatEndpoints) ----

    /** roomNo + ":" + customerId of applicants an admin approved, until they take the seat. */
    public final Set<String> approvedForSeat = new HashSet<>();

    /** A pending seat application of this user (as funs/room/audit/joiningMic stores it). */
    public Request applyForSeat(Room room, String customerId) {
        return addRequest(room, REQUEST_MIC, customerId, System.currentTimeMillis());
    }
}
