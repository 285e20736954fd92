// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins". Session and event reporting, which the
// app's build merged into billing.core.BillingRunnable and CleanupRunnable.
package app.install;

/** An app session: started at startUptime (ms), reported to worker when it ends. */
public final class SessionTracker {
    public final EventWorker worker;
    public boolean enabled;
    public boolean active;
    public long startUptime;

    public SessionTracker(EventWorker worker) {
        this.worker = worker;
    }
}
