// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;

/** Odd jobs of the IM service. */
public interface MiscService {
    /** Zips the IM log; the result is the zip file's path. */
    InvocationFuture<String> zipLogs();
}
