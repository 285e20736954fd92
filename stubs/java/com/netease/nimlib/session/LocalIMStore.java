// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.session;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM service of this process: one registry of accounts. Each account keeps its own message
 * history (the device's database), its cloud history (the server's copy, which clearing the
 * database leaves) and its conversation list; a P2P message is stored for the sender and handed to
 * the receiving account (its history, unread count and observers). Callbacks and observers run on
 * the main thread.
 */
public final class LocalIMStore {
    /** Observer kinds. */
    public static final String RECEIVE = "receive", RECEIPT = "receipt", STATUS = "status",
            PROGRESS = "progress", REVOKE = "revoke", DELETE_SELF = "deleteSelf",
            DELETE_SELF_BATCH = "deleteSelfBatch", DELETE_SESSION = "deleteSession";

    private static final Map<String, Account> accounts = new HashMap<>();
    /** Observers registered while nobody was logged in: they follow the account logged in. */
    private static final Account unbound = new Account();
    private static final List<String> log = new ArrayList<>();
    private static Handler handler;

    public static String currentAccount;
    public static StatusCode status = StatusCode.UNLOGIN;
    public static boolean notificationEnabled = true;

    private LocalIMStore() {
    }

    /** One account's state. */
    static final class Account {
        final List<IMMessageImpl> history = new ArrayList<>();
        final List<IMMessageImpl> cloud = new ArrayList<>();
        final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
        final Map<String, List<Observer>> observers = new HashMap<>();
        /** Peer account -> time up to which it has read this account's messages. */
        final Map<String, Long> receiptTimes = new HashMap<>();
        String chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        SessionTypeEnum chattingType = SessionTypeEnum.None;
    }

    /** Forgets every account, message and observer, as a newly started IM service. */
    public static synchronized void reset() {
        accounts.clear();
        unbound.observers.clear();
        log.clear();
        handler = null; // the main looper of a new process
        currentAccount = null;
        status = StatusCode.UNLOGIN;
        notificationEnabled = true;
    }

    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    static synchronized void log(String line) {
        log.add(System.currentTimeMillis() + " " + line);
    }

    public static synchronized List<String> logLines() {
        return new ArrayList<>(log);
    }

    static synchronized Account account(String id) {
        Account account = accounts.get(id);
        if (account == null) {
            account = new Account();
            accounts.put(id, account);
        }
        return account;
    }

    /** The logged-in account's state, or null when logged out. */
    static synchronized Account current() {
        return currentAccount == null ? null : account(currentAccount);
    }

    public static synchronized void login(String id) {
        currentAccount = id;
        status = StatusCode.LOGINED;
        log("login " + id);
    }

    public static synchronized void logout() {
        log("logout " + currentAccount);
        currentAccount = null;
        status = StatusCode.UNLOGIN;
    }

    static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    // ---- observers ----

    public static synchronized void observe(String kind, Observer observer, boolean register) {
        Account owner = currentAccount == null ? unbound : account(currentAccount);
        if (register) {
            List<Observer> list = owner.observers.get(kind);
            if (list == null) {
                list = new ArrayList<>();
                owner.observers.put(kind, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            // Removing looks everywhere: the observer may have been registered under another login.
            removeObserver(unbound, kind, observer);
            for (Account account : accounts.values()) {
                removeObserver(account, kind, observer);
            }
        }
    }

    private static void removeObserver(Account account, String kind, Observer observer) {
        List<Observer> list = account.observers.get(kind);
        if (list != null) {
            list.remove(observer);
        }
    }

    /** Hands event to the observers of kind that belong to account id. */
    @SuppressWarnings("unchecked")
    static void notify(String id, String kind, final Object event) {
        final List<Observer> targets = new ArrayList<>();
        synchronized (LocalIMStore.class) {
            List<Observer> own = account(id).observers.get(kind);
            if (own != null) {
                targets.addAll(own);
            }
            List<Observer> loose = unbound.observers.get(kind);
            if (loose != null && id.equals(currentAccount)) {
                targets.addAll(loose);
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer observer : targets) {
                    observer.onEvent(event);
                }
            }
        });
    }

    // ---- messages ----

    /**
     * Stores (or replaces, same uuid) message in account's history, and in its cloud history when
     * toCloud, and updates the conversation.
     */
    static synchronized void store(String owner, IMMessageImpl message, boolean countUnread, boolean toCloud) {
        Account account = account(owner);
        replace(account.history, message);
        if (toCloud) {
            replace(account.cloud, message);
        }
        String key = key(message.sessionId, message.sessionType);
        RecentContactImpl recent = account.recents.get(key);
        if (recent == null) {
            recent = new RecentContactImpl(message.sessionId, message.sessionType);
            account.recents.put(key, recent);
        }
        if (recent.last == null || recent.last.getTime() <= message.time) {
            recent.last = message;
        }
        boolean onScreen = MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(account.chattingAccount)
                || (message.sessionId.equals(account.chattingAccount) && message.sessionType == account.chattingType);
        if (countUnread && message.direct == MsgDirectionEnum.In && !onScreen
                && (message.config == null || message.config.enableUnreadCount)) {
            recent.unreadCount++;
        }
        if (onScreen && message.direct == MsgDirectionEnum.In) {
            message.status = MsgStatusEnum.read;
        }
    }

