// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** One conversation in the logged-in account's list: its last message and its unread count. */
public interface RecentContact {
    /**
     * Lacks the SDK's setTag, getFromAccount and getMsgStatus.
     */
    String getContactId();

    SessionTypeEnum getSessionType();

    String getRecentMessageId();

    MsgTypeEnum getMsgType();

    String getContent();

    MsgAttachment getAttachment();

    long getTime();

    int getUnreadCount();

    /** A number the app may set to order contacts; 0 unless set. */
    long getTag();
}
