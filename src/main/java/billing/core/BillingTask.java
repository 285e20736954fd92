/*
 * Wraps one blocking call to the billing service as a Callable, with type choosing among four
 * requests. These are a service call with two strings, a paged owned-purchases query, a batched
 * product-details query and a purchase consume. first and second hold the request's inputs and,
 * for the query and consume cases, the listener that call() notifies before returning null. The
 * cases read client.f, the client's package name and its flags directly, so f must be set before
 * the task runs. Exceptions from the service become a result code for the listener, except in case
 * 0, where they propagate.
 */
package billing.core;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONException;

import app.billing2.BillingManager;
import app.billing2.ConsumeCallback;
import androidx.core.util.Pair;

/**
 * 支付任务
 */
public final class BillingTask implements Callable {

    // call() 按此值选择要执行的请求
    public final int type;
    /**
     * The client whose service, context and flags every case reads.
     */
    public final BillingClientImpl client;
    /**
     * The request input: two strings, an item type, a ProductQuery or ConsumeParams, depending on
     * type.
     */
    public final Object first;
    /**
     * The second string for case 0; for the other cases, the listener that receives the result.
     */
    public final Object second;

    /**
     * Consume task, type 3, handled by the default branch of call().
     */
    public BillingTask(BillingClientImpl client, ConsumeParams consumeParams, ConsumeListener consumeListener) {
        type = 3;
        this.client = client;
        first = consumeParams;
        second = consumeListener;
    }

