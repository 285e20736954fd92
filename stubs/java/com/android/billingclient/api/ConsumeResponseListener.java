// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

/** Hears whether a purchase was consumed. */
public interface ConsumeResponseListener extends billing.core.ConsumeListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
