// Stand-in for the Facebook Login SDK 16 (its sign-in and Graph API need Facebook's servers, which
// are not reachable here): see README, "Stand-ins".
package com.facebook;

import java.io.Serializable;

/** The token a Facebook login gives: it stands for the user it was issued to. */
public final class AccessToken implements Serializable {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
