// Stand-in for the Agora RTM SDK 1.x (signalling service, not served here): see README, "Stand-ins".
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signalling server, in this process: who is logged in and who has joined which channel.
 * Every client of the process talks to it; events for a client run in order on one callback
 * thread, as the SDK's do. Not part of the SDK's API.
 */
final class RtmServer {
    private RtmServer() {}

    static final Object LOCK = new Object();

    /** Logged-in clients by user id. */
    static final Map<String, RtmClient> ONLINE = new HashMap<>();

    /** Joined channels: channel id -> user id -> that user's channel object. */
    static final Map<String, LinkedHashMap<String, RtmChannel>> CHANNELS = new HashMap<>();

    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtm-callbacks");
        t.setDaemon(true);
        return t;
    });

    static void post(Runnable r) {
        CALLBACKS.execute(r);
    }

    /** The joined channel objects of a channel other than {@code except}. Call under LOCK. */
    static List<RtmChannel> othersIn(String channelId, RtmChannel except) {
        List<RtmChannel> others = new ArrayList<>();
        Map<String, RtmChannel> members = CHANNELS.get(channelId);
        if (members != null) {
            for (RtmChannel c : members.values()) {
                if (c != except) others.add(c);
            }
        }
        return others;
    }

    static int memberCount(String channelId) {
        Map<String, RtmChannel> members = CHANNELS.get(channelId);
        return members == null ? 0 : members.size();
    }

    static <T> void succeed(ResultCallback<T> cb, T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    static void fail(ResultCallback<?> cb, int code, String description) {
        if (cb != null) post(() -> cb.onFailure(new ErrorInfo(code, description)));
    }
}
