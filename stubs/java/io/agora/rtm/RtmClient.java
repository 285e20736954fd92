// Stand-in for the Agora RTM SDK 1.x (signalling service, not served here): see README, "Stand-ins".
package io.agora.rtm;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A signalling client: logs a user in with a token, makes channels and messages and sends
 * messages to other users (peers). A user logged in from a second client is logged out of the
 * first (ABORTED, REMOTE_LOGIN). Any non-empty token is accepted.
 */
public class RtmClient {
    static final int LOGIN_ERR_INVALID_ARGUMENT = 3;
    static final int LOGIN_ERR_INVALID_TOKEN = 5;
    static final int LOGIN_ERR_ALREADY_LOGIN = 8;
    static final int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 3;
    static final int PEER_MESSAGE_ERR_INVALID_USERID = 6;
    static final int PEER_MESSAGE_ERR_INVALID_MESSAGE = 7;
    static final int RENEW_TOKEN_ERR_INVALID_ARGUMENT = 2;
    static final int ERR_NOT_INITIALIZED = 101;
    static final int ERR_USER_NOT_LOGGED_IN = 102;

    static final int CONNECTION_STATE_DISCONNECTED = 1;
    static final int CONNECTION_STATE_CONNECTING = 2;
    static final int CONNECTION_STATE_CONNECTED = 3;
    static final int CONNECTION_STATE_ABORTED = 5;
    static final int CONNECTION_CHANGE_REASON_LOGIN = 1;
    static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    static final int CONNECTION_CHANGE_REASON_LOGIN_FAILURE = 3;
    static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
    static final int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;

    private final RtmClientListener listener;
    private final List<RtmChannel> channels = new ArrayList<>();
    private String userId;      // set while logged in
    /**
     * The token is only stored and never expires; nothing here calls onTokenExpired or
     * onTokenPrivilegeWillExpire, unlike the real service, which sends them as a token runs out.
     */
    private String token;
    private boolean released;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /** Makes a client for the app id; events go to {@code listener}. */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener)
            throws Exception {
        if (TextUtils.isEmpty(appId)) throw new IllegalArgumentException("empty app id");
        return new RtmClient(listener);
    }

    String loggedInUser() {
        return userId;
    }

    void forget(RtmChannel channel) {
        channels.remove(channel);
    }

    private void stateChanged(int state, int reason) {
        if (listener != null) RtmServer.post(() -> listener.onConnectionStateChanged(state, reason));
    }

    /** Logs {@code userId} in with {@code token}: connecting, then connected and onSuccess. */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (RtmServer.LOCK) {
            if (released) {
                RtmServer.fail(callback, ERR_NOT_INITIALIZED, "client released");
                return;
            }
            if (this.userId != null) {
                RtmServer.fail(callback, LOGIN_ERR_ALREADY_LOGIN, "already logged in");
                return;
            }
            // Only an empty or blank id, or one longer than 64 characters, is refused; the real
            // SDK also refuses characters outside its allowed set.
            if (TextUtils.isEmpty(userId) || userId.trim().isEmpty() || userId.length() > 64) {
                RtmServer.fail(callback, LOGIN_ERR_INVALID_ARGUMENT, "invalid user id");
                return;
            }
            stateChanged(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGE_REASON_LOGIN);
            if (TextUtils.isEmpty(token)) {
                stateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGIN_FAILURE);
                RtmServer.fail(callback, LOGIN_ERR_INVALID_TOKEN, "invalid token");
                return;
            }
            RtmClient previous = RtmServer.ONLINE.get(userId);
            if (previous != null && previous != this) {
                previous.dropLocked();
                previous.stateChanged(CONNECTION_STATE_ABORTED, CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
            }
            this.userId = userId;
            this.token = token;
            RtmServer.ONLINE.put(userId, this);
            stateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
            RtmServer.succeed(callback, null);
        }
    }

    /** Logs out: leaves every joined channel. */
    public void logout(ResultCallback<Void> callback) {
        synchronized (RtmServer.LOCK) {
            if (userId == null) {
                RtmServer.fail(callback, ERR_USER_NOT_LOGGED_IN, "not logged in");
                return;
            }
            dropLocked();
            stateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
            RtmServer.succeed(callback, null);
        }
    }

    private void dropLocked() {
        for (RtmChannel channel : new ArrayList<>(channels)) channel.leaveLocked();
        if (userId != null && RtmServer.ONLINE.get(userId) == this) RtmServer.ONLINE.remove(userId);
        userId = null;
        token = null;
    }

    /** Replaces the login token. */
    public void renewToken(String token, ResultCallback<Void> callback) {
        synchronized (RtmServer.LOCK) {
            if (userId == null) {
                RtmServer.fail(callback, ERR_USER_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(token)) {
                RtmServer.fail(callback, RENEW_TOKEN_ERR_INVALID_ARGUMENT, "empty token");
                return;
            }
            this.token = token;
            RtmServer.succeed(callback, null);
        }
    }

    /** A handle on channel {@code channelId}; null for an invalid id or one this client already holds. */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        synchronized (RtmServer.LOCK) {
            if (released || TextUtils.isEmpty(channelId) || channelId.length() > 64 || listener == null) return null;
            for (RtmChannel c : channels) {
                if (c.getId().equals(channelId)) return null;
            }
            RtmChannel channel = new RtmChannel(this, channelId, listener);
            channels.add(channel);
            return channel;
        }
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /** Sends a message to one logged-in user; an offline user is unreachable. */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        synchronized (RtmServer.LOCK) {
            if (userId == null) {
                RtmServer.fail(callback, ERR_USER_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(peerId)) {
                RtmServer.fail(callback, PEER_MESSAGE_ERR_INVALID_USERID, "invalid user id");
                return;
            }
            if (message == null || message.getText() == null) {
                RtmServer.fail(callback, PEER_MESSAGE_ERR_INVALID_MESSAGE, "invalid message");
                return;
            }
            // The options argument is never read, so a message to an offline peer always fails
            // here; the real service with enableOfflineMessaging set keeps such a message for
            // later delivery.
            RtmClient peer = RtmServer.ONLINE.get(peerId);
            if (peer == null) {
                RtmServer.fail(callback, PEER_MESSAGE_ERR_PEER_UNREACHABLE, "peer offline");
                return;
            }
            RtmMessage copy = message.deliveredCopy(System.currentTimeMillis());
            String from = userId;
            if (peer.listener != null) RtmServer.post(() -> peer.listener.onMessageReceived(copy, from));
            RtmServer.succeed(callback, null);
        }
    }

    /** Logs out (if needed) and frees the client and its channels. */
    public void release() {
        synchronized (RtmServer.LOCK) {
            for (RtmChannel channel : new ArrayList<>(channels)) channel.release();
            dropLocked();
            released = true;
        }
    }
}