    @Override
    public final Object call() throws RemoteException {
        switch (this.type) {
            case 0:
                {
                    BillingClientImpl client = this.client;
                    String firstValue = (String) this.first;
                    String secondValue = (String) this.second;
                    // Returns the raw service reply to whoever runs the Callable without
                    // inspecting it; any RemoteException propagates.
                    return client.f.zzf(3, client.e.getPackageName(), firstValue, secondValue, null);
                }
            case 1:
                {
                    BillingClientImpl client = this.client;
                    String itemType = (String) this.first;
                    zzb.zzi("BillingClient", "Querying owned items, item type: ".concat(String.valueOf(itemType)));
                    ArrayList purchases = new ArrayList<>();
                    // Extra parameters are built once and reused for every page.
                    Bundle extraParams = zzb.zzc(client.k, client.p, client.q, client.r, client.b);
                    String continuationToken = null;
                    Pair outcome;
                    // Each pass fetches one page; the label lets a JSON failure inside the
                    // per-item loop abandon all pages at once.
                    pages: while (true) {
                        Bundle response;
                        try {
                            // When k is set, the call with extra params is used with API 19 if p
                            // is set and 9 otherwise; when k is not set, the four-argument call
                            // with API 3 is used.
                            if (client.k) {
                                response = client.f.zzj(client.p ? 19 : 9, client.e.getPackageName(), itemType, continuationToken, extraParams);
                            } else {
                                response = client.f.zzi(3, client.e.getPackageName(), itemType, continuationToken);
                            }
                        } catch (Exception e) {
                            zzb.zzk("BillingClient", "Got exception trying to get purchasesm try to reconnect", e);
                            // A service exception ends paging with remoteError and no list, so
                            // purchases gathered from earlier pages are dropped.
                            outcome = new Pair<>(StandardResults.remoteError, null);
                            break;
                        }
                        // checkResult starts as error and becomes ok only if the response code is
                        // 0 and all three lists are present and non-null; a non-zero code passes
                        // on the service's own code and debug message.
                        BillingResult checkResult = StandardResults.error;
                        if (response == null) {
                            zzb.zzj("BillingClient", String.format("%s got null owned items list", "getPurchase()"));
                        } else {
                            int responseCode = zzb.zzb(response, "BillingClient");
                            String debugMessage = zzb.zzf(response, "BillingClient");
                            BillingResult failure = new BillingResult();
                            failure.a = responseCode;
                            failure.b = debugMessage;
                            if (responseCode != 0) {
                                zzb.zzj("BillingClient", String.format("%s failed. Response code: %s", "getPurchase()", Integer.valueOf(responseCode)));
                                checkResult = failure;
                            } else if (response.containsKey("INAPP_PURCHASE_ITEM_LIST") && response.containsKey("INAPP_PURCHASE_DATA_LIST") && response.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                                ArrayList<String> skuList = response.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                                ArrayList<String> purchaseDataList = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                                ArrayList<String> signatureList = response.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                                if (skuList == null) {
                                    zzb.zzj("BillingClient", String.format("Bundle returned from %s contains null SKUs list.", "getPurchase()"));
                                } else if (purchaseDataList == null) {
                                    zzb.zzj("BillingClient", String.format("Bundle returned from %s contains null purchases list.", "getPurchase()"));
                                } else if (signatureList == null) {
                                    zzb.zzj("BillingClient", String.format("Bundle returned from %s contains null signatures list.", "getPurchase()"));
                                } else {
                                    checkResult = StandardResults.ok;
                                }
                            } else {
                                zzb.zzj("BillingClient", String.format("Bundle returned from %s doesn't contain required fields.", "getPurchase()"));
                            }
                        }
                        if (checkResult != StandardResults.ok) {
                            outcome = new Pair<>(checkResult, null);
                            break;
                        }
                        // The three lists are read again after validation and indexed in step: the
                        // SKU, purchase data and signature at the same index describe one
                        // purchase.
                        ArrayList<String> skuList = response.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                        ArrayList<String> purchaseDataList = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        ArrayList<String> signatureList = response.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        // The loop is bounded by the purchase data list, so the SKU and signature
                        // lists must be at least as long or get() throws
                        // IndexOutOfBoundsException.
                        for (int index = 0; index < purchaseDataList.size(); index++) {
                            String purchaseData = purchaseDataList.get(index);
                            String signature = signatureList.get(index);
                            zzb.zzi("BillingClient", "Sku is owned: ".concat(String.valueOf((String) skuList.get(index))));
                            Purchase purchase;
                            try {
                                purchase = new Purchase(purchaseData, signature);
                            } catch (JSONException e) {
                                zzb.zzk("BillingClient", "Got an exception trying to decode the purchase!", e);
                                outcome = new Pair<>(StandardResults.error, null);
                                break pages;
                            }
                            // An empty token is only logged; the purchase is still added.
                            if (TextUtils.isEmpty(purchase.getPurchaseToken())) {
                                zzb.zzj("BillingClient", "BUG: empty/null token!");
                            }
                            purchases.add(purchase);
                        }
                        // A non-empty token fetches the next page with the same item type; for
                        // example, tokens "A" then null mean two calls and one combined list.
                        continuationToken = response.getString("INAPP_CONTINUATION_TOKEN");
                        zzb.zzi("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                        if (TextUtils.isEmpty(continuationToken)) {
                            outcome = new Pair<>(StandardResults.ok, purchases);
                            break;
                        }
                    }
                    // Either way the listener is called once with the outcome's result; on failure
                    // it gets the list from zzu.zzk() in place of purchases.
                    List owned = (List) outcome.second;
                    if (owned != null) {
                        PurchasesListener purchasesListener = (PurchasesListener) this.second;
                        BillingResult billingResult = (BillingResult) outcome.first;
                        ((BillingManager.PurchasesCallback) purchasesListener).onPurchasesResponse(billingResult, owned);
                    } else {
                        PurchasesListener purchasesListener = (PurchasesListener) this.second;
                        BillingResult billingResult = (BillingResult) outcome.first;
                        zzu emptyList = zzu.zzk();
                        ((BillingManager.PurchasesCallback) purchasesListener).onPurchasesResponse(billingResult, emptyList);
                    }
                    return null;
                }
            case 2:
                {
                    // All products are queried under the type of the first item; get(0) throws on
                    // an empty product list.
                    BillingClientImpl client = this.client;
                    ProductQuery query = (ProductQuery) this.first;
                    ProductDetailsListener listener = (ProductDetailsListener) this.second;
                    Objects.requireNonNull(client);
                    ArrayList productDetailsList = new ArrayList<>();
                    String productType = ((ProductQuery.Item) query.products.get(0)).productType;
                    List items = query.products;
                    int size = items.size();
                    int start = 0;
                    int responseCode;
                    // 每次最多查询 20 个商品
                    while (true) {
                        if (start >= size) {
                            responseCode = 0;
                            break;
                        }
                        // Batches cover [start, min(start+20, size)). For 45 items the batches are
                        // 0–20, 20–40 and 40–45; start then becomes 60, so the next check ends the
                        // loop with code 0.
                        int end = start + 20;
                        int batchEnd = end > size ? size : end;
                        ArrayList batch = new ArrayList<>(items.subList(start, batchEnd));
                        ArrayList<String> productIds = new ArrayList<>();
                        int batchSize = batch.size();
                        for (int index = 0; index < batchSize; index++) {
                            productIds.add(((ProductQuery.Item) batch.get(index)).productId);
                        }
                        // bundle carries this batch's IDs and the library version. extraParams is
                        // built inside the try, so a failure while building it also counts as a
                        // service error.
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("ITEM_ID_LIST", productIds);
                        bundle.putString("playBillingLibraryVersion", client.b);
                        request: {
                            Bundle response;
                            try {
                                zze service = client.f;
                                String packageName = client.e.getPackageName();
                                // Pending purchases for subscriptions are requested only when both
                                // p and r are set.
                                int pendingForSubscriptions = (client.p && client.r) ? 1 : 0;
                                String version = client.b;
                                Bundle extraParams = new Bundle();
                                extraParams.putString("playBillingLibraryVersion", version);
                                extraParams.putBoolean("enablePendingPurchases", true);
                                extraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");
                                if (pendingForSubscriptions != 0) {
                                    extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                                }
                                ArrayList<String> offerTokens = new ArrayList<>();
                                ArrayList<String> docIds = new ArrayList<>();
                                int itemCount = batch.size();
                                boolean hasOfferToken = false;
                                for (int index = 0; index < itemCount; index++) {
                                    ProductQuery.Item item = (ProductQuery.Item) batch.get(index);
                                    offerTokens.add(null);
                                    hasOfferToken |= !TextUtils.isEmpty(null);
                                    if (item.productType.equals("first_party")) {
                                        zzm.zzc(null, "Serialized DocId is required for constructing ExtraParams to query ProductDetails for all first party products.");
                                        docIds.add(null);
                                    }
                                }
                                if (hasOfferToken) {
                                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                }
                                if (!docIds.isEmpty()) {
                                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                                }
                                // Each batch is one API 17 call using the shared product type.
                                response = service.zzl(17, packageName, productType, bundle, extraParams);
                            } catch (Exception e) {
                                zzb.zzk("BillingClient", "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                                // Leaving the request block falls through to code 6 and stops all
                                // batches; a JSON decode failure below takes the same exit.
                                break request;
                            }
                            // A null reply stops with code 4; details from earlier batches stay in
                            // the list passed to the listener.
                            if (response == null) {
                                zzb.zzj("BillingClient", "queryProductDetailsAsync got empty product details response.");
                                responseCode = 4;
                                break;
                            }
                            // Only a present, non-null DETAILS_LIST counts as success and advances
                            // to the next batch; a missing key falls through to the response-code
                            // check.
                            if (response.containsKey("DETAILS_LIST")) {
                                ArrayList<String> detailsList = response.getStringArrayList("DETAILS_LIST");
                                if (detailsList != null) {
                                    for (int index = 0; index < detailsList.size(); index++) {
                                        String json = detailsList.get(index);
                                        ProductDetails productDetails;
                                        try {
                                            productDetails = new ProductDetails(json);
                                        } catch (JSONException e) {
                                            zzb.zzk("BillingClient", "Got a JSON exception trying to decode ProductDetails. \n Exception: ", e);
                                            break request;
                                        }
                                        zzb.zzi("BillingClient", "Got product details: ".concat(productDetails.toString()));
                                        productDetailsList.add(productDetails);
                                    }
                                    start = end;
                                    continue;
                                }
                                zzb.zzj("BillingClient", "queryProductDetailsAsync got null response list");
                                responseCode = 4;
                                break;
                            }
                            // With no DETAILS_LIST, a non-zero service code is reported as it is,
                            // and code 0 without a list becomes 6.
                            responseCode = zzb.zzb(response, "BillingClient");
                            zzb.zzf(response, "BillingClient");
                            if (responseCode != 0) {
                                zzb.zzj("BillingClient", "getSkuDetails() failed for queryProductDetailsAsync. Response code: " + responseCode);
                                break;
                            }
                            zzb.zzj("BillingClient", "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.");
                        }
                        responseCode = 6;
                        break;
                    }
                    // Only the code is set, and the listener receives every product gathered so
                    // far, even on failure.
                    BillingResult billingResult = new BillingResult();
                    billingResult.a = responseCode;
                    ((BillingManager.ProductDetailsCallback) listener).onProductDetailsResponse(billingResult, productDetailsList);
                    return null;
                }
            default:
                {
                    BillingClientImpl client = this.client;
                    ConsumeParams consumeParams = (ConsumeParams) this.first;
                    ConsumeListener consumeListener = (ConsumeListener) this.second;
                    Objects.requireNonNull(client);
                    // The token from consumeParams.a is passed back in both the success and the
                    // exception callbacks.
                    String purchaseToken = consumeParams.a;
                    try {
                        zzb.zzi("BillingClient", "Consuming purchase with token: " + purchaseToken);
                        int responseCode;
                        // When k is set, the API 9 call returns a Bundle and its RESPONSE_CODE is
                        // used; otherwise the API 3 call returns the code directly.
                        if (client.k) {
                            zze service = client.f;
                            String packageName = client.e.getPackageName();
                            boolean sendVersion = client.k;
                            String version = client.b;
                            Bundle bundle = new Bundle();
                            if (sendVersion) {
                                bundle.putString("playBillingLibraryVersion", version);
                            }
                            Bundle response = service.zze(9, packageName, purchaseToken, bundle);
                            responseCode = response.getInt("RESPONSE_CODE");
                            zzb.zzf(response, "BillingClient");
                        } else {
                            responseCode = client.f.zza(3, client.e.getPackageName(), purchaseToken);
                        }
                        // Every code goes to the listener, success or not; only the log line
                        // differs.
                        if (responseCode == 0) {
                            zzb.zzi("BillingClient", "Successfully consumed purchase.");
                        } else {
                            zzb.zzj("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
                        }
                        BillingResult billingResult = new BillingResult();
                        billingResult.a = responseCode;
                        ((ConsumeCallback) consumeListener).onConsumeResponse(billingResult, purchaseToken);
                    } catch (Exception e) {
                        // A service exception is reported as remoteError instead of propagating,
                        // so call() still returns null normally.
                        zzb.zzk("BillingClient", "Error consuming purchase!", e);
                        BillingResult billingResult = StandardResults.remoteError;
                        ((ConsumeCallback) consumeListener).onConsumeResponse(billingResult, purchaseToken);
                    }
                    return null;
                }
        }
    }

    /**
     * Product-details task, type 2.
     */
    public BillingTask(BillingClientImpl client, ProductQuery query, ProductDetailsListener listener) {
        type = 2;
        this.client = client;
        first = query;
        second = listener;
    }

    /**
     * Owned-purchases task, type 1, for a single item type.
     */
    public BillingTask(BillingClientImpl client, String itemType, PurchasesListener listener) {
        type = 1;
        this.client = client;
        first = itemType;
        second = listener;
    }

    /**
     * Two-string service call, type 0; its result is the return value of call().
     */
    public BillingTask(BillingClientImpl client, String firstValue, String secondValue) {
        type = 0;
        this.client = client;
        first = firstValue;
        second = secondValue;
    }

}
