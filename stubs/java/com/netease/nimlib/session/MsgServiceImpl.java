// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** MsgService over LocalIMStore, for the logged-in account. */
public class MsgServiceImpl implements MsgService {

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        IMMessageImpl impl = (IMMessageImpl) message;
        // A file attachment gets a single progress report, with the whole size already
        // transferred, before the send. The NIM SDK instead reports progress step by step while
        // the file uploads.
        if (impl.attachment instanceof FileAttachment) {
            long size = ((FileAttachment) impl.attachment).getSize();
            LocalIMStore.notify(String.valueOf(LocalIMStore.currentAccount), LocalIMStore.PROGRESS,
                    new AttachmentProgress(impl.uuid, size, size));
        }
        int code = LocalIMStore.send(impl);
        if (code != ResponseCode.RES_SUCCESS && LocalIMStore.currentAccount != null) {
            LocalIMStore.notify(LocalIMStore.currentAccount, LocalIMStore.STATUS, impl);
        }
        return code == ResponseCode.RES_SUCCESS ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failure(code);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        String owner = LocalIMStore.currentAccount;
        if (owner == null) {
            return LocalFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        }
        IMMessageImpl impl = (IMMessageImpl) message;
        if (impl.fromAccount == null) {
            impl.fromAccount = owner;
        }
        LocalIMStore.store(owner, impl, true, false);
        if (notify) {
            List<IMMessage> list = new ArrayList<>(1);
            list.add(impl);
            LocalIMStore.notify(owner, LocalIMStore.RECEIVE, list);
        }
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String from = LocalIMStore.currentAccount;
        if (from == null) {
            return LocalFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (notification.getSessionId() == null || notification.getSessionId().isEmpty()) {
            return LocalFuture.failure(ResponseCode.RES_EPARAM);
        }
        notification.setFromAccount(from);
        notification.setTime(System.currentTimeMillis());
        // The notification is only written to LocalIMStore's log. Unlike the NIM SDK, which sends
        // it through the server, it reaches no other account and calls no observer.
        LocalIMStore.log("notification " + from + " -> " + notification.getSessionId() + ": " + notification.getContent());
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        if (LocalIMStore.currentAccount == null) {
            return LocalFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (message == null || message.getDirect() != MsgDirectionEnum.In) {
            return LocalFuture.failure(ResponseCode.RES_EPARAM);
        }
        LocalIMStore.receipt(sessionId, message);
        return LocalFuture.success(null);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        IMMessageImpl stored = find(message.getUuid());
        if (stored != null && stored != message) {
            stored.updateFrom(message);
        }
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        IMMessageImpl stored = find(message.getUuid());
        if (stored != null) {
            stored.status = message.getStatus();
        }
    }

    private IMMessageImpl find(String uuid) {
        synchronized (LocalIMStore.class) {
            LocalIMStore.Account account = LocalIMStore.current();
            if (account == null) {
                return null;
            }
            for (IMMessageImpl m : account.history) {
                if (m.uuid.equals(uuid)) {
                    return m;
                }
            }
            return null;
        }
    }

    /**
     * Up to limit messages of anchor's session, older (or newer) than the anchor, the nearest ones.
     * An anchor with time 0 read old stands for "now".
     */
    private List<IMMessage> around(IMMessage anchor, QueryDirectionEnum direction, int limit, long toTime,
                                   MsgTypeEnum[] types, boolean asc, boolean cloud) {
        List<IMMessageImpl> all = LocalIMStore.session(anchor.getSessionId(), anchor.getSessionType(), cloud);
        List<MsgTypeEnum> wanted = types == null ? null : Arrays.asList(types);
        List<IMMessage> picked = new ArrayList<>();
        long anchorTime = anchor.getTime();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                IMMessageImpl m = all.get(i);
                if (m.isTheSame(anchor) || (anchorTime != 0 && m.time > anchorTime) || m.time < toTime) {
                    continue;
                }
                if (wanted == null || wanted.contains(m.msgType)) {
                    picked.add(m);
                }
            }
            Collections.reverse(picked);
        } else {
            for (IMMessageImpl m : all) {
                if (picked.size() >= limit) {
                    break;
                }
                if (m.isTheSame(anchor) || m.time < anchorTime || (toTime > 0 && m.time > toTime)) {
                    continue;
                }
                if (wanted == null || wanted.contains(m.msgType)) {
                    picked.add(m);
                }
            }
        }
        if (!asc) {
            Collections.reverse(picked);
        }
        return picked;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        if (LocalIMStore.currentAccount == null) {
            return LocalFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        }
        return LocalFuture.success(around(anchor, direction, limit, 0, null, asc, false));
    }

    /** Reads the cloud history; persist puts what was read back into the database. */
    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return pullMessageHistoryExType(anchor, 0, limit, QueryDirectionEnum.QUERY_OLD, null, persist, false);
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
                                                                      QueryDirectionEnum direction,
                                                                      MsgTypeEnum[] msgTypes, boolean persist,
                                                                      boolean persistClear) {
        if (LocalIMStore.currentAccount == null) {
            return LocalFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        }
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        List<IMMessage> list = around(anchor, direction, limit, toTime, msgTypes, !old, true);
        if (persist) {
            for (IMMessage m : list) {
                LocalIMStore.store(LocalIMStore.currentAccount, (IMMessageImpl) m, false, false);
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (String uuid : uuids) {
            IMMessageImpl m = find(uuid);
            if (m != null) {
                list.add(m);
            }
        }
        return list;
    }

    @Override
    public IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        List<IMMessageImpl> all = LocalIMStore.session(account, sessionType, false);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        synchronized (LocalIMStore.class) {
            LocalIMStore.Account account = LocalIMStore.current();
            if (account == null) {
                return LocalFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
            }
            List<RecentContact> list = new ArrayList<RecentContact>(account.recents.values());
            Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            return LocalFuture.success(list);
        }
    }

    @Override
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        synchronized (LocalIMStore.class) {
            LocalIMStore.Account account = LocalIMStore.current();
            return account == null ? null : account.recents.get(LocalIMStore.key(contactId, sessionType));
        }
    }

    @Override
    public int getTotalUnreadCount() {
        synchronized (LocalIMStore.class) {
            LocalIMStore.Account account = LocalIMStore.current();
            int total = 0;
            if (account != null) {
                for (RecentContact recent : account.recents.values()) {
                    total += recent.getUnreadCount();
                }
            }
            return total;
        }
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        LocalIMStore.chatting(account, sessionType);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        deleteChattingHistory(Collections.singletonList(message), false);
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        deleteChattingHistory(Collections.singletonList(message), ignore);
    }

    @Override
    public void deleteChattingHistory(List<IMMessage> messages, boolean ignore) {
        synchronized (LocalIMStore.class) {
            LocalIMStore.Account account = LocalIMStore.current();
            if (account == null) {
                return;
            }
            for (IMMessage message : messages) {
                Iterator<IMMessageImpl> it = account.history.iterator();
                while (it.hasNext()) {
                    if (it.next().isTheSame(message)) {
                        it.remove();
                    }
                }
                LocalIMStore.refreshRecent(account, message.getSessionId(), message.getSessionType());
            }
        }
    }

    @Override
    public void deleteRangeHistory(String sessionId, SessionTypeEnum sessionType, long startTime, long endTime) {
        synchronized (LocalIMStore.class) {
            LocalIMStore.Account account = LocalIMStore.current();
            if (account == null) {
                return;
            }
            Iterator<IMMessageImpl> it = account.history.iterator();
            while (it.hasNext()) {
                IMMessageImpl m = it.next();
                if (m.sessionId.equals(sessionId) && m.sessionType == sessionType
                        && m.time >= startTime && m.time <= endTime) {
                    it.remove();
                }
            }
            LocalIMStore.refreshRecent(account, sessionId, sessionType);
        }
    }

    @Override
    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        deleteRangeHistory(sessionId, sessionType, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    @Override
    public void clearMsgDatabase(boolean clearRecent) {
        synchronized (LocalIMStore.class) {
            LocalIMStore.Account account = LocalIMStore.current();
            if (account == null) {
                return;
            }
            account.history.clear();
            if (clearRecent) {
                account.recents.clear();
            } else {
                for (RecentContactImpl recent : account.recents.values()) {
                    recent.last = null;
                }
            }
        }
    }

    @Override
    public InvocationFuture<Void> deleteRoamingRecentContact(String contactId, SessionTypeEnum sessionType) {
        synchronized (LocalIMStore.class) {
            LocalIMStore.Account account = LocalIMStore.current();
            if (account == null) {
                return LocalFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
            }
            account.recents.remove(LocalIMStore.key(contactId, sessionType));
            return LocalFuture.success(null);
        }
    }
}
