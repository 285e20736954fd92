// Stand-in for Google Sign-In (play-services-auth): its sign-in screen needs Google Play services,
// which this host does not have. See README, "Stand-ins".
package com.google.android.gms.common.api;

/** A failed call, its message led by the status code (12501: the person cancelled the sign-in). */
public class ApiException extends Exception {
    /**
     * Play services builds ApiException from a Status; this stub takes the code and message and
     * has no getStatusCode.
     */
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
