// Stand-in for Google Play Billing's internals (the library's own obfuscated names): see README,
// "Stand-ins".
package com.google.android.gms.internal.play_billing;

/** The library's argument checks. */
public final class zzm {

    private zzm() {
    }

    /** Throws with the message when the value is null. */
    public static <T> T zzc(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
