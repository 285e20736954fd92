/*
 * Runs one of four follow-up jobs, chosen by the type that each constructor fixes with the
 * first/second pair. The jobs are: cancelling an overdue Future and running its fallback,
 * delivering a result to the purchases-updated listener, answering a consume request with a
 * timeout, and passing an SdkResult to its handler. run() casts first and second back according to
 * type, so each pair must come from its matching constructor.
 */
package billing.core;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.Objects;
import java.util.concurrent.Future;

import app.billing2.BillingManager;
import app.billing2.ConsumeCallback;
import app.install.SdkResult;
import app.install.SdkResultHandler;

/**
 * 超时取消与回调任务
 */
public class CleanupRunnable implements Runnable {

    /**
     * Selects the branch of run(): 0 cancel, 1 purchases update, 2 consume timeout, and 3 or any
     * other value the SDK result.
     */
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Purchases-update job, type 1: delivers the given result without a purchase list.
     */
    public CleanupRunnable(BillingClientImpl client, BillingResult billingResult) {
        type = 1;
        first = client;
        second = billingResult;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                {
                    Future future = (Future) this.first;
                    Runnable runnable = (Runnable) this.second;
                    // A future that is still running is cancelled with interruption and its
                    // fallback is run; a finished task is left alone, so its own callback is not
                    // followed by a fallback one.
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        zzb.zzj("BillingClient", "Async task is taking too long, cancel it!");
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    return;
                }
            case 1:
                {
                    BillingClientImpl client = (BillingClientImpl) this.first;
                    BillingResult billingResult = (BillingResult) this.second;
                    // The listener reached through client.d.c gets the result with a null purchase
                    // list; if that listener is null, the result is only logged.
                    if (((PurchasesReceiver) client.d.c).listener != null) {
                        ((BillingManager.PurchaseCallback) ((PurchasesReceiver) client.d.c).listener).onPurchasesUpdated(billingResult, null);
                    } else {
                        Objects.requireNonNull((PurchasesReceiver) client.d.c);
                        zzb.zzj("BillingClient", "No valid listener is set in BroadcastManager");
                    }
                    return;
                }
            case 2:
                {
                    ConsumeListener consumeListener = (ConsumeListener) this.first;
                    ConsumeParams consumeParams = (ConsumeParams) this.second;
                    // Reports timeout together with the token from consumeParams.a, the same token
                    // a completed consume would return.
                    BillingResult billingResult = StandardResults.timeout;
                    String purchaseToken = consumeParams.a;
                    ((ConsumeCallback) consumeListener).onConsumeResponse(billingResult, purchaseToken);
                    return;
                }
            default:
                ((SdkResultHandler) this.second).handle((SdkResult) this.first);
                return;
        }
    }

    /**
     * Consume-timeout job, type 2.
     */
    public CleanupRunnable(ConsumeListener consumeListener, ConsumeParams consumeParams) {
        type = 2;
        first = consumeListener;
        second = consumeParams;
    }

    /**
     * Cancel job, type 0; runnable may be null, in which case cancelling alone is done.
     */
    public CleanupRunnable(Future future, Runnable runnable) {
        type = 0;
        first = future;
        second = runnable;
    }

    /**
     * The handler goes in second and the result in first, matching the casts in the default
     * branch.
     */
    public CleanupRunnable(SdkResultHandler handler, SdkResult result) {
        type = 3;
        second = handler;
        first = result;
    }
}
