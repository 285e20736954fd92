// Stand-in for Google Play Billing's internals (this app's build carries them under these names):
// see README, "Stand-ins".
package billing.core;

import com.android.billingclient.api.BillingResult;

/** The standard results the client's tasks answer with, by meaning (the same objects as x_2's). */
public final class StandardResults {
    public static final BillingResult ok = x_2.g;
    public static final BillingResult error = x_2.f;
    public static final BillingResult timeout = x_2.i;
    public static final BillingResult remoteError = x_2.n;

    private StandardResults() {
    }
}
