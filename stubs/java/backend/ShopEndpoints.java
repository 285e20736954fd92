// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.List;

import app.room.model.DecorationItem;
import app.room.model.DecorationShopData;
import app.room.model.ErrorResult;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;

/**
 * The decoration shop and the bag (backend.Decorations): the shop's pages by type, buying a
 * duration for oneself or for someone else (coins from Accounts), the bag's list by type,
 * wearing and taking off, and what a user wears.
 */
final class ShopEndpoints {

    /** ErrorResult.errorCode when the coins do not cover the price (the app offers the wallet). */
    static final int NOT_ENOUGH_COINS = 1;

    private final BackendServer server;
    private final Decorations decorations;

    private ShopEndpoints(BackendServer server) {
        this.server = server;
        this.decorations = server.decorations();
    }

    static void register(BackendServer server) {
        ShopEndpoints s = new ShopEndpoints(server);
        server.register("funs/decorations/shop/page", s::page);
        server.register("funs/decorations/shop/payment", s::pay);
        server.register("funs/decorations/backpack/list", s::bag);
        server.register("funs/decorations/backpack/wear", s::wear);
        server.register("funs/decorations/customer/info", s::wornSet);
    }

    /** decorationType, pageNum (from 1), pageSize. */
    private Object page(ApiCall call) throws ApiError {
        server.accounts().requireUser(call);
        int type = call.intParam("decorationType", 0);
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        long now = System.currentTimeMillis();
        List<Decorations.Item> all = decorations.ofType(type);
        DecorationShopData data = new DecorationShopData();
        data.pageSize = pageSize;
        data.totalCount = all.size();
        data.totalPage = (all.size() + pageSize - 1) / pageSize;
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            DecorationShopData.DecorationShopItem row = new DecorationShopData.DecorationShopItem();
            row.decoration = decorations.decoration(all.get(i), now);
            row.shopList = decorations.shopList(all.get(i));
            data.list.add(row);
        }
        return data;
    }

    /**
     * decorationShopId, giftCustomerId ("" = for oneself). Not enough coins is an answer, not an
     * error: errorCode 1 with the message the app shows before the wallet.
     */
    private Object pay(ApiCall call) throws ApiError {
        Accounts accounts = server.accounts();
        User me = accounts.requireUser(call);
        String shopId = call.required("decorationShopId", "Choose a duration");
        Decorations.Item item = decorations.itemOfShopId(shopId);
        if (item == null) {
            throw new ApiError(Codes.BAD_PARAM, "This item is no longer sold");
        }
        String receiver = call.str("giftCustomerId");
        if (receiver == null || receiver.isEmpty()) {
            receiver = me.customerId;
        } else if (accounts.byId(receiver) == null) {
            throw new ApiError(Codes.BAD_PARAM, "No user " + receiver);
        }
        long now = System.currentTimeMillis();
        Decorations.Owned holder = decorations.holder(item, now);
        if (holder != null && !receiver.equals(decorations.holderId(holder))) {
            throw new ApiError(Codes.BAD_PARAM, "This ID is in use by someone else");
        }
        int days = Decorations.daysOfShopId(shopId);
        long price = item.prices.get(days);
        long balance = accounts.coins(me.customerId);
        ErrorResult result = new ErrorResult();
        if (balance < price) {
            result.errorCode = NOT_ENOUGH_COINS;
            result.errorMsg = "Not enough coins, recharge?";
            return result;
        }
        accounts.setCoins(me.customerId, balance - price);
        decorations.give(receiver, item, days, now);
        result.errorMsg = "success";
        return result;
    }

    /** decorationType: the user's decorations of that type, the newest first. */
    private Object bag(ApiCall call) throws ApiError {
        User me = server.accounts().requireUser(call);
        int type = call.intParam("decorationType", 0);
        long now = System.currentTimeMillis();
        List<DecorationItem> list = new ArrayList<>();
        for (Decorations.Owned o : decorations.bag(me.customerId)) {
            if (o.item.type == type) {
                list.add(0, decorations.item(o, now));
            }
        }
        return list;
    }

    /** backpackId, wear (true: put on, false: take off). An expired one must be renewed first. */
    private Object wear(ApiCall call) throws ApiError {
        User me = server.accounts().requireUser(call);
        Decorations.Owned owned = decorations.owned(me.customerId, call.required("backpackId", "Choose a decoration"));
        if (owned == null) {
            throw new ApiError(Codes.BAD_PARAM, "This decoration is not in your bag");
        }
        boolean wear = Boolean.parseBoolean(call.str("wear"));
        if (wear && owned.expired(System.currentTimeMillis())) {
            throw new ApiError(Codes.BAD_PARAM, "This decoration has expired, renew it first");
        }
        decorations.wear(me.customerId, owned, wear);
        return null;
    }

    /** What the user wears and that has not run out (each getter answers "" for a type not worn). */
    private Object wornSet(ApiCall call) throws ApiError {
        User me = server.accounts().requireUser(call);
        return decorations.wornSet(me.customerId);
    }
}
