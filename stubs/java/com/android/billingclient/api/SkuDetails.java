// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

/** A product of the older SKU API (this app starts purchases with ProductDetails instead). */
public class SkuDetails {
}
