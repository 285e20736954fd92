// Stand-in for the Facebook Login SDK 16 (its sign-in and Graph API need Facebook's servers, which
// are not reachable here): see README, "Stand-ins".
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A Graph API request. Here only "me" is answered: the profile of the user the access token was
 * issued to by the login screen (FacebookActivity), limited to the "fields" parameter.
 */
public class GraphRequest {
    /** Profiles of the users signed in here, by access token. */
    private static final Map<String, JSONObject> PROFILES = new HashMap<>();

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread, after the caller's current work. */
    public void executeAsync() {
        // The SDK sends this request over the network, but here no call is made: the profile comes
        // from a static in-memory map that only the login screen fills, so a token issued before
        // the process restarted gets the error response.
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = accessToken == null ? null : answerMe(accessToken.getToken());
            GraphResponse response = new GraphResponse(me, me == null ? "Invalid OAuth access token." : null);
            if (callback != null) {
                callback.onCompleted(me, response);
            }
        });
    }

    private JSONObject answerMe(String token) {
        JSONObject profile;
        synchronized (PROFILES) {
            profile = PROFILES.get(token);
        }
        if (profile == null) {
            return null;
        }
        String fields = parameters.getString("fields");
        if (TextUtils.isEmpty(fields)) {
            fields = "id,name";
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                if (profile.has(field.trim())) {
                    me.put(field.trim(), profile.get(field.trim()));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }

    /** Called by the login screen when it issues a token. */
    static void putProfile(String token, JSONObject profile) {
        synchronized (PROFILES) {
            PROFILES.put(token, profile);
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
