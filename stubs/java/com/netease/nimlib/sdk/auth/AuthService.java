// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/** Logs an account into the IM service. */
public interface AuthService {
    /** Fails with 302 without an account or a token. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
