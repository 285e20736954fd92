// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins". Session and event reporting, which the
// app's build merged into billing.core.BillingRunnable and CleanupRunnable.
package app.install;

/** Sends the SDK's queued reports for a trigger ("lifecycle"). */
public interface Dispatcher {
    void dispatch(String trigger);
}
