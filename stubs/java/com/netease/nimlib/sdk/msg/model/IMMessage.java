// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/** One IM message, as seen by the logged-in account (sessionId: the peer's account). */
public interface IMMessage extends Serializable {
    /**
     * Lacks many of the SDK's IMMessage methods, among them getAttachStatus, getFromNick,
     * setContent and setAttachment.
     */
    String getUuid();

    /** True for the same message (same uuid), whichever copy. */
    boolean isTheSame(IMMessage other);

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    MsgDirectionEnum getDirect();

    String getContent();

    MsgAttachment getAttachment();

    long getTime();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    /** Extension sent along with the message. */
    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    /** Extension kept on this device only. */
    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    /** For a sent P2P message: the peer has acknowledged reading it. */
    boolean isRemoteRead();

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);
}
