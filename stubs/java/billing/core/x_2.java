// Stand-in for Google Play Billing's internals (this app's build carries them under these names):
// see README, "Stand-ins".
package billing.core;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

/** The billing client's standard results. */
public final class x_2 {
    public static final BillingResult d = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Invalid product type.");
    public static final BillingResult e = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support extra params.");
    public static final BillingResult f = new BillingResult(BillingResponseCode.ERROR, "An internal error occurred.");
    public static final BillingResult g = new BillingResult(BillingResponseCode.OK, "");
    public static final BillingResult h = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    public static final BillingResult i = new BillingResult(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final BillingResult j = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final BillingResult k = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support multi-item purchases.");
    public static final BillingResult l = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support offer_id_token.");
    public static final BillingResult m = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support ProductDetails.");
    public static final BillingResult n = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final BillingResult o = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Client is already in the process of connecting to billing service.");

    private x_2() {
    }
}
