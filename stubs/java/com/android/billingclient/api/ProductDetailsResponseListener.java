// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

import java.util.List;

/** Hears the store's details of the products asked for. */
public interface ProductDetailsResponseListener extends billing.core.ProductDetailsListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails);
}
