// Stand-in for Google Play Billing's internals (the library's own obfuscated names): see README,
// "Stand-ins".
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The store's in-app billing service, as the library calls it. */
public interface zze extends IInterface {
    /** Consume (API 3): the response code. */
    int zza(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** isBillingSupported: 0 when the request version is supported for the type. */
    int zzc(int apiVersion, String packageName, String type) throws RemoteException;

    /** Consume with extras (API 9+). */
    Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extras) throws RemoteException;

    /** The purchase screen of a product (API 3): RESPONSE_CODE and BUY_INTENT. */
    Bundle zzf(int apiVersion, String packageName, String productId, String type, String developerPayload) throws RemoteException;

    /** The purchase screen with extras (API 6+). */
    Bundle zzg(int apiVersion, String packageName, String productId, String type, String developerPayload, Bundle extras) throws RemoteException;

    /** Owned purchases (API 3). */
    Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** Owned purchases with extras (API 9+). */
    Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) throws RemoteException;

    /** Product details (API 17: ProductDetails JSON in DETAILS_LIST). */
    Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extras) throws RemoteException;
}
