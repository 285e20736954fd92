/*
 * Receives the bind and unbind callbacks for the billing service and reports setup results to a
 * single listener. On connect it assigns the client's field f from the binder, then submits a
 * CountriesData task through client.g with a 30000 ms timeout. If that timeout passes, the
 * fallback BillingRunnable resets the client and reports StandardResults.timeout. Every read of
 * listener in this class happens under lock.
 */
package billing.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzd;
import com.google.android.gms.internal.play_billing.zzfv;

import app.billing2.BillingManager;

/**
 * 支付连接
 */
public final class BillingServiceConnection implements ServiceConnection {
    /**
     * The client whose fields f and a this connection sets and clears.
     */
    public final BillingClientImpl billingClient;
    /**
     * A private monitor that serializes access to listener.
     */
    public final Object lock;
    /**
     * Receives setup results; when it is null, notifications are skipped.
     */
    public PurchaseListener listener;

    public BillingServiceConnection(BillingClientImpl client, PurchaseListener purchaseListener) {
        this.billingClient = client;
        this.lock = new Object();
        this.listener = purchaseListener;
    }

    /**
     * The listener is cast to BillingManager.ConnectionListener, so any other PurchaseListener
     * implementation throws ClassCastException here.
     */
    public final void notifyListener(BillingResult billingResult) {
        synchronized (this.lock) {
            PurchaseListener purchaseListener = this.listener;
            if (purchaseListener != null) {
                ((BillingManager.ConnectionListener) purchaseListener).onSetupFinished(billingResult);
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        zzb.zzi("BillingClient", "Billing service connected.");
        // Field f is assigned via zzd.zzo before the setup task is submitted.
        this.billingClient.f = zzd.zzo(iBinder);
        BillingClientImpl client = this.billingClient;
        // When client.g returns null, the listener is told at once with client.e(); otherwise the
        // result comes from the submitted task or, after 30000 ms, from the timeout runnable.
        if (client.g(new CountriesData(this), 30000L, new BillingRunnable(this), client.c()) == null) {
            notifyListener(this.billingClient.e());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        zzb.zzj("BillingClient", "Billing service disconnected.");
        int value = zzfv.zzb;
        // Clears the same two client fields that the setup timeout in BillingRunnable resets.
        this.billingClient.f = null;
        this.billingClient.a = 0;
        synchronized (this.lock) {
            PurchaseListener purchaseListener = this.listener;
        }
    }
}
