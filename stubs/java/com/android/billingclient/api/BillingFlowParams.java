// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** What a purchase is started with. */
public class BillingFlowParams {
    /** Whether the package name is sent. */
    public boolean a;
    /** The obfuscated account id and profile id. */
    public String b, c;
    public SubscriptionUpdateParams d;
    public List<ProductDetailsParams> e;
    public ArrayList<SkuDetails> f;
    /** Whether the offer is personalised. */
    public boolean g;

    /** One product to buy and its offer. */
    public static final class ProductDetailsParams {
        public final ProductDetails a;
        public final String b;

        public ProductDetailsParams(Builder builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class Builder {
            public ProductDetails a;
            /** The offer token. */
            public String b;
        }
    }

    /** What a subscription change replaces. */
    public static final class SubscriptionUpdateParams {
        /** The old purchase token. */
        public String a;
        /** The original external transaction id. */
        public String b;
        /** The proration mode. */
        public int c;
    }
}
