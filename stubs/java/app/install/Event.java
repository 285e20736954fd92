// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins". Session and event reporting, which the
// app's build merged into billing.core.BillingRunnable and CleanupRunnable.
package app.install;

/** One report: its type, data, time and duration (seconds); immediate ones are sent at once. */
public final class Event {
    public final int type;
    public final Object data;
    public final long time;
    public final long duration;
    public boolean immediate;

    public Event(int type, Object data, long time, long duration) {
        this.type = type;
        this.data = data;
        this.time = time;
        this.duration = duration;
    }
}
