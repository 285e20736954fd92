// Stand-in for Google Sign-In (play-services-auth): its sign-in screen needs Google Play services,
// which this host does not have. See README, "Stand-ins".
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.io.Serializable;

/** A signed-in account: its stable id, the ID token issued for this sign-in, name and photo. */
public class GoogleSignInAccount implements Serializable {
    /**
     * No e-mail is kept, so this account has no getEmail, which the real account offers.
     */
    private final String id;
    private final String idToken;
    private final String displayName;
    private final String photoUrl;

    public GoogleSignInAccount(String id, String idToken, String displayName, String photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
