// Stand-in for Google Play Billing's internals (the library's own obfuscated names): see README,
// "Stand-ins".
package com.google.android.gms.internal.play_billing;

/** The library's reasons logged for a lost connection. */
public final class zzfv {
    /** The service disconnected. */
    public static final int zzb = 1;

    private zzfv() {
    }
}
