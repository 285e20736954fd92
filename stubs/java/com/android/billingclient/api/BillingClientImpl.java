// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

import android.content.Context;

import billing.core.e_2;

/** The billing client the library makes (its state and work are in billing.core.e_2). */
public class BillingClientImpl extends e_2 {

    /** enablePendingPurchases: purchases paid later are reported too. */
    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener, Object alternativeBillingListener) {
        super(context, listener);
        q = enablePendingPurchases;
    }

    public BillingClientImpl(boolean enablePendingPurchases, Context context) {
        this(enablePendingPurchases, context, null, null);
    }
}
