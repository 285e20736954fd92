// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins". Session and event reporting, which the
// app's build merged into billing.core.BillingRunnable and CleanupRunnable.
package app.install;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** The reporting thread's handler and wake-up queue; runs while running is set. */
public final class EventWorker {
    public final Handler handler;
    public final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    public volatile boolean running;

    public EventWorker(Handler handler) {
        this.handler = handler;
    }
}
