/*
 * After the server replies with a PayResult, consumes the purchase through the manager's client.
 * It then sets the stored flag to false and emits an EventMessage on the event bus. The
 * PayResult's content is not checked.
 */
package app.billing2;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;

import app.network.api.BaseLoadingObserver;
import app.room.model.EventMessage;
import app.room.model.PayResult;

import billing.core.BillingTask;
import billing.core.CleanupRunnable;
import billing.core.x_2;

public class PurchaseConsumer extends BaseLoadingObserver<PayResult> {
	public final BillingManager manager;
	public final Purchase purchase;

	public PurchaseConsumer(BillingManager manager, Purchase purchase) {
		this.manager = manager;
		this.purchase = purchase;
	}

	@Override
	public void onNext(PayResult payResult) {
		String purchaseToken = purchase.a();
		// A purchase without a token throws here, before any consume request and before the flag
		// or the event change.
		if (purchaseToken == null) {
			throw new IllegalArgumentException("Purchase token must be set");
		}
		ConsumeParams params = new ConsumeParams();
		params.a = purchaseToken;
		ConsumeCallback callback = new ConsumeCallback(manager);
		BillingClientImpl client = (BillingClientImpl) manager.billingClient;
		// If the client is not ready, the callback is answered at once with x_2.h instead of
		// sending a request.
		if (!client.a()) {
			callback.onConsumeResponse(x_2.h, params.a);
		}
		else if (client.g(new BillingTask(client, params, callback), 30000L, new CleanupRunnable(callback, params), client.c()) == null) {
			callback.onConsumeResponse(client.e(), params.a);
		}
		// This runs as soon as the consume request has been handed off, not after its reply
		// arrives.
		SpStorage.getInstance().putBoolean("app_ready_p" + AppUtils.accessId, Boolean.FALSE);

		EventBus bus = EventBus.EventBusHolder.instance;
		EventMessage msg = new EventMessage();
		bus.subject.onNext(msg);
	}
}
