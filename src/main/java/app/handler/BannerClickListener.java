/*
 * Handles the result of the Facebook Graph "me" request. It copies the profile's name and picture
 * URL into LoginActivity's loginName and loginPic. It then calls loginWithThirdParty with the
 * profile id, the access token string and AppUtils.language. A null profile stops here, before
 * anything is set.
 */
package app.handler;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.lanredex.club.ui.login.LoginActivity;

import org.json.JSONObject;

import app.billing2.AppUtils;

/**
 * Receives the Facebook Graph "me" profile after a Facebook login and takes it to the server
 * login as channel 5, with the user's name and picture for a new profile. Without a profile
 * (the request failed) the user stays on the login screen.
 */
public class BannerClickListener implements GraphRequest.GraphJSONObjectCallback {
    private final LoginActivity activity;
    private final AccessToken accessToken;

    public BannerClickListener(LoginActivity activity, AccessToken accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object == null) {
            return;
        }
        // optString returns an empty string when "name" is missing, so loginName is never null
        // here.
        activity.loginName = object.optString("name");
        JSONObject picture = object.optJSONObject("picture");
        JSONObject data = picture == null ? null : picture.optJSONObject("data");
        // The picture URL is read from picture.data.url. If either object is missing, loginPic
        // becomes an empty string.
        activity.loginPic = data == null ? "" : data.optString("url");
        // The access token passed in at construction goes to the server together with the Graph
        // id.
        activity.loginWithThirdParty(5, object.optString("id"), accessToken.getToken(), AppUtils.language);
    }
}
