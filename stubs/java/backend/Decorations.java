// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.room.model.Decoration;
import app.room.model.DecorationItem;
import app.room.model.DecorationSet;
import app.room.model.DecorationShopData.DecorationShopItem.DecorationShopEntry;

/**
 * The decoration catalog (what the shop sells, each for a few durations) and every user's bag:
 * the decorations owned, until when, and which one of each type is worn. Types: 1 head frame,
 * 2 mount, 3 chat bubble, 4 entrance effect, 5 pretty ID, 6 profile card. A pretty ID belongs
 * to one person at a time: while someone's copy has not run out, nobody else can buy it.
 * Art is served from static/decorations/ (backend/static on the classpath).
 */
public final class Decorations {

    public static final int HEAD_FRAME = 1, MOUNT = 2, CHAT_BUBBLE = 3, ENTRANCE = 4, PRETTY_ID = 5, CARD = 6;
    static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** id, type, name, prices as "days:coins,...". A pretty ID's name is the number it shows. */
    private static final String[][] CATALOG = {
            {"101", "1", "Golden Frame", "7:100,30:350"},
            {"102", "1", "Rose Frame", "7:150,30:500"},
            {"103", "1", "Star Frame", "7:200,30:700"},
            {"201", "2", "Sports Car", "7:300,30:1000"},
            {"202", "2", "Dragon", "7:600,30:2000"},
            {"301", "3", "Blue Bubble", "7:80,30:280"},
            {"302", "3", "Pink Bubble", "7:80,30:280"},
            {"401", "4", "Fireworks", "7:200,30:700"},
            {"402", "4", "Red Carpet", "7:400,30:1400"},
            {"501", "5", "888888", "7:500,30:1800"},
            {"502", "5", "666666", "7:400,30:1500"},
            {"503", "5", "520520", "7:300,30:1000"},
            {"601", "6", "Gold Card", "7:150,30:500"},
            {"602", "6", "Night Card", "7:150,30:500"},
    };

    /** One catalog entry. */
    static final class Item {
        final String id, name;
        final int type, sortId;
        /** days -> coins, in the order offered. */
        final Map<Integer, Long> prices = new LinkedHashMap<>();

