// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.msg.constant;

/** Where a message is in its life: being sent, sent, failed, or (received) unread / read. */
public enum MsgStatusEnum {
    /**
     * Lacks the SDK's draft status.
     */
    sending,
    success,
    fail,
    read,
    unread
}
