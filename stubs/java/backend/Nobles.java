// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.room.model.NobleInfo;
import app.room.model.RoomPrivilege;

/**
 * The noble ranks (1 Knight .. 7 King: prices, renewal prices, privileges, daily diamonds) and
 * each user's ranks: every rank bought runs for its own days (buying it again while it runs
 * extends it at the renewal price); the user's noble rank is the highest one still running.
 * An active noble collects the rank's diamonds once a day. Medal art is served from
 * static/nobles/ (backend/static on the classpath).
 */
public final class Nobles {

    static final long DAY_MS = 24L * 60 * 60 * 1000;
    static final int DAYS = 30;

    /** name, price, renewal price, daily diamonds; the rank is the position + 1. */
    private static final String[][] RANKS = {
            {"Knight", "800", "700", "10"},
            {"Baron", "3000", "2500", "30"},
            {"Viscount", "8000", "6500", "80"},
            {"Earl", "20000", "16000", "200"},
            {"Marquis", "50000", "40000", "500"},
            {"Duke", "120000", "100000", "1200"},
            {"King", "300000", "250000", "3000"},
    };

    /** Privilege name, the lowest rank that has it, what it gives. */
    private static final String[][] FEATURES = {
            {"Noble medal", "1", "A medal beside your name everywhere"},
            {"Head frame", "1", "The rank's frame around your avatar"},
            {"Daily diamonds", "1", "Diamonds every day while the rank lasts"},
            {"Entrance effect", "2", "Everyone sees you enter a room"},
            {"Chat bubble", "2", "The rank's bubble for your room messages"},
            {"Mount", "3", "The rank's mount when you enter a room"},
            {"Profile card", "3", "The rank's frame on your profile card"},
            {"Take a mic", "3", "Take a free mic seat without asking"},
            {"Noble emoji", "4", "Noble-only emoji in rooms"},
            {"GIF avatar", "4", "An animated avatar"},
            {"Colourful nickname", "5", "Your nickname shines in rooms"},
            {"Invisible visitor", "5", "Visit homepages without being listed"},
            {"Dedicated service", "5", "A customer service line of your own"},
            {"Invisible in rankings", "6", "Hide yourself in the rankings"},
            {"Gift banner effect", "6", "Your gifts get a banner across the room"},
            {"Pretty ID effect", "6", "Your pretty ID shines"},
            {"Kick protection", "6", "Room admins cannot take you off a mic or block you"},
            {"World broadcast", "7", "Your arrival is announced in every room"},
    };

    /** A user's ranks: rank -> until when it runs. */
    private final Map<String, TreeMap<Integer, Long>> ranks = new HashMap<>();
    /** customerId -> the day the daily diamonds were last collected. */
    private final Map<String, LocalDate> diamondDay = new HashMap<>();
    private final Map<String, Long> diamonds = new HashMap<>();
    /** customerId -> the switches a rank-6 noble set (NobleEndpoints.SETTINGS order; 1 on, 2 off). */
    private final Map<String, int[]> settings = new HashMap<>();
    private final BackendServer server;

    Nobles(BackendServer server) {
        this.server = server;
    }

    static int rankCount() {
        return RANKS.length;
    }

    static long price(int rank) {
        return Long.parseLong(RANKS[rank - 1][1]);
    }

    static long renewalPrice(int rank) {
        return Long.parseLong(RANKS[rank - 1][2]);
    }

    static long dailyDiamonds(int rank) {
        return Long.parseLong(RANKS[rank - 1][3]);
    }

    /** Until when the customer's rank runs (0: never bought). */
    public synchronized long expiry(String customerId, int rank) {
        return ranks.getOrDefault(customerId, new TreeMap<>()).getOrDefault(rank, 0L);
    }

    /** The highest rank still running, or 0. */
    public synchronized int activeRank(String customerId, long now) {
        for (Map.Entry<Integer, Long> e : ranks.getOrDefault(customerId, new TreeMap<>()).descendingMap().entrySet()) {
            if (e.getValue() > now) {
                return e.getKey();
            }
        }
        return 0;
    }

    /**
     * Sets the rank to run until then (a purchase or a renewal; a past time: it has run out), as
     * an operator would; purchases go through funs/noble/payment.
     */
    public synchronized void setExpiry(String customerId, int rank, long until) {
        ranks.computeIfAbsent(customerId, id -> new TreeMap<>()).put(rank, until);
    }

    /** The diamonds the customer collected. */
    public synchronized long diamonds(String customerId) {
        return diamonds.getOrDefault(customerId, 0L);
    }

