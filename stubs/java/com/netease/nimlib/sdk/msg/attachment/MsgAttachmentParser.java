// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Turns the wire form of a custom attachment back into an attachment. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String json);
}
