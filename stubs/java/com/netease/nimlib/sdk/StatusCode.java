// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk;

/** The IM login state. */
public enum StatusCode {
    /**
     * This stub has only these four states, while the SDK's StatusCode also has others such as
     * NET_BROKEN and KICKOUT.
     */
    UNLOGIN,
    LOGINING,
    SYNCING,
    LOGINED
}
