// Stand-in for Google Play Billing's internals (the library's own obfuscated names): see README,
// "Stand-ins".
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.IInterface;

/** Turns the bound service's binder into the service interface. */
public final class zzd {

    private zzd() {
    }

    public static zze zzo(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
        return local instanceof zze ? (zze) local : null;
    }
}