    /**
     * Gives today's diamonds of the active rank, once a day: the amount, or 0 when there is no
     * active rank or they were collected today.
     */
    synchronized long collectDaily(String customerId, long now) {
        int rank = activeRank(customerId, now);
        LocalDate today = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(now), ZoneId.systemDefault());
        if (rank == 0 || today.equals(diamondDay.get(customerId))) {
            return 0;
        }
        long amount = dailyDiamonds(rank);
        diamondDay.put(customerId, today);
        diamonds.merge(customerId, amount, Long::sum);
        return amount;
    }

    /**
     * The user's noble state as the app reads it (funs/noble/customerNobleInfo): the highest rank
     * running and its expiry; with none running, the highest rank ever bought, expired (nobleId 0
     * if none). The privileges are the running rank's (1 on, 0 not); the switches a noble can
     * set (invisible in rankings / as a visitor: 2 off; nickname, gift banner and pretty ID
     * effects: 1 on) start at these values.
     */
    public synchronized RoomPrivilege privilege(String customerId) {
        long now = System.currentTimeMillis();
        RoomPrivilege p = new RoomPrivilege();
        p.customerId = customerId;
        int rank = activeRank(customerId, now);
        TreeMap<Integer, Long> mine = ranks.getOrDefault(customerId, new TreeMap<>());
        if (rank > 0) {
            p.nobleId = rank;
            p.expireTime = mine.get(rank);
            p.expireBol = false;
            p.selfBuyMaxNobleId = rank;
            p.selfBuyMaxExpireTime = p.expireTime;
        } else {
            p.nobleId = mine.isEmpty() ? 0 : mine.lastKey();
            p.expireTime = mine.isEmpty() ? 0 : mine.lastEntry().getValue();
            p.expireBol = true;
        }
        p.expireTimeStr = p.expireTime == 0 ? "" : LocalDate.ofInstant(
                java.time.Instant.ofEpochMilli(p.expireTime), ZoneId.systemDefault()).toString();
        p.diamondAmount = String.valueOf(diamonds(customerId));
        p.onMic = has(rank, "Take a mic");
        p.gifHead = has(rank, "GIF avatar");
        p.privateMounts = has(rank, "Mount");
        p.customerService = has(rank, "Dedicated service");
        p.muteMic = has(rank, "Kick protection");
        p.downMic = has(rank, "Kick protection");
        p.roomBlack = has(rank, "Kick protection");
        p.broadcast = has(rank, "World broadcast");
        p.anonymousRanking = has(rank, "Invisible in rankings") == 1 ? 2 : 0;
        p.anonymousVisitor = has(rank, "Invisible visitor") == 1 ? 2 : 0;
        p.nickNameEffect = has(rank, "Colourful nickname");
        p.streamersEffect = has(rank, "Gift banner effect");
        p.fancyIdEffect = has(rank, "Pretty ID effect");
        int[] set = settings.get(customerId);
        if (set != null) {
            p.anonymousRanking = set[0];
            p.anonymousVisitor = set[1];
            p.streamersEffect = set[2];
            p.fancyIdEffect = set[3];
            p.nickNameEffect = set[4];
        }
        return p;
    }

    /** The switches as the user set them, else as privilege() starts them. */
    synchronized int[] settings(String customerId) {
        int[] set = settings.get(customerId);
        if (set != null) {
            return set.clone();
        }
        RoomPrivilege p = privilege(customerId);
        return new int[]{p.anonymousRanking, p.anonymousVisitor, p.streamersEffect, p.fancyIdEffect, p.nickNameEffect};
    }

    synchronized void setSettings(String customerId, int[] values) {
        settings.put(customerId, values.clone());
    }

    /** 1 when the rank has the privilege. */
    static int has(int rank, String feature) {
        for (String[] f : FEATURES) {
            if (f[0].equals(feature)) {
                return rank > 0 && rank >= Integer.parseInt(f[1]) ? 1 : 0;
            }
        }
        throw new IllegalArgumentException("no privilege " + feature);
    }

    /** The ranks as the noble screen lists them, lowest first. */
    List<NobleInfo> list() {
        String base = server.baseUrl() + "static/nobles/";
        List<NobleInfo> list = new ArrayList<>();
        for (int rank = 1; rank <= RANKS.length; rank++) {
            NobleInfo info = new NobleInfo();
            info.id = rank;
            info.nobleName = RANKS[rank - 1][0];
            NobleInfo.NoblePrice price = new NobleInfo.NoblePrice();
            // one price a rank: its id is the rank's (the app pays with the rank's id)
            price.noblePriceId = rank;
            price.levelId = rank;
            price.price = RANKS[rank - 1][1];
            price.renewalPrice = RANKS[rank - 1][2];
            price.renewalDay = String.valueOf(DAYS);
            info.priceList = new ArrayList<>();
            info.priceList.add(price);
            NobleInfo.NobleFeature feature = new NobleInfo.NobleFeature();
            feature.medalIcon = base + "medal" + rank + ".png";
            feature.medalSvga = base + "medal" + rank + ".svga";
            feature.diamondAmount = (int) dailyDiamonds(rank);
            feature.gifHead = String.valueOf(has(rank, "GIF avatar"));
            feature.onMic = String.valueOf(has(rank, "Take a mic"));
            feature.privateMounts = String.valueOf(has(rank, "Mount"));
            feature.customerService = String.valueOf(has(rank, "Dedicated service"));
            feature.anonymousVisitor = String.valueOf(has(rank, "Invisible visitor"));
            feature.anonymousRanking = String.valueOf(has(rank, "Invisible in rankings"));
            feature.streamersEffect = String.valueOf(has(rank, "Gift banner effect"));
            feature.effectNickname = String.valueOf(has(rank, "Colourful nickname"));
            feature.effectFancyId = String.valueOf(has(rank, "Pretty ID effect"));
            feature.muteMic = String.valueOf(has(rank, "Kick protection"));
            feature.downMic = feature.muteMic;
            feature.roomBlack = feature.muteMic;
            feature.broadcast = String.valueOf(has(rank, "World broadcast"));
            feature.nobleStickers = String.valueOf(has(rank, "Noble emoji"));
            info.nobleFeature = feature;
            info.nobleFeatureVO = new ArrayList<>();
            for (int i = 0; i < FEATURES.length; i++) {
                NobleInfo.NobleFeatureItem item = new NobleInfo.NobleFeatureItem();
                item.featureName = FEATURES[i][0];
                item.desc = FEATURES[i][2];
                item.featureIconUrl = base + "feature" + (i + 1) + ".png";
                item.popUrl = item.featureIconUrl;
                item.featureStatus = String.valueOf(has(rank, FEATURES[i][0]));
                info.nobleFeatureVO.add(item);
            }
            list.add(info);
        }
        return list;
    }
}
