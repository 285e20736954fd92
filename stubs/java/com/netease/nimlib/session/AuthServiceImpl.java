// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** AuthService over LocalIMStore. */
public class AuthServiceImpl implements AuthService {
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return LocalFuture.failure(ResponseCode.RES_EPASSWORD);
        }
        // Any non-empty token logs in here; the SDK's server checks the token.
        LocalIMStore.login(info.getAccount());
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        LocalIMStore.logout();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
