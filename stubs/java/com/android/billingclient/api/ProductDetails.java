// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One product of the store, from the details JSON the billing service answers. */
public class ProductDetails {
    private final String json;
    /** productId */
    public final String c;
    /** productType ("inapp", "subs") */
    public final String d;
    public final String title;
    /** The token a purchase of this product is started with. */
    public final String f;
    /** The serialized doc id of first-party products, or null. */
    public final String g;
    private final String packageName;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String json) throws JSONException {
        this.json = json;
        JSONObject o = new JSONObject(json);
        c = o.getString("productId");
        d = o.getString("type");
        title = o.optString("title");
        f = o.optString("skuDetailsToken");
        g = o.has("serializedDocid") ? o.optString("serializedDocid") : null;
        packageName = o.optString("packageName");
        // Only the one-time offer is read. The library's ProductDetails also parses subscription
        // offers (getSubscriptionOfferDetails), the name and the description, which this stub
        // drops.
        JSONObject offerJson = o.optJSONObject("oneTimePurchaseOfferDetails");
        offer = offerJson == null ? null : new OneTimePurchaseOfferDetails(offerJson);
    }

    public String getProductId() {
        return c;
    }

    public String getProductType() {
        return d;
    }

    public String getTitle() {
        return title;
    }

    /** The package the product belongs to. */
    public String b() {
        return packageName;
    }

    /** The one-time purchase offer (getOneTimePurchaseOfferDetails), or null. */
    public OneTimePurchaseOfferDetails a() {
        return offer;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + json + "'}";
    }

    /** The price of a one-time purchase. */
    public static final class OneTimePurchaseOfferDetails {
        /** The offer token. */
        public final String a;
        public final String formattedPrice;
        public final long priceAmountMicros;
        public final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(JSONObject o) {
            a = o.optString("offerIdToken");
            formattedPrice = o.optString("formattedPrice");
            priceAmountMicros = o.optLong("priceAmountMicros");
            priceCurrencyCode = o.optString("priceCurrencyCode");
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
