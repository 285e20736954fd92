// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

import android.os.Bundle;

import billing.core.PurchasesReceiver;

/**
 * Carries what the purchase screen answered (ProxyBillingActivity sends it) to the receiver of
 * the client connected last in this process, as the library's local broadcast does.
 */
public final class BillingBroadcastManager {
    private static volatile PurchasesReceiver registered;

    public final PurchasesReceiver c;

    public BillingBroadcastManager(PurchasesUpdatedListener listener) {
        c = new PurchasesReceiver(listener);
    }

    /** Starts listening (on connecting). */
    public void register() {
        // A static field stands in for the library's broadcast registration, so only the client
        // registered last receives answers.
        registered = c;
    }

    /** What the purchase screen answered: RESPONSE_CODE, DEBUG_MESSAGE and the purchases. */
    static void send(Bundle extras) {
        PurchasesReceiver receiver = registered;
        if (receiver != null) {
            receiver.onReceive(extras);
        }
    }
}
