// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.HashMap;
import java.util.Map;

import app.room.model.RoomPrivilege;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;

/**
 * Noble ranks held (1 to TOP_RANK, each until an end time) and each noble's settings: invisible in
 * rankings, invisible visitor, gift streamer, nickname and fancy ID effects (1 on, 2 off). Only a
 * holder of the top rank that has not expired may change the settings.
 */
public final class NobleEndpoints {

    public static final int TOP_RANK = 6;
    /** Answer code when someone who is not an active top-rank noble changes the settings. */
    static final int NOT_ALLOWED = 6001;
    static final int ON = 1, OFF = 2;

    /** One user's noble rank and settings. */
    static final class Noble {
        int nobleId;
        long expireTime;
        /** The highest rank the user bought and when it ends. */
        int selfBuyMaxNobleId;
        long selfBuyMaxExpireTime;
        int anonymousRanking = OFF, anonymousVisitor = OFF, streamersEffect = OFF,
                fancyIdEffect = OFF, nickNameEffect = OFF;
    }

    private final BackendServer server;
    private final Map<String, Noble> nobles = new HashMap<>();

    private NobleEndpoints(BackendServer server) {
        this.server = server;
    }

    static NobleEndpoints register(BackendServer server) {
        NobleEndpoints n = new NobleEndpoints(server);
        server.register("funs/noble/customerNobleInfo", n::info);
        server.register("funs/noble/customerNobleUpdateSettings", n::updateSettings);
        return n;
    }

    /** Gives the user a noble rank until expireTime (ms), as a purchase does. */
    public synchronized void grant(String customerId, int nobleId, long expireTime) {
        Noble noble = nobles.computeIfAbsent(customerId, id -> new Noble());
        noble.nobleId = nobleId;
        noble.expireTime = expireTime;
        if (nobleId >= noble.selfBuyMaxNobleId) {
            noble.selfBuyMaxNobleId = nobleId;
            noble.selfBuyMaxExpireTime = expireTime;
        }
    }

    private synchronized Object info(ApiCall call) throws ApiError {
        User me = server.accounts().requireUser(call);
        Noble noble = nobles.getOrDefault(me.customerId, new Noble());
        RoomPrivilege p = new RoomPrivilege();
        p.customerId = me.customerId;
        p.nobleId = noble.nobleId;
        p.expireTime = noble.expireTime;
        p.expireBol = noble.nobleId == 0 || noble.expireTime <= System.currentTimeMillis();
        p.selfBuyMaxNobleId = noble.selfBuyMaxNobleId;
        p.selfBuyMaxExpireTime = noble.selfBuyMaxExpireTime;
        p.anonymousRanking = noble.anonymousRanking;
        p.anonymousVisitor = noble.anonymousVisitor;
        p.streamersEffect = noble.streamersEffect;
        p.fancyIdEffect = noble.fancyIdEffect;
        p.nickNameEffect = noble.nickNameEffect;
        return p;
    }

    /** anonymousRanking, anonymousVisitor, streamersEffect, fancyIdEffect, nickNameEffect: 1 or 2. */
    private synchronized Object updateSettings(ApiCall call) throws ApiError {
        User me = server.accounts().requireUser(call);
        Noble noble = nobles.get(me.customerId);
        if (noble == null || noble.nobleId != TOP_RANK || noble.expireTime <= System.currentTimeMillis()) {
            throw new ApiError(NOT_ALLOWED, "Only an active King noble can change these settings");
        }
        int[] values = {
                setting(call, "anonymousRanking", noble.anonymousRanking),
                setting(call, "anonymousVisitor", noble.anonymousVisitor),
                setting(call, "streamersEffect", noble.streamersEffect),
                setting(call, "fancyIdEffect", noble.fancyIdEffect),
                setting(call, "nickNameEffect", noble.nickNameEffect)};
        noble.anonymousRanking = values[0];
        noble.anonymousVisitor = values[1];
        noble.streamersEffect = values[2];
        noble.fancyIdEffect = values[3];
        noble.nickNameEffect = values[4];
        return null;
    }

    private static int setting(ApiCall call, String name, int current) throws ApiError {
        int value = call.intParam(name, current);
        if (value != ON && value != OFF) {
            throw new ApiError(Codes.BAD_PARAM, name + " must be 1 or 2");
        }
        return value;
    }
}