        Item(String id, int type, String name, int sortId) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.sortId = sortId;
        }
    }

    /** One decoration in a user's bag. */
    static final class Owned {
        final String backpackId;
        final Item item;
        final long createdAt;
        long expireTime;
        boolean worn;

        Owned(String backpackId, Item item, long createdAt) {
            this.backpackId = backpackId;
            this.item = item;
            this.createdAt = createdAt;
        }

        boolean expired(long now) {
            return expireTime <= now;
        }
    }

    private final BackendServer server;
    private final Map<String, Item> catalog = new LinkedHashMap<>();
    /** customerId -> bag, oldest first. */
    private final Map<String, List<Owned>> bags = new LinkedHashMap<>();
    private long nextBackpackId = 1;

    Decorations(BackendServer server) {
        this.server = server;
        int sort = 0;
        for (String[] row : CATALOG) {
            Item item = new Item(row[0], Integer.parseInt(row[1]), row[2], ++sort);
            for (String price : row[3].split(",")) {
                String[] p = price.split(":");
                item.prices.put(Integer.parseInt(p[0]), Long.parseLong(p[1]));
            }
            catalog.put(item.id, item);
        }
    }

    /** The shop's decorations of one type, in catalog order. */
    synchronized List<Item> ofType(int type) {
        List<Item> list = new ArrayList<>();
        for (Item item : catalog.values()) {
            if (item.type == type) {
                list.add(item);
            }
        }
        return list;
    }

    /** The catalog item and duration a decorationShopId ("<decorationId>-<days>") names, or null. */
    synchronized Item itemOfShopId(String decorationShopId) {
        int dash = decorationShopId == null ? -1 : decorationShopId.lastIndexOf('-');
        if (dash < 0) {
            return null;
        }
        Item item = catalog.get(decorationShopId.substring(0, dash));
        Integer days = daysOfShopId(decorationShopId);
        return item != null && days != null && item.prices.containsKey(days) ? item : null;
    }

    static Integer daysOfShopId(String decorationShopId) {
        try {
            return Integer.valueOf(decorationShopId.substring(decorationShopId.lastIndexOf('-') + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The customer holding this pretty ID now (their copy has not run out), or null. For other
     * types always null: anyone may own them.
     */
    synchronized Owned holder(Item item, long now) {
        if (item.type != PRETTY_ID) {
            return null;
        }
        for (List<Owned> bag : bags.values()) {
            for (Owned o : bag) {
                if (o.item == item && !o.expired(now)) {
                    return o;
                }
            }
        }
        return null;
    }

    synchronized String holderId(Owned owned) {
        for (Map.Entry<String, List<Owned>> e : bags.entrySet()) {
            if (e.getValue().contains(owned)) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * Adds days of the decoration to the customer's bag: a copy they have is extended from its
     * expiry (or from now when it ran out), else a new one starts now (not worn).
     */
    synchronized Owned give(String customerId, Item item, int days, long now) {
        List<Owned> bag = bags.computeIfAbsent(customerId, id -> new ArrayList<>());
        for (Owned o : bag) {
            if (o.item == item) {
                o.expireTime = Math.max(o.expireTime, now) + days * DAY_MS;
                return o;
            }
        }
        Owned o = new Owned(String.valueOf(nextBackpackId++), item, now);
        o.expireTime = now + days * DAY_MS;
        bag.add(o);
        return o;
    }

    /** The customer's bag as the app lists it, oldest first. */
    public synchronized List<DecorationItem> owned(String customerId) {
        long now = System.currentTimeMillis();
        List<DecorationItem> list = new ArrayList<>();
        for (Owned o : bags.getOrDefault(customerId, new ArrayList<>())) {
            list.add(item(o, now));
        }
        return list;
    }

    /**
     * Puts a catalog decoration in the customer's bag until then (a past time: it has run out),
     * as an operator would; purchases go through funs/decorations/shop/payment.
     */
    public synchronized void grant(String customerId, String decorationId, long expireTime) {
        Item item = catalog.get(decorationId);
        if (item == null) {
            throw new IllegalArgumentException("no decoration " + decorationId);
        }
        Owned o = give(customerId, item, 0, System.currentTimeMillis());
        o.expireTime = expireTime;
    }

    synchronized List<Owned> bag(String customerId) {
        return new ArrayList<>(bags.getOrDefault(customerId, new ArrayList<>()));
    }

    synchronized Owned owned(String customerId, String backpackId) {
        for (Owned o : bags.getOrDefault(customerId, new ArrayList<>())) {
            if (o.backpackId.equals(backpackId)) {
                return o;
            }
        }
        return null;
    }

    /** Wears this one (taking off the other of its type) or takes it off. */
    synchronized void wear(String customerId, Owned owned, boolean wear) {
        if (wear) {
            for (Owned o : bags.getOrDefault(customerId, new ArrayList<>())) {
                if (o.item.type == owned.item.type) {
                    o.worn = false;
                }
            }
        }
        owned.worn = wear;
    }

    /** The decoration of this type the customer wears and that has not run out, or null. */
    public synchronized DecorationItem worn(String customerId, int type) {
        long now = System.currentTimeMillis();
        for (Owned o : bags.getOrDefault(customerId, new ArrayList<>())) {
            if (o.worn && o.item.type == type && !o.expired(now)) {
                return item(o, now);
            }
        }
        return null;
    }

    /** What the customer wears (funs/decorations/customer/info). */
    public synchronized DecorationSet wornSet(String customerId) {
        DecorationSet set = new DecorationSet();
        set.headFrame = worn(customerId, HEAD_FRAME);
        set.mounts = worn(customerId, MOUNT);
        set.chatBubble = worn(customerId, CHAT_BUBBLE);
        set.streamer = worn(customerId, ENTRANCE);
        set.fancyId = worn(customerId, PRETTY_ID);
        set.cardFrame = worn(customerId, CARD);
        return set;
    }

    // ---- the app's models ----

    /** The decoration as the app shows it; a pretty ID carries who holds it and until when. */
    synchronized Decoration decoration(Item item, long now) {
        Decoration d = new Decoration();
        d.decorationId = item.id;
        d.decorationType = item.type;
        d.decorationName = item.name;
        d.saleType = 1;
        d.sortId = item.sortId;
        String base = server.baseUrl() + "static/decorations/" + item.id;
        if (item.type == PRETTY_ID) {
            // a pretty ID's "url" is its text style: "1" flashing, "2" plain
            d.decorationUrl = "1";
            Owned holder = holder(item, now);
            if (holder != null) {
                d.fancyUsedCustomerId = holderId(holder);
                d.fancyUsedExpireTime = holder.expireTime;
            }
        } else {
            d.decorationIcon = base + ".png";
            d.decorationUrl = item.type == CHAT_BUBBLE ? base + ".png" : base + ".svga";
        }
        return d;
    }

    synchronized List<DecorationShopEntry> shopList(Item item) {
        List<DecorationShopEntry> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> p : item.prices.entrySet()) {
            DecorationShopEntry entry = new DecorationShopEntry(String.valueOf(p.getValue()), p.getKey() + " days");
            entry.decorationShopId = item.id + "-" + p.getKey();
            entry.decorationId = item.id;
            list.add(entry);
        }
        return list;
    }

    /** A bag entry as the app lists it (wearStatus 1 worn, 2 not). */
    synchronized DecorationItem item(Owned o, long now) {
        DecorationItem d = new DecorationItem();
        d.backpackId = o.backpackId;
        d.decorationType = String.valueOf(o.item.type);
        d.decorationId = o.item.id;
        d.decoration = decoration(o.item, now);
        d.expireBol = o.expired(now);
        d.expireTime = o.expireTime;
        d.wearStatus = o.worn && !d.expireBol ? 1 : 2;
        d.createTime = String.valueOf(o.createdAt);
        d.shopList = shopList(o.item);
        return d;
    }
}
