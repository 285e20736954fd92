// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import com.google.gson.JsonElement;

import app.room.model.FreeGiftStatus;
import app.room.model.GiftTrade;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;

/**
 * Sending gifts: the sender pays price x count for each receiver from the coin balance
 * (Accounts.coins; every account starts with Accounts.START_COINS), each receiver's gift is
 * recorded as a coin event (Rooms.recordCoins: wealth, charm and room rankings follow). The free
 * gift (price 0) costs nothing: a user holds up to FREE_GIFTS of them, each one sent comes back
 * FREE_GIFT_SECONDS later.
 */
final class GiftEndpoints {

    /** Answer code when the sender's coins do not cover the gifts (the app then offers the wallet). */
    static final int NOT_ENOUGH_COINS = 5001;
    static final int FREE_GIFTS = 3;
    static final int FREE_GIFT_SECONDS = 600;

    private final BackendServer server;

    private GiftEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        GiftEndpoints g = new GiftEndpoints(server);
        server.register("customer/gift/sendGiftToMultiCustomer", g::send);
        server.register("freeGift/getMyFreeGift", g::freeGift);
    }

    private Object freeGift(ApiCall call) throws ApiError {
        User me = server.accounts().requireUser(call);
        List<Long> sent = recentFreeGifts(me.customerId, now());
        FreeGiftStatus status = new FreeGiftStatus();
        status.freeGiftNum = FREE_GIFTS - sent.size();
        status.freeGiftFreezeTime = sent.isEmpty() ? 0
                : (int) ((sent.get(0) + FREE_GIFT_SECONDS * 1000L - now() + 999) / 1000);
        return status;
    }

    /** gainCustomerIds, giftId, giftNum, roomNo (room sends; none from a private chat). */
    private Object send(ApiCall call) throws ApiError {
        Accounts accounts = server.accounts();
        User me = accounts.requireUser(call);
        String giftId = call.required("giftId", "Choose a gift");
        int count = call.intParam("giftNum", 1);
        String roomNo = call.str("roomNo");
        if (roomNo != null && (roomNo.isEmpty() || server.rooms().byNo(roomNo) == null)) {
            roomNo = null;
        }
        String[] gift = null;
        for (String[] g : AppEndpoints.GIFTS) {
            if (g[0].equals(giftId)) {
                gift = g;
            }
        }
        LinkedHashSet<String> receivers = new LinkedHashSet<>();
        JsonElement ids = call.params.get("gainCustomerIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                receivers.add(id.getAsString());
            }
        }
        if (gift == null || count < 1 || receivers.isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "Choose a gift and who gets it");
        }
        for (String id : receivers) {
            if (accounts.byId(id) == null) {
                throw new ApiError(Codes.BAD_PARAM, "No user " + id);
            }
        }
        long price = Long.parseLong(gift[2]);
        long now = now();
        if (price == 0) {
            count = 1;
            List<Long> sent = recentFreeGifts(me.customerId, now);
            if (sent.size() + receivers.size() > FREE_GIFTS) {
                throw new ApiError(Codes.BAD_PARAM, "No free gifts left, wait for the next one");
            }
            for (int i = 0; i < receivers.size(); i++) {
                sent.add(now);
            }
        } else {
            long total = price * count * receivers.size();
            long balance = accounts.coins(me.customerId);
            if (balance < total) {
                throw new ApiError(NOT_ENOUGH_COINS, "Not enough coins, recharge?");
            }
            accounts.setCoins(me.customerId, balance - total);
        }
        List<GiftTrade> trades = new ArrayList<>();
        for (String id : receivers) {
            server.rooms().recordCoins(me.customerId, id, roomNo, giftId, count, price * count, now);
            GiftTrade trade = new GiftTrade();
            trade.giftId = giftId;
            trade.giftName = gift[1];
            trade.giftPrice = gift[2];
            trade.amt = String.valueOf(count);
            trade.status = 1;
            trade.id = id;
            trade.tradeId = me.customerId + "-" + id + "-" + now;
            trades.add(trade);
        }
        return trades;
    }

    /** The user's free gifts sent in the last FREE_GIFT_SECONDS (older ones have come back). */
    private List<Long> recentFreeGifts(String customerId, long now) {
        List<Long> sent = server.accounts().freeGiftsSent(customerId);
        synchronized (server.accounts()) {
            sent.removeIf(t -> t + FREE_GIFT_SECONDS * 1000L <= now);
        }
        return sent;
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
