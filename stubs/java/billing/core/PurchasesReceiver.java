// Stand-in for Google Play Billing's internals (this app's build carries them under these names):
// see README, "Stand-ins".
package billing.core;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Receives what the purchase screen answered (sent on by ProxyBillingActivity) and hands the
 * purchases, or why there are none, to the client's purchases-updated listener.
 */
public final class PurchasesReceiver {
    public final PurchasesUpdatedListener listener;

    public PurchasesReceiver(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void onReceive(Bundle extras) {
        if (listener == null) {
            zzb.zzj("BillingClient", "No valid listener is set in BroadcastManager");
            return;
        }
        BillingResult result = new BillingResult(zzb.zzb(extras, "BillingClient"), zzb.zzf(extras, "BillingClient"));
        List<Purchase> purchases = null;
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = extras == null ? null : extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (result.a == BillingResponseCode.OK && data != null && signatures != null) {
            purchases = new ArrayList<>();
            try {
                for (int i = 0; i < data.size(); i++) {
                    purchases.add(new Purchase(data.get(i), signatures.get(i)));
                }
            } catch (JSONException e) {
                zzb.zzk("BillingClient", "Got an exception trying to decode the purchase!", e);
                result = x_2.f;
                purchases = null;
            }
        }
        listener.onPurchasesUpdated(result, purchases);
    }
}
