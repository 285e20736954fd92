// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

import java.util.List;

import billing.core.ProductQuery;

/** The products a details query asks for. */
public final class QueryProductDetailsParams extends ProductQuery {

    public QueryProductDetailsParams(Builder builder) {
        // This stub does no checks, whereas the library's builder rejects an empty product list or
        // products of mixed types.
        products = builder.a;
    }

    public static final class Builder {
        public List<Product> a;
    }

    /** One product to ask for: its id and type. */
    public static final class Product extends ProductQuery.Item {

        public Product(Builder builder) {
            productId = builder.a;
            productType = builder.b;
        }

        public static final class Builder {
            /** The product id. */
            public String a;
            /** The product type. */
            public String b;
        }
    }
}
