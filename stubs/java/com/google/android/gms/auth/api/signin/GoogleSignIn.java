// Stand-in for Google Sign-In (play-services-auth): its sign-in screen needs Google Play services,
// which this host does not have. See README, "Stand-ins".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Entry points: a client for the sign-in screen, the remembered account, the screen's result. */
public final class GoogleSignIn {
    /** The status of a sign-in that the person cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account signed in last on this device, or null after a sign-out or before any sign-in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInHubActivity.lastSignedIn(context);
    }

    /** The sign-in screen's result: the account, or ApiException when it was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Any intent without an account, null included, is reported as cancelled here, while the
        // real API reports the status the sign-in actually ended with.
        GoogleSignInAccount account = data == null ? null
                : (GoogleSignInAccount) data.getSerializableExtra(SignInHubActivity.EXTRA_ACCOUNT);
        if (account == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        }
        return new Task<>(account, null);
    }
}
