// Stand-in for the Facebook Login SDK 16 (its sign-in and Graph API need Facebook's servers, which
// are not reachable here): see README, "Stand-ins".
package com.facebook;

/** A Facebook SDK failure. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
