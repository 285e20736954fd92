// Stand-in for Google Sign-In (play-services-auth): its sign-in screen needs Google Play services,
// which this host does not have. See README, "Stand-ins".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/** Opens the sign-in screen and signs the remembered account out. */
public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
    }

    /**
     * Returns nothing here, while the real signOut returns a Task.
     */
    public void signOut() {
        SignInHubActivity.forget(activity);
    }
}
