// Stand-in for Google Play Billing's internals (this app's build carries them under these names):
// see README, "Stand-ins".
package billing.core;

import com.android.billingclient.api.BillingClientImpl;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;

/**
 * The connection's setup: asks the service which request versions it supports for in-app
 * products, sets the client's feature flags from the answer, marks it connected and tells the
 * listener.
 */
public final class CountriesData implements Callable<Object> {
    public final BillingServiceConnection connection;

    public CountriesData(BillingServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public Object call() throws Exception {
        BillingClientImpl client = connection.billingClient;
        String packageName = client.e.getPackageName();
        int supported = 0;
        for (int version = 17; version >= 3; version--) {
            if (client.f.zzc(version, packageName, "inapp") == 0) {
                supported = version;
                break;
            }
        }
        if (supported == 0) {
            zzb.zzj("BillingClient", "In-app billing API version 3 is not supported on this device.");
            client.a = 0;
            connection.notifyListener(new com.android.billingclient.api.BillingResult(
                    com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    "Billing is not available on this device."));
            return null;
        }
        client.h = client.f.zzc(supported, packageName, "subs") == 0;
        client.j = supported >= 6;
        client.k = supported >= 9;
        client.l = supported >= 12;
        client.m = supported >= 15;
        client.n = supported >= 16;
        client.o = supported >= 17;
        client.a = 2;
        zzb.zzi("BillingClient", "Billing service setup finished, API version " + supported);
        connection.notifyListener(x_2.g);
        return null;
    }
}
