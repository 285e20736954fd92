// Stand-in for the Facebook Login SDK 16 (its sign-in and Graph API need Facebook's servers, which
// are not reachable here): see README, "Stand-ins".
package com.facebook;

import java.io.Serializable;

/** The token a Facebook login gives: it stands for the user it was issued to. */
public final class AccessToken implements Serializable {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
