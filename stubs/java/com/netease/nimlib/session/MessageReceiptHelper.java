// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.session;

/** Read receipts the logged-in account has received. */
public class MessageReceiptHelper {

    /** The time up to which the peer of this P2P session has read our messages; 0 if never. */
    public static long getReceivedReceiptTime(String sessionId) {
        synchronized (LocalIMStore.class) {
            LocalIMStore.Account account = LocalIMStore.current();
            Long time = account == null ? null : account.receiptTimes.get(sessionId);
            return time == null ? 0 : time;
        }
    }
}
