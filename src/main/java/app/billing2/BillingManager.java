/*
 * Wraps a billing client for one-time "inapp" products. queryProductDetails sends the details of a
 * ProductList to the wallet screen. queryPurchases and purchaseListener pass each purchase to
 * checkPurchase, which reports it to the server, and PurchaseConsumer consumes it once the server
 * answers. When the client is not ready, queryProductDetails defers to restorePendingPurchases,
 * which connects and then reruns both queries with the saved pendingProducts. A stored boolean
 * keyed by "app_ready_p" plus AppUtils.accessId is set to false on cancelled, failed or empty
 * purchase results.
 */
package app.billing2;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.lanredex.club.ui.me.SkuDetailsUpdater;
import com.lanredex.club.ui.me.WalletActivityListener;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.network.api.ApiClient;
import app.room.DataMapBuilder;
import app.room.model.ProductList;

import billing.core.BillingRunnable;
import billing.core.BillingTask;
import billing.core.x_2;

public class BillingManager {
	/**
	 * The last non-null list passed to queryProductDetails. It is saved before the readiness
	 * check, so restorePendingPurchases can replay it after connecting; if it is still null, that
	 * replay returns at once.
	 */
	public ProductList pendingProducts;
	public BillingClient billingClient;
	/**
	 * When this is null, the product details and consume callbacks skip their UI work. Any value
	 * set here must also be a WalletActivityListener, because both callbacks cast it to that type.
	 */
	public WalletListener listener;

