// Stand-in for Google Sign-In (play-services-auth): its sign-in screen needs Google Play services,
// which this host does not have. See README, "Stand-ins".
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The Google sign-in screen: the person picks an account already used on this device, or types
 * another one's e-mail, name and, if they like, a photo URL. The account's id follows from its
 * e-mail, so the same account always has the same id; each sign-in issues a new ID token when the
 * client asked for one. The account is remembered as the last signed-in one and returned; Cancel
 * or back returns nothing.
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    private static final String PREFS = "com.google.android.gms.signin";

    private EditText emailInput;
    private EditText nameInput;
    private EditText photoInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("Choose an account");
        title.setTextSize(20);
        layout.addView(title);
        for (String known : prefs(this).getStringSet("accounts", new LinkedHashSet<>())) {
            String[] fields = known.split("\n", -1);
            Button pick = new Button(this);
            pick.setText(fields[0]);
            pick.setOnClickListener(v -> signIn(fields[0], fields[1], fields[2]));
            layout.addView(pick);
        }
        emailInput = input(layout, android.R.id.text1, "Email");
        nameInput = input(layout, android.R.id.text2, "Name");
        photoInput = input(layout, android.R.id.summary, "Photo URL (optional)");
        Button next = new Button(this);
        next.setId(android.R.id.button1);
        next.setText("Sign in");
        next.setOnClickListener(v -> signInTyped());
        layout.addView(next);
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        layout.addView(cancel);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }

    private EditText input(LinearLayout layout, int id, String hint) {
        EditText input = new EditText(this);
        input.setId(id);
        input.setHint(hint);
        layout.addView(input);
        return input;
    }

    /**
     * Any e-mail and name are accepted with no password or Google check, unlike the real chooser,
     * which offers the Google accounts on the device.
     */
    private void signInTyped() {
        String email = emailInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            emailInput.setError("Enter a valid email");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            nameInput.setError("Enter your name");
            return;
        }
        signIn(email, name, photoInput.getText().toString().trim());
    }

    private void signIn(String email, String name, String photo) {
        long hash = UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(StandardCharsets.UTF_8)).getMostSignificantBits();
        String id = String.format("1%020d", hash & Long.MAX_VALUE);
        // The token is a random hex string, not a JWT signed by Google like the real ID token.
        String idToken = getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID) == null ? null
                : UUID.randomUUID().toString().replace("-", "");
        GoogleSignInAccount account = new GoogleSignInAccount(id, idToken, name, photo.isEmpty() ? null : photo);
        Set<String> accounts = new LinkedHashSet<>(prefs(this).getStringSet("accounts", new LinkedHashSet<>()));
        accounts.removeIf(known -> known.startsWith(email + "\n"));
        accounts.add(email + "\n" + name + "\n" + photo);
        prefs(this).edit().putStringSet("accounts", accounts)
                .putString("id", id).putString("idToken", idToken).putString("name", name).putString("photo", photo)
                .apply();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account));
        finish();
    }

    /** The account signed in last, until a sign-out forgets it. */
    public static GoogleSignInAccount lastSignedIn(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("id", null);
        if (id == null) {
            return null;
        }
        String photo = prefs.getString("photo", "");
        return new GoogleSignInAccount(id, prefs.getString("idToken", null), prefs.getString("name", null),
                photo.isEmpty() ? null : photo);
    }

    public static void forget(Context context) {
        prefs(context).edit().remove("id").remove("idToken").remove("name").remove("photo").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE);
    }
}
