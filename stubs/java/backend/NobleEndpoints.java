// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import app.room.model.DiamondBalance;
import app.room.model.ErrorResult;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;

/**
 * Noble ranks (backend.Nobles): the list, buying or renewing a rank with coins (Accounts), the
 * user's noble state, the daily diamonds of an active noble, and the settings an active rank-6
 * noble may change (invisible in rankings, invisible visitor, gift streamer, nickname and fancy ID
 * effects: 1 on, 2 off).
 */
final class NobleEndpoints {

    /** Answer code when someone who is not an active rank-6 noble changes the settings. */
    static final int NOT_ALLOWED = 6001;
    /** The rank whose holders may change the settings (the app offers them only at this rank). */
    static final int SETTINGS_RANK = 6;
    static final String[] SETTINGS = {"anonymousRanking", "anonymousVisitor", "streamersEffect", "fancyIdEffect", "nickNameEffect"};

    private final BackendServer server;
    private final Nobles nobles;

    private NobleEndpoints(BackendServer server) {
        this.server = server;
        this.nobles = server.nobles();
    }

    static void register(BackendServer server) {
        NobleEndpoints n = new NobleEndpoints(server);
        server.register("funs/noble/list", n::list);
        server.register("funs/noble/payment", n::pay);
        server.register("funs/noble/customerNobleInfo", n::info);
        server.register("funs/noble/getDiamondOfEveryDay", n::dailyDiamonds);
        server.register("funs/noble/customerNobleUpdateSettings", n::updateSettings);
    }

    private Object list(ApiCall call) throws ApiError {
        server.accounts().requireUser(call);
        return nobles.list();
    }

    /**
     * noblePriceId (a rank's price: its id is the rank's). A rank still running is renewed at the
     * renewal price from its expiry; otherwise it is bought at the price for its days from now.
     * Not enough coins is an answer (errorCode 1), not an error.
     */
    private Object pay(ApiCall call) throws ApiError {
        Accounts accounts = server.accounts();
        User me = accounts.requireUser(call);
        int rank = call.intParam("noblePriceId", 0);
        if (rank < 1 || rank > Nobles.rankCount()) {
            throw new ApiError(Codes.BAD_PARAM, "Choose a noble rank");
        }
        long now = System.currentTimeMillis();
        long expiry = nobles.expiry(me.customerId, rank);
        boolean renewal = expiry > now;
        long price = renewal ? Nobles.renewalPrice(rank) : Nobles.price(rank);
        long balance = accounts.coins(me.customerId);
        ErrorResult result = new ErrorResult();
        if (balance < price) {
            result.errorCode = ShopEndpoints.NOT_ENOUGH_COINS;
            result.errorMsg = "Not enough coins, recharge?";
            return result;
        }
        accounts.setCoins(me.customerId, balance - price);
        nobles.setExpiry(me.customerId, rank, Math.max(expiry, now) + Nobles.DAYS * Nobles.DAY_MS);
        result.errorMsg = "success";
        return result;
    }

    private Object info(ApiCall call) throws ApiError {
        User me = server.accounts().requireUser(call);
        return nobles.privilege(me.customerId);
    }

    /** diamondAmount: what was given now ("0" when nothing); diamondBol: whether it was given now. */
    private Object dailyDiamonds(ApiCall call) throws ApiError {
        User me = server.accounts().requireUser(call);
        long given = nobles.collectDaily(me.customerId, System.currentTimeMillis());
        DiamondBalance balance = new DiamondBalance();
        balance.diamondAmount = String.valueOf(given);
        balance.diamondBol = given > 0;
        return balance;
    }

    /** anonymousRanking, anonymousVisitor, streamersEffect, fancyIdEffect, nickNameEffect: 1 or 2. */
    private Object updateSettings(ApiCall call) throws ApiError {
        User me = server.accounts().requireUser(call);
        if (nobles.activeRank(me.customerId, System.currentTimeMillis()) != SETTINGS_RANK) {
            throw new ApiError(NOT_ALLOWED, "Only an active Duke noble can change these settings");
        }
        int[] current = nobles.settings(me.customerId);
        int[] values = new int[SETTINGS.length];
        for (int i = 0; i < SETTINGS.length; i++) {
            values[i] = call.intParam(SETTINGS[i], current[i]);
            if (values[i] != 1 && values[i] != 2) {
                throw new ApiError(Codes.BAD_PARAM, SETTINGS[i] + " must be 1 or 2");
            }
        }
        nobles.setSettings(me.customerId, values);
        return null;
    }
}
