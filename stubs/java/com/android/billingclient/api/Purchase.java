// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, from the JSON the store signed. */
public class Purchase {
    private final String originalJson;
    private final String signature;
    /** The parsed JSON. */
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.originalJson = json;
        this.signature = signature;
        this.c = new JSONObject(json);
    }

    /** The purchase token (getPurchaseToken). */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public String getPurchaseToken() {
        return a();
    }

    public String getOrderId() {
        return c.optString("orderId");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
