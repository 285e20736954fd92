/*
 * Runs one of six small jobs, chosen by the type that each constructor fixes together with its
 * target. Three of the jobs are timeout callbacks: they answer a purchases query, a service
 * connection or a product-details query with StandardResults.timeout, so the caller gets a
 * response even when the real request never returns. The other three dispatch a lifecycle event,
 * close an active session into a duration event, or poll on behalf of an event worker. The session
 * and polling jobs talk to the worker only by posting Messages to its Handler, with what 21 and
 * 23.
 */
package billing.core;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.install.Dispatcher;
import app.install.Event;
import app.install.EventWorker;
import app.install.SessionTracker;

import app.billing2.BillingManager;

/**
 * 超时回调与后台事件任务
 */
public class BillingRunnable implements Runnable {

    /**
     * Selects the branch of run(): 0 purchases timeout, 1 connection timeout, 2 product-details
     * timeout, 3 dispatch, 4 session end, and 5 or any other value the worker polling loop.
     */
    public final int type;
    /**
     * run() casts this to the class that matches type, so it must be the object given to the
     * matching constructor or a ClassCastException follows.
     */
    public final Object target;

    /**
     * Product-details timeout job: run() answers the listener with the timeout result and a new
     * empty ArrayList.
     */
    public BillingRunnable(ProductDetailsListener details) {
        type = 2;
        target = details;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                {
                    // Answers a pending purchases query with the timeout result and the list from
                    // zzu.zzk(), so the callback still fires without a service reply.
                    PurchasesListener listener = (PurchasesListener) this.target;
                    BillingResult billingResult = StandardResults.timeout;
                    zzu emptyList = zzu.zzk();
                    ((BillingManager.PurchasesCallback) listener).onPurchasesResponse(billingResult, emptyList);
                    return;
                }
            case 1:
                {
                    BillingServiceConnection connection = (BillingServiceConnection) this.target;
                    // Resets the client's fields a and f, the same two that onServiceDisconnected
                    // clears, before the timeout is reported.
                    connection.billingClient.a = 0;
                    connection.billingClient.f = null;
                    // notifyListener takes the connection's lock, so this report is serialized
                    // with the other setup notifications.
                    connection.notifyListener(StandardResults.timeout);
                    return;
                }
            case 2:
                {
                    ProductDetailsListener listener = (ProductDetailsListener) this.target;
                    BillingResult billingResult = StandardResults.timeout;
                    ArrayList<ProductDetails> arrayList = new ArrayList<>();
                    ((BillingManager.ProductDetailsCallback) listener).onProductDetailsResponse(billingResult, arrayList);
                    return;
                }
            case 3:
                ((Dispatcher) this.target).dispatch("lifecycle");
                return;
            case 4:
                // Only a session that is both active and enabled is closed, and active is cleared
                // first, so running this job a second time does nothing.
                if (((SessionTracker) this.target).active && ((SessionTracker) this.target).enabled) {
                    ((SessionTracker) this.target).active = false;
                    SessionTracker tracker = (SessionTracker) this.target;
                    Objects.requireNonNull(tracker);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Duration is whole seconds on the uptime clock since startUptime, truncated:
                    // 2500 ms elapsed gives 2, and 900 ms gives 0.
                    long toSeconds = TimeUnit.MILLISECONDS.toSeconds(uptimeMillis - tracker.startUptime);
                    EventWorker worker = tracker.worker;
                    Objects.requireNonNull(worker);
                    // Sessions shorter than one second produce no event, but they are still marked
                    // inactive above.
                    if (toSeconds >= 1L) {
                        // The event pairs the current wall-clock time with the duration, is
                        // flagged immediate, and goes to the worker's handler as message 21.
                        Event event = new Event(1, null, System.currentTimeMillis(), toSeconds);
                        event.immediate = true;
                        Handler handler = worker.handler;
                        Objects.requireNonNull(handler);
                        Message message = Message.obtain();
                        message.what = 21;
                        message.obj = event;
                        handler.sendMessage(message);
                    }
                }
                return;
            default:
                {
                    // 轮询间隔从 100ms 起每次乘 10，最多 10s
                    int delay = 100;
                    // Loops while the worker's running flag stays true; each pass waits on the
                    // queue for up to delay ms and then posts message 23 with no payload.
                    while (((EventWorker) this.target).running) {
                        // An InterruptedException only ends the wait early, and the loop goes on
                        // as long as running is true.
                        try {
                            ((EventWorker) this.target).queue.poll(delay, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {}
                        Handler handler = ((EventWorker) this.target).handler;
                        Objects.requireNonNull(handler);
                        Message message = Message.obtain();
                        message.what = 23;
                        message.obj = null;
                        handler.sendMessage(message);
                        // Trace: 100, 1000, 10000, then 10000 ms on every later pass, because the
                        // cap holds delay there.
                        delay = Math.min(delay * 10, 10000);
                    }
                    return;
                }
        }
    }

    /**
     * Purchases timeout job, type 0.
     */
    public BillingRunnable(PurchasesListener listener) {
        type = 0;
        target = listener;
    }

    /**
     * Connection timeout job, type 1, used by BillingServiceConnection as the fallback for its
     * setup task.
     */
    public BillingRunnable(BillingServiceConnection connection) {
        type = 1;
        target = connection;
    }

    /**
     * Lifecycle dispatch job, type 3.
     */
    public BillingRunnable(Dispatcher dispatcher) {
        type = 3;
        target = dispatcher;
    }

    /**
     * The worker loop uses type 5, which run() handles in its default branch.
     */
    public BillingRunnable(EventWorker worker) {
        type = 5;
        target = worker;
    }

    /**
     * Session-end job, type 4.
     */
    public BillingRunnable(SessionTracker tracker) {
        type = 4;
        target = tracker;
    }
}
