/*
 * List of purchasable coin products, each optionally linked to its Play Billing ProductDetails.
 */
package app.room.model;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public class ProductList {
    public List<Product> list;

    public static class Product {
        public String productId;
        public double coin;
        public int coinPresent;
        public String coinPresentFirstRecharge;
        /**
         * Defaults to "0.00" so an unset price still reads as text.
         */
        public String price = "0.00";
        public int favorable;
        public String sortId;
        public boolean isCheck;

        public ProductDetails mSkuDetails;//单个商品
    }
}
