// Stand-in for Google Play Billing (the version the code was written against is not served):
// see README, "Stand-ins".
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;

/**
 * Opens the store's purchase screen (BUY_INTENT) over the app and sends what it answered to the
 * billing client's purchases-updated listener, then closes.
 */
public class ProxyBillingActivity extends Activity {
    private static final int REQUEST_PURCHASE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        // The purchase screen is taken from the in-process service's table and started as a plain
        // activity. The library's activity instead starts the BUY_INTENT with
        // startIntentSenderForResult, and it has no lookup that can fail this way.
        Intent screen = InAppBillingService.screenFor(buyIntent);
        if (screen == null) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.DEVELOPER_ERROR);
            answer.putString("DEBUG_MESSAGE", "An invalid buy intent was given.");
            BillingBroadcastManager.send(answer);
            finish();
            return;
        }
        startActivityForResult(screen, REQUEST_PURCHASE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PURCHASE) {
            return;
        }
        Bundle answer = new Bundle();
        Bundle extras = data == null ? null : data.getExtras();
        int code = extras == null ? BillingClient.BillingResponseCode.USER_CANCELED
                : extras.getInt("RESPONSE_CODE", BillingClient.BillingResponseCode.ERROR);
        answer.putInt("RESPONSE_CODE", code);
        answer.putString("DEBUG_MESSAGE", extras == null ? "" : extras.getString("DEBUG_MESSAGE", ""));
        if (extras != null && extras.getString("INAPP_PURCHASE_DATA") != null) {
            ArrayList<String> data1 = new ArrayList<>();
            data1.add(extras.getString("INAPP_PURCHASE_DATA"));
            ArrayList<String> signatures = new ArrayList<>();
            signatures.add(extras.getString("INAPP_DATA_SIGNATURE", ""));
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data1);
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        }
        BillingBroadcastManager.send(answer);
        finish();
    }
}