    private static void replace(List<IMMessageImpl> list, IMMessageImpl message) {
        Iterator<IMMessageImpl> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().isTheSame(message)) {
                it.remove();
            }
        }
        list.add(message);
    }

    /**
     * Sends message from the logged-in account. Returns the result code: 200, or 403 when logged
     * out, 414 without a peer.
     */
    static int send(final IMMessageImpl message) {
        final String from;
        synchronized (LocalIMStore.class) {
            from = currentAccount;
            if (from == null || status != StatusCode.LOGINED) {
                message.status = MsgStatusEnum.fail;
                return ResponseCode.RES_EUNAUTHORIZED;
            }
            if (TextUtils.isEmpty(message.sessionId) || message.sessionType == SessionTypeEnum.None) {
                message.status = MsgStatusEnum.fail;
                return ResponseCode.RES_EPARAM;
            }
            message.fromAccount = from;
            message.direct = MsgDirectionEnum.Out;
            message.status = MsgStatusEnum.success;
            store(from, message, false, true);
            log("send " + message.uuid + " " + from + " -> " + message.sessionId);
        }
        notify(from, STATUS, message);
        // Team messages reach no other account here, while the SDK's server delivers them to the
        // team's members.
        if (message.sessionType == SessionTypeEnum.P2P) {
            IMMessageImpl copy = message.copyForReceiver();
            store(message.sessionId, copy, true, true);
            List<IMMessage> received = new ArrayList<>(1);
            received.add(copy);
            notify(message.sessionId, RECEIVE, received);
        }
        return ResponseCode.RES_SUCCESS;
    }

    /**
     * The IM server's own send API (used by the app's server, e.g. for the notices of the system
     * accounts): a text message from one account to another, whoever is logged in here. Returns
     * the receiver's copy.
     */
    public static IMMessage sendFromServer(String from, String to, String content, Map<String, Object> extension) {
        return sendFromServer(from, to, content, null, extension);
    }

    /** As above, a custom message when attachment is not null. */
    public static IMMessage sendFromServer(String from, String to, String content,
                                           com.netease.nimlib.sdk.msg.attachment.MsgAttachment attachment,
                                           Map<String, Object> extension) {
        IMMessageImpl message = new IMMessageImpl(java.util.UUID.randomUUID().toString(), to, SessionTypeEnum.P2P,
                from, attachment == null ? com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.text
                : com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.custom, content, attachment, System.currentTimeMillis());
        message.remoteExtension = extension;
        message.status = MsgStatusEnum.success;
        IMMessageImpl copy = message.copyForReceiver();
        synchronized (LocalIMStore.class) {
            store(from, message, false, true);
            store(to, copy, true, true);
            log("server send " + message.uuid + " " + from + " -> " + to);
        }
        List<IMMessage> received = new ArrayList<>(1);
        received.add(copy);
        notify(to, RECEIVE, received);
        return copy;
    }

    /** The receiver (the logged-in account) has read message: tell its sender. */
    static synchronized void receipt(String sessionId, IMMessage message) {
        String reader = currentAccount;
        if (reader == null || message == null) {
            return;
        }
        String sender = sessionId;
        for (IMMessageImpl m : account(sender).history) {
            if (reader.equals(m.sessionId) && m.direct == MsgDirectionEnum.Out && m.time <= message.getTime()) {
                m.remoteRead = true;
            }
        }
        account(sender).receiptTimes.put(reader, message.getTime());
        List<MessageReceipt> receipts = new ArrayList<>(1);
        receipts.add(new MessageReceipt(reader, message.getTime()));
        notify(sender, RECEIPT, receipts);
    }

    /** Messages of a session of the logged-in account (its database, or cloud), oldest first. */
    static synchronized List<IMMessageImpl> session(String sessionId, SessionTypeEnum type, boolean cloud) {
        List<IMMessageImpl> list = new ArrayList<>();
        Account account = current();
        if (account == null) {
            return list;
        }
        for (IMMessageImpl m : cloud ? account.cloud : account.history) {
            if (m.sessionId.equals(sessionId) && m.sessionType == type) {
                list.add(m);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.time, b.time));
        return list;
    }

    /** Recomputes a conversation's last message after deletions. */
    static synchronized void refreshRecent(Account account, String sessionId, SessionTypeEnum type) {
        RecentContactImpl recent = account.recents.get(key(sessionId, type));
        if (recent == null) {
            return;
        }
        IMMessageImpl last = null;
        for (IMMessageImpl m : account.history) {
            if (m.sessionId.equals(sessionId) && m.sessionType == type && (last == null || m.time >= last.time)) {
                last = m;
            }
        }
        recent.last = last;
    }

    /** Sets the conversation on screen; its unread messages become read. */
    static synchronized void chatting(String sessionId, SessionTypeEnum type) {
        Account account = current();
        if (account == null) {
            return;
        }
        account.chattingAccount = sessionId == null ? MsgService.MSG_CHATTING_ACCOUNT_NONE : sessionId;
        account.chattingType = type;
        for (RecentContactImpl recent : account.recents.values()) {
            boolean all = MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(account.chattingAccount);
            if (all || (recent.contactId.equals(sessionId) && recent.sessionType == type)) {
                recent.unreadCount = 0;
                for (IMMessageImpl m : account.history) {
                    if (m.sessionId.equals(recent.contactId) && m.sessionType == recent.sessionType
                            && m.status == MsgStatusEnum.unread) {
                        m.status = MsgStatusEnum.read;
                    }
                }
            }
        }
    }
}
