// Stand-in for Google Play Billing's internals (this app's build carries them under these names):
// see README, "Stand-ins".
package billing.core;

import android.os.Bundle;

import com.android.billingclient.api.BillingFlowParams;

import java.util.concurrent.Callable;

/** Asks the billing service for the purchase screen of one product, with the request's extras. */
public final class q_2 implements Callable<Bundle> {
    public final e_2 client;
    public final int apiVersion;
    public final String productId;
    public final String productType;
    public final BillingFlowParams params;
    public final Bundle extras;

    public q_2(e_2 client, int apiVersion, String productId, String productType,
               BillingFlowParams params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.params = params;
        this.extras = extras;
    }

    @Override
    public Bundle call() throws Exception {
        return client.f.zzg(apiVersion, client.e.getPackageName(), productId, productType, null, extras);
    }
}
