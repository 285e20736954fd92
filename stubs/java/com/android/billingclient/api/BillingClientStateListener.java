// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

/** Hears whether connecting to the billing service succeeded. */
public interface BillingClientStateListener extends billing.core.PurchaseListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
