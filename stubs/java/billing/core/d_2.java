// Stand-in for Google Play Billing's internals (this app's build carries them under these names):
// see README, "Stand-ins".
package billing.core;

import android.os.Bundle;

/** Bundles for the billing service's requests. */
public final class d_2 {

    private d_2() {
    }

    /** A bundle holding one string. */
    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
