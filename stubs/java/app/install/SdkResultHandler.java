// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins". Session and event reporting, which the
// app's build merged into billing.core.BillingRunnable and CleanupRunnable.
package app.install;

/** Takes an SDK request's answer on the thread it is posted to. */
public interface SdkResultHandler {
    void handle(SdkResult result);
}