	/**
	 * This is a field initializer, so it already exists when the constructor reads it. OK with a
	 * non-null list checks each purchase; every other code sets the flag to false.
	 */
	public PurchasesUpdatedListener purchaseListener = new PurchaseCallback() {

		@Override
		public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
			int responseCode = result.a;
			if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
				for (Purchase purchase : purchases) {
					checkPurchase(BillingManager.this, purchase);
				}
			}
			else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
				SpStorage.getInstance().putBoolean("app_ready_p" + AppUtils.accessId, Boolean.FALSE);
			}
			else {
				SpStorage.getInstance().putBoolean("app_ready_p" + AppUtils.accessId, Boolean.FALSE);
			}
		}
	};

	/**
	 * The instance is created on first access of InstanceHolder.instance. An exception from the
	 * constructor surfaces there as an ExceptionInInitializerError.
	 */
	public static class InstanceHolder {
		public static BillingManager instance = new BillingManager();
	}

	/**
	 * Throws IllegalArgumentException when AppUtils.getAppContext() returns null, before any
	 * client is built.
	 */
	public BillingManager() {
		Context context = AppUtils.getAppContext();
		PurchasesUpdatedListener listener = purchaseListener;
		if (context == null) {
			throw new IllegalArgumentException("Please provide a valid Context.");
		}
		if (listener == null) {
			throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
		}
		billingClient = listener != null ? new BillingClientImpl(true, context, listener, null) : new BillingClientImpl(true, context);
	}

	/**
	 * Only the first product id is reported: with two entries in productIds, the first one is
	 * sent. With neither key present, productId is the empty string. The PurchaseConsumer
	 * subscribed below receives the server's PayResult.
	 */
	public static void checkPurchase(BillingManager manager, Purchase purchase) {
		// product ids are read from the purchase's original JSON
		ArrayList<String> productIds = new ArrayList<>();
		if (purchase.c.has("productIds")) {
			JSONArray array = purchase.c.optJSONArray("productIds");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					productIds.add(array.optString(i));
				}
			}
		}
		else if (purchase.c.has("productId")) {
			productIds.add(purchase.c.optString("productId"));
		}
		String productId = productIds.size() > 0 ? productIds.get(0) : "";
		ApiClient apiClient = ApiClient.getInstance();
		String orderId = purchase.c.optString("orderId");
		// The value of purchase.a() goes under "purchaseToken". orderId is added to the same map
		// before it goes through AppUtils.toJson2 into the googlePlayPay/checkPayResult body.
		HashMap map = DataMapBuilder.buildFourEntryMap(apiClient, "purchaseToken", purchase.a(), "productId", productId);
		map.put("orderId", orderId);
		RequestWrapperH.wrapWithHandlerH(RequestWrapperL.wrapWithHandlerL(apiClient.api.fetchPayResult(apiClient.buildPostBody("googlePlayPay/checkPayResult", AppUtils.toJson2(map)))))
				.subscribe(new PurchaseConsumer(manager, purchase));
	}

	/**
	 * Does nothing when billingClient is null. If billingClient.a() is true, both queries run now.
	 * Otherwise a ConnectionListener is handed to billingClient.b, and the queries run only if
	 * setup answers OK.
	 */
	public void restorePendingPurchases() {
		if (billingClient != null) {
			if (billingClient.a()) {
				BillingManager.this.queryProductDetails(pendingProducts);
				BillingManager.this.queryPurchases();
			}
			else {
				billingClient.b(new ConnectionListener() {
					public void onBillingSetupFinished(BillingResult result) {
						if (result.a == BillingClient.BillingResponseCode.OK) {
							queryProductDetails(pendingProducts);
							queryPurchases();
						}
					}
				});
			}
		}
	}

	/**
	 * Returns without touching the flag when the client is not ready. Each purchase in the reply
	 * goes to checkPurchase; a null or empty list sets the flag to false.
	 */
	public void queryPurchases() {
		if (!billingClient.a()) {
			return;
		}

		PurchasesResponseListener purchasesListener = new PurchasesCallback() {

			@Override
			public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
				if (list != null && list.size() > 0) {
					for (Purchase purchase : list) {
						checkPurchase(BillingManager.this, purchase);
					}
				}
				else {
					SpStorage.getInstance().putBoolean("app_ready_p" + AppUtils.accessId, Boolean.FALSE);
				}
			}
		};

		// Ask the client for owned in-app purchases; failures are reported through the listener.
		BillingClientImpl client = (BillingClientImpl) billingClient;
		if (!client.a()) {
			purchasesListener.onQueryPurchasesResponse(x_2.h, zzu.zzk());
		}
		else if (TextUtils.isEmpty("inapp")) {
			zzb.zzj("BillingClient", "Please provide a valid product type.");
			purchasesListener.onQueryPurchasesResponse(x_2.d, zzu.zzk());
		}
		else if (client.g(new BillingTask(client, "inapp", purchasesListener), 30000L, new BillingRunnable(purchasesListener), client.c()) == null) {
			purchasesListener.onQueryPurchasesResponse(client.e(), zzu.zzk());
		}
	}

	/**
	 * A null argument returns before pendingProducts changes. Every product is requested as type
	 * "inapp" in one request. An empty list throws IllegalArgumentException, but only after the
	 * readiness check has passed.
	 */
	public void queryProductDetails(ProductList declared) {
		if (declared == null) {
			return;
		}
		pendingProducts = declared;

		List<ProductList.Product> givenProductList = declared.list;

		if (!billingClient.a()) {
			restorePendingPurchases();
			return;
		}

		ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>(givenProductList.size());
		for (ProductList.Product product : givenProductList) {
			QueryProductDetailsParams.Product.Builder builder = new QueryProductDetailsParams.Product.Builder();
			builder.a = product.productId;
			builder.b = "inapp";
			if ("first_party".equals("inapp")) {
				throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
			}
			if (builder.a == null) {
				throw new IllegalArgumentException("Product id must be provided.");
			}
			if (builder.b == null) {
				throw new IllegalArgumentException("Product type must be provided.");
			}
			products.add(new QueryProductDetailsParams.Product(builder));
		}

		QueryProductDetailsParams.Builder detailsParams = new QueryProductDetailsParams.Builder();
		if (products.isEmpty()) {
			throw new IllegalArgumentException("Product list cannot be empty.");
		}
		// "play_pass_subs" entries are left out of the type check. Here every entry is "inapp", so
		// three products give the set {"inapp"}, whose size of one passes.
		HashSet<String> productTypes = new HashSet<>();
		for (QueryProductDetailsParams.Product each : products) {
			if (!"play_pass_subs".equals(each.productType)) {
				productTypes.add(each.productType);
			}
		}
		if (productTypes.size() > 1) {
			throw new IllegalArgumentException("All products should be of the same product type.");
		}
		detailsParams.a = zzu.zzj(products);
		QueryProductDetailsParams paramsWrapped = new QueryProductDetailsParams(detailsParams);

		ProductDetailsResponseListener detailsListener = new ProductDetailsCallback() {
			@Override
			public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
				// Only an OK result reaches the screen: a SkuDetailsUpdater with the list runs on
				// the activity's UI thread. Any other result is dropped and nothing retries it.
				if (result.a == BillingClient.BillingResponseCode.OK) {
					if (listener != null) {
						((WalletActivityListener) listener).activity.runOnUiThread(new SkuDetailsUpdater((WalletActivityListener) listener, productDetailsList));
					}
					productDetailsList.toString();
				}
			}
		};

		BillingClientImpl client = (BillingClientImpl) billingClient;
		if (!client.a()) {
			detailsListener.onProductDetailsResponse(x_2.h, new ArrayList<>());
		}
		else if (!client.o) {
			zzb.zzj("BillingClient", "Querying product details is not supported.");
			detailsListener.onProductDetailsResponse(x_2.m, new ArrayList<>());
		}
		else if (client.g(new BillingTask(client, paramsWrapped, detailsListener), 30000L, new BillingRunnable(detailsListener), client.c()) == null) {
			detailsListener.onProductDetailsResponse(client.e(), new ArrayList<>());
		}
	}

	/**
	 * Has no methods; the listener field describes the runtime type a value must have.
	 */
	public interface WalletListener {
	}

	/** The purchases-updated listener, as the client's tasks call it. */
	public abstract static class PurchaseCallback implements PurchasesUpdatedListener {
	}

	/** A purchases query's listener, as the client's tasks answer it. */
	public abstract static class PurchasesCallback implements PurchasesResponseListener {
		/**
		 * Routes this call to onQueryPurchasesResponse, the method that queryPurchases implements.
		 */
		public void onPurchasesResponse(BillingResult result, List<Purchase> purchases) {
			onQueryPurchasesResponse(result, purchases);
		}
	}

	/** A product details query's listener, as the client's tasks answer it. */
	public abstract static class ProductDetailsCallback implements ProductDetailsResponseListener {
	}

	/** A connection's listener, as the client's setup answers it; a lost connection is not reported. */
	public abstract static class ConnectionListener implements BillingClientStateListener {
		/**
		 * Routes this call to onBillingSetupFinished, the method that restorePendingPurchases
		 * implements.
		 */
		public void onSetupFinished(BillingResult result) {
			onBillingSetupFinished(result);
		}

		@Override
		public void onBillingServiceDisconnected() {
		}
	}
}
