// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.msg.model;

/** Per-message switches; enableUnreadCount false keeps the message out of unread counts. */
public class CustomMessageConfig {
    /**
     * Lacks the SDK's other switches, such as enablePush.
     */
    public boolean enableUnreadCount = true;
}
