// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

import java.util.List;

/** Hears the purchases owned and not consumed yet. */
public interface PurchasesResponseListener extends billing.core.PurchasesListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
