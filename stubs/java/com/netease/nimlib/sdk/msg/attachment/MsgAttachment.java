// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** What a non-text message carries; toJson gives its wire form. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
