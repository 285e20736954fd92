// Stand-in for the Facebook Login SDK 16 (its sign-in and Graph API need Facebook's servers, which
// are not reachable here): see README, "Stand-ins".
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful login: the token it gave. */
public class LoginResult {
    /**
     * Only the token is kept; the SDK's LoginResult also lists the granted and denied permissions.
     */
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
