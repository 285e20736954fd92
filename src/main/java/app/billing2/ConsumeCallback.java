/*
 * Reacts to the result of a consume request. When result.a is 0 and the manager has a listener, a
 * BalanceRefresher runs on that listener's activity UI thread. Every other result is ignored.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.lanredex.club.ui.me.BalanceRefresher;
import com.lanredex.club.ui.me.WalletActivityListener;

public class ConsumeCallback implements ConsumeResponseListener {
	public final BillingManager manager;

	public ConsumeCallback(BillingManager manager) {
		this.manager = manager;
	}

	@Override
	public void onConsumeResponse(BillingResult result, String purchaseToken) {
		if (result.a == 0) {
			if (manager.listener != null) {
				((WalletActivityListener) manager.listener).activity.runOnUiThread(
						new BalanceRefresher((WalletActivityListener) manager.listener));
			}
		}
	}
}
