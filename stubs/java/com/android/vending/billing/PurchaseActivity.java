// Stand-in for the Play Store's in-app billing service (a device service, not here): see README,
// "Stand-ins".
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The store's purchase screen: the product and its price, "Buy" and "Cancel". "Buy" answers the
 * purchase when the payment is accepted (InAppBillingService.acceptNextPayment), otherwise that the
 * payment was declined; "Cancel" or back answers that the person cancelled.
 */
public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String productId = getIntent().getStringExtra("productId");
        String packageName = getIntent().getStringExtra("packageName");
        Object[] product = InAppBillingService.product(productId);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setText(product == null ? productId : (String) product[1]);
        TextView price = new TextView(this);
        price.setId(android.R.id.text1);
        // Prices always show as US dollars in this stub, whereas the Play Store formats them in
        // the buyer's currency.
        price.setText(product == null ? "" : String.format(Locale.US, "$%.2f", (Long) product[2] / 1_000_000.0));
        Button buy = new Button(this);
        buy.setId(android.R.id.button1);
        buy.setText("Buy");
        buy.setOnClickListener(v -> {
            InAppBillingService.Record record = InAppBillingService.pay(productId, packageName);
            Intent answer = new Intent();
            if (record == null) {
                answer.putExtra("RESPONSE_CODE", 6);
                answer.putExtra("DEBUG_MESSAGE", "Payment declined.");
            } else {
                answer.putExtra("RESPONSE_CODE", 0);
                answer.putExtra("INAPP_PURCHASE_DATA", record.json());
                // No signature is given in this stub, whereas the Play Store signs the purchase
                // data with the app's key.
                answer.putExtra("INAPP_DATA_SIGNATURE", "");
            }
            setResult(RESULT_OK, answer);
            finish();
        });
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
            finish();
        });
        layout.addView(title);
        layout.addView(price);
        layout.addView(buy);
        layout.addView(cancel);
        setContentView(layout);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
    }
}
