// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.msg.model;

/** Switches of a custom notification: push it, with the sender's nick, counted as unread. */
public class CustomNotificationConfig {
    public boolean enablePush = true;
    public boolean enablePushNick = false;
    public boolean enableUnreadCount = true;
}
