// Stand-in for the Agora RTM SDK 1.x (signalling service, not served here): see README, "Stand-ins".
package io.agora.rtm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One client's handle on a channel, made by {@link RtmClient#createChannel}. Messages sent to the
 * channel reach every other member's listener; joins and leaves are reported to the members.
 */
public class RtmChannel {
    static final int JOIN_CHANNEL_ERR_ALREADY_JOINED = 6;
    static final int LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL = 3;
    static final int CHANNEL_MESSAGE_ERR_FAILURE = 1;
    static final int CHANNEL_MESSAGE_ERR_INVALID_MESSAGE = 4;
    static final int GET_MEMBERS_ERR_NOT_IN_CHANNEL = 5;
    static final int ERR_NOT_INITIALIZED = 101;
    static final int ERR_USER_NOT_LOGGED_IN = 102;

    private final RtmClient client;
    private final String channelId;
    final RtmChannelListener listener;
    private boolean joined;
    private boolean released;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    /** Joins the channel; the other members see onMemberJoined, everyone the new member count. */
    public void join(ResultCallback<Void> callback) {
        synchronized (RtmServer.LOCK) {
            if (released) {
                RtmServer.fail(callback, ERR_NOT_INITIALIZED, "channel released");
                return;
            }
            String userId = client.loggedInUser();
            if (userId == null) {
                RtmServer.fail(callback, ERR_USER_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (joined) {
                RtmServer.fail(callback, JOIN_CHANNEL_ERR_ALREADY_JOINED, "already joined");
                return;
            }
            LinkedHashMap<String, RtmChannel> members =
                    RtmServer.CHANNELS.computeIfAbsent(channelId, k -> new LinkedHashMap<>());
            RtmChannel previous = members.get(userId);
            if (previous != null) previous.joined = false; // the user's older handle is replaced
            members.put(userId, this);
            joined = true;
            RtmServer.succeed(callback, null);
            RtmChannelMember me = new RtmChannelMember(userId, channelId);
            int count = members.size();
            // Joins and leaves are reported in a channel of any size; the real service stops
            // sending these events once a channel has more than 512 members.
            for (RtmChannel other : RtmServer.othersIn(channelId, this)) {
                RtmServer.post(() -> other.listener.onMemberJoined(me));
            }
            for (RtmChannel member : RtmServer.othersIn(channelId, null)) {
                RtmServer.post(() -> member.listener.onMemberCountUpdated(count));
            }
        }
    }

    /** Leaves the channel; the other members see onMemberLeft and the new count. */
    public void leave(ResultCallback<Void> callback) {
        synchronized (RtmServer.LOCK) {
            if (!joined) {
                RtmServer.fail(callback, LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL, "not in channel");
                return;
            }
            leaveLocked();
            RtmServer.succeed(callback, null);
        }
    }

    void leaveLocked() {
        if (!joined) return;
        joined = false;
        Map<String, RtmChannel> members = RtmServer.CHANNELS.get(channelId);
        if (members == null) return;
        String userId = null;
        for (Map.Entry<String, RtmChannel> e : members.entrySet()) {
            if (e.getValue() == this) userId = e.getKey();
        }
        if (userId == null) return;
        members.remove(userId);
        if (members.isEmpty()) RtmServer.CHANNELS.remove(channelId);
        RtmChannelMember me = new RtmChannelMember(userId, channelId);
        int count = members.size();
        for (RtmChannel other : RtmServer.othersIn(channelId, this)) {
            RtmServer.post(() -> {
                other.listener.onMemberLeft(me);
                other.listener.onMemberCountUpdated(count);
            });
        }
    }

    /** Sends a message to every other member of the channel. */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        synchronized (RtmServer.LOCK) {
            if (released) {
                RtmServer.fail(callback, ERR_NOT_INITIALIZED, "channel released");
                return;
            }
            String userId = client.loggedInUser();
            if (userId == null) {
                RtmServer.fail(callback, ERR_USER_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!joined) {
                RtmServer.fail(callback, CHANNEL_MESSAGE_ERR_FAILURE, "not in channel");
                return;
            }
            // Only a null message or null text is refused; no size or rate limit is applied,
            // unlike the real service, which caps a message at 32 KB.
            if (message == null || message.getText() == null) {
                RtmServer.fail(callback, CHANNEL_MESSAGE_ERR_INVALID_MESSAGE, "invalid message");
                return;
            }
            long now = System.currentTimeMillis();
            RtmChannelMember from = new RtmChannelMember(userId, channelId);
            for (RtmChannel other : RtmServer.othersIn(channelId, this)) {
                RtmMessage copy = message.deliveredCopy(now);
                RtmServer.post(() -> other.listener.onMessageReceived(copy, from));
            }
            RtmServer.succeed(callback, null);
        }
    }

    /** The members of the channel, this client included. */
    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        synchronized (RtmServer.LOCK) {
            if (client.loggedInUser() == null) {
                RtmServer.fail(callback, ERR_USER_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!joined) {
                RtmServer.fail(callback, GET_MEMBERS_ERR_NOT_IN_CHANNEL, "not in channel");
                return;
            }
            List<RtmChannelMember> list = new ArrayList<>();
            Map<String, RtmChannel> members = RtmServer.CHANNELS.get(channelId);
            if (members != null) {
                for (String userId : members.keySet()) list.add(new RtmChannelMember(userId, channelId));
            }
            RtmServer.succeed(callback, list);
        }
    }

    /** Leaves (if joined) without a callback and frees the handle; it cannot be used again. */
    public void release() {
        synchronized (RtmServer.LOCK) {
            leaveLocked();
            released = true;
            client.forget(this);
        }
    }
}
