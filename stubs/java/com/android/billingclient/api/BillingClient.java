// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

/** The connection to the store's billing service. */
public abstract class BillingClient {

    /** Response codes of the store's billing service. */
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /** Whether the client is connected to the service (isReady). */
    public abstract boolean a();

    /** Connects to the service; the listener hears the setup result (startConnection). */
    public abstract void b(BillingClientStateListener listener);
}
