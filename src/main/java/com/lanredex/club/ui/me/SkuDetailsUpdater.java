/*
 * Runnable that stores a list of store ProductDetails on the WalletActivity held by its listener
 * and attaches each entry to its matching recharge row. For each entry it scans the adapter's
 * products, copies the entry into the first product whose productId equals the entry's product id,
 * then refreshes the list.
 */
package com.lanredex.club.ui.me;

import com.android.billingclient.api.ProductDetails;

import app.room.model.ProductList;

import java.util.Iterator;
import java.util.List;

public class SkuDetailsUpdater implements Runnable {

    public final WalletActivityListener listener;
    public final List skuDetailsList;

    public SkuDetailsUpdater(WalletActivityListener listener, List skuDetailsList) {
        this.listener = listener;
        this.skuDetailsList = skuDetailsList;
    }

    @Override
    public void run() {
        listener.activity.skuDetailsList = skuDetailsList;
        // With a null list the activity's field is simply set to null and no row is touched.
        if (skuDetailsList != null) {
            Iterator iterator = skuDetailsList.iterator();
            while (iterator.hasNext()) {
                Object o = iterator.next();
                ProductDetails skuDetails = (ProductDetails) o;
                Iterator iterator2 = listener.activity.rechargeAdapter.getData().iterator();
                while (iterator2.hasNext()) {
                    Object o2 = iterator2.next();
                    ProductList.Product product = (ProductList.Product) o2;
                    // Products with a null productId never match, and the break leaves any later
                    // product with the same id without details.
                    if (product.productId != null && product.productId.equals(skuDetails.getProductId())) {
                        product.mSkuDetails = skuDetails;
                        break;
                    }
                }
                listener.activity.rechargeAdapter.notifyDataSetChanged();
            }
        }
    }
}
