// Stand-in for Google Play Billing's internals (this app's build carries them under these names):
// see README, "Stand-ins".
package billing.core;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingBroadcastManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zze;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * The billing client (BillingClientImpl as this app's build named it): its connection to the
 * store's billing service, the features the service supports, and the background tasks that talk
 * to it.
 */
public abstract class e_2 extends BillingClient {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    /** The library version sent with requests. */
    public final String b = "5.2.1";
    /** The main-thread handler answers and timeouts are posted on. */
    public final Handler c = new Handler(Looper.getMainLooper());
    /** Delivers the purchase screen's answers to the purchases-updated listener. */
    public final BillingBroadcastManager d;
    public final Context e;
    /** The connected billing service, or null. */
    public volatile zze f;
    /** What the service supports: subscriptions (h), extra params (j), API 9 (k), offer tokens (l), API 15 (m), multi-item (n), ProductDetails (o). */
    public volatile boolean h, j, k, l, m, n, o;
    /** Pending purchases for subscriptions supported (p) and enabled (q, r); alternative billing (s). */
    public volatile boolean p, q, r, s;
    private final ExecutorService executor = Executors.newCachedThreadPool(new BillingThreadFactory());

    protected e_2(Context context, PurchasesUpdatedListener listener) {
        e = context.getApplicationContext();
        d = new BillingBroadcastManager(listener);
    }

    @Override
    public boolean a() {
        return a == 2 && f != null;
    }

    @Override
    public void b(BillingClientStateListener listener) {
        if (a()) {
            zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.");
            listener.onBillingSetupFinished(x_2.g);
            return;
        }
        if (a == 1) {
            listener.onBillingSetupFinished(x_2.o);
            return;
        }
        a = 1;
        d.register();
        zzb.zzi("BillingClient", "Starting in-app billing setup.");
        // The service's binder is handed straight to onServiceConnected, so setup never fails
        // here. The library instead calls bindService on the Play Store's billing intent and
        // answers BILLING_UNAVAILABLE when that binding fails, a case this stub never reaches.
        BillingServiceConnection connection = new BillingServiceConnection((BillingClientImpl) this, listener);
        // the store's service runs in this process: bound at once
        connection.onServiceConnected(new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                InAppBillingService.bind(e));
    }

    /** The handler answers are posted on. */
    public Handler c() {
        return c;
    }

    /** Tells the purchases-updated listener (on the main thread) that a purchase could not start. */
    public void d(BillingResult result) {
        c.post(new CleanupRunnable((BillingClientImpl) this, result));
    }

    /** The result a request gets when the service cannot be reached. */
    public BillingResult e() {
        return a == 0 || a == 3 ? x_2.h : x_2.f;
    }

    /**
     * Runs task in the background; if it is still running after the timeout it is cancelled and
     * onTimeout runs on handler. Null when the task could not be started.
     */
    public Future<?> g(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            zzb.zzk("BillingClient", "Async task throws exception!", e);
            return null;
        }
        (handler == null ? c : handler).postDelayed(new CleanupRunnable(future, onTimeout), (long) (timeoutMillis * 0.95));
        return future;
    }
}
