// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

/** What to consume: a purchase token. */
public final class ConsumeParams {
    public String a;

    public String getPurchaseToken() {
        return a;
    }
}
