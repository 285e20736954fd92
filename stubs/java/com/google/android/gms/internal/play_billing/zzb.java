// Stand-in for Google Play Billing's internals (the library's own obfuscated names): see README,
// "Stand-ins".
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

/** The library's log and response-bundle helpers. */
public final class zzb {

    private zzb() {
    }

    /** The RESPONSE_CODE of a service answer (ERROR when there is none or it is not a number). */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzj(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            zzi(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        zzj(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The DEBUG_MESSAGE of a service answer, or "". */
    public static String zzf(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }

    /** The extras of a purchases query: the library version and the pending-purchase flags. */
    public static Bundle zzc(boolean apiAtLeast9, boolean subscriptionPendingSupported, boolean pendingEnabled,
                             boolean subscriptionPendingEnabled, String version) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", version);
        if (apiAtLeast9 && pendingEnabled) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        if (subscriptionPendingSupported && subscriptionPendingEnabled) {
            bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
        }
        return bundle;
    }

    public static void zzi(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzj(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzk(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
