// Stand-in for Google Play Billing's internals (the library's own obfuscated names): see README,
// "Stand-ins".
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

/** The library's iterable helpers. */
public final class zzz {

    private zzz() {
    }

    /** The first item, or the default when there is none. */
    public static <T> T zza(Iterable<? extends T> items, T defaultValue) {
        Iterator<? extends T> it = items.iterator();
        return it.hasNext() ? it.next() : defaultValue;
    }
}
