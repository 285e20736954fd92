// Stand-in for the Facebook Login SDK 16 (its sign-in and Graph API need Facebook's servers, which
// are not reachable here): see README, "Stand-ins".
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The Facebook login screen: the person types the name of their Facebook account and logs in.
 * A login issues a new access token for that account (its id follows from the name, so the same
 * account always has the same id) and returns it; Cancel or back returns nothing.
 */
public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "com.facebook.permissions";
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.access_token";

    private EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("Log in to Facebook");
        title.setTextSize(20);
        layout.addView(title);
        nameInput = new EditText(this);
        nameInput.setId(android.R.id.edit);
        nameInput.setHint("Account name");
        layout.addView(nameInput);
        Button login = new Button(this);
        login.setId(android.R.id.button1);
        login.setText("Log in");
        login.setOnClickListener(v -> logIn());
        layout.addView(login);
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        layout.addView(cancel);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }

    /**
     * Unlike the SDK's login screen, which signs in through Facebook, this one accepts any
     * non-empty name with no password and issues the token itself; the permissions put in the
     * intent are never read.
     */
    private void logIn() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameInput.setError("Enter your account name");
            return;
        }
        String userId = String.valueOf(100000000000000L + (name.toLowerCase().hashCode() & 0x7fffffffL));
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""));
        JSONObject profile = new JSONObject();
        try {
            profile.put("id", userId);
            profile.put("name", name);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        GraphRequest.putProfile(token.getToken(), profile);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, token));
        finish();
    }
}
