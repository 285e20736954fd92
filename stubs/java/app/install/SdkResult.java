// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins". Session and event reporting, which the
// app's build merged into billing.core.BillingRunnable and CleanupRunnable.
package app.install;

/** What an SDK request answered. */
public final class SdkResult {
    public final int code;
    public final String body;

    public SdkResult(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
