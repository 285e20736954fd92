/*
 * Starts a Google Play purchase for the product the wallet screen has selected, once a server call
 * succeeds. onNext first checks that the selected item still matches the SKU this observer was
 * built for. It then records a per-account flag and wraps the ProductDetails with its offer token
 * into BillingFlowParams. Next it checks the billing client's readiness and feature flags in a
 * fixed order and builds an extras Bundle describing the purchase. It runs a request on the client
 * with a 5000 ms limit. A non-zero response code, a timeout or an exception is logged and handed
 * to the client's d method, while a zero code opens ProxyBillingActivity with the returned
 * BUY_INTENT.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.lanredex.club.ui.me.WalletActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import app.room.model.EmptyData;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import billing.core.d_2;
import billing.core.e_2;
import billing.core.q_2;
import billing.core.BillingTask;
import billing.core.x_2;

import app.billing2.AppUtils;
import app.billing2.BillingManager;
import app.billing2.SpStorage;
import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One instance serves one purchase attempt: it keeps the activity, the SKU and the details to
 * launch, and does nothing until onNext is called.
 */
public class PurchaseLauncher extends BaseLoadingObserver<EmptyData> {
    public final WalletActivity walletActivity;
    public final String skuId;

    public final ProductDetails productDetails;

    /**
     * The context goes to the loading observer base, while walletActivity serves both as the
     * source of the current selection and as the Activity that opens the purchase screen.
     */
    public PurchaseLauncher(WalletActivity walletActivity, Context context, String skuId, ProductDetails productDetails) {
        super(context);
        this.walletActivity = walletActivity;
        this.skuId = skuId;
        this.productDetails = productDetails;
    }

    /**
     * Each failed gate below logs its own numeric code through ToastUtil.logBillingResult and
     * passes the same BillingResult to the client's d method, so callers learn the outcome there
     * rather than from a return value.
     */
    @Override
    public void onNext(EmptyData data) {
        WalletActivity activity = walletActivity;
        // If the user picked another product before the response arrived, the selected productId
        // no longer equals skuId and no purchase is started.
        if (activity.selectedItem.productId.equals(skuId)) {
            String s = JSON.toJSONString(productDetails);
            BillingManager billingManager = BillingManager.InstanceHolder.instance;
            {
                Activity hostActivity = walletActivity;
                ProductDetails productDetails = this.productDetails;
                Objects.requireNonNull(billingManager);
                // A null ProductDetails ends onNext without reporting any billing result.
                if (productDetails != null) {
                    // The key joins the prefix with AppUtils.accessId, and the flag is written
                    // before any billing check, so it stays set even when the launch fails later
                    // on.
                    SpStorage.getInstance().putBoolean("app_ready_p" + AppUtils.accessId, Boolean.TRUE);
                    // Builds the billing flow parameters for the product and launches the purchase screen.
                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                    paramsBuilder.a = productDetails;
                    // When productDetails.a() returns null, the builder's b stays null and reaches
                    // the offer token requirement check that follows.
                    if (productDetails.a() != null) {
                        Objects.requireNonNull(productDetails.a());
                        paramsBuilder.b = productDetails.a().a;
                    }
                    zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                    zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
                    // The single product becomes a one-item list, and the remaining checks and
                    // extras are all driven from that list.
                    List<BillingFlowParams.ProductDetailsParams> paramsList = Collections.singletonList(new BillingFlowParams.ProductDetailsParams(paramsBuilder));

                    // With exactly one element, the empty check, the null check and the type and
                    // package comparisons below all pass; they only reject input when the list
                    // holds more than one item.
                    ArrayList<BillingFlowParams.ProductDetailsParams> productParams = new ArrayList<>(paramsList);
                    boolean hasProducts = !productParams.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    BillingFlowParams.ProductDetailsParams firstParams;
                    firstParams = (BillingFlowParams.ProductDetailsParams) productParams.get(0);

                    int size = productParams.size();
                    for (int i = 0; i < size; i++) {
                        BillingFlowParams.ProductDetailsParams currentParams = (BillingFlowParams.ProductDetailsParams) productParams.get(i);
                        if (currentParams == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        // Every item after the first must share the first item's product type
                        // unless it is a play_pass_subs item; for example, types subs then inapp
                        // would throw.
                        if (i != 0) {
                            if (!currentParams.a.d.equals(firstParams.a.d)
                                    && !currentParams.a.d.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }
                    // The first product's b() value is the reference every other item must equal.
                    String packageName = firstParams.a.b();
                    for (BillingFlowParams.ProductDetailsParams otherParams : productParams) {
                        // Package names are compared only when neither the first item nor the
                        // current item is play_pass_subs.
                        if (!firstParams.a.d.equals("play_pass_subs")
                                && !otherParams.a.d.equals("play_pass_subs")
                                && !packageName.equals(otherParams.a.b())) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    BillingFlowParams flowParams = new BillingFlowParams();
                    // a is true when the first product's b() string is non-empty, and that alone
                    // makes hasExtraParams true further down, which then requires the client's j
                    // flag.
                    flowParams.a = hasProducts && !((BillingFlowParams.ProductDetailsParams) productParams.get(0)).a.b().isEmpty();
                    flowParams.b = null;
                    flowParams.c = null;
                    // TextUtils.isEmpty(null) is true, so both flags are false and the conflict
                    // check that follows never throws.
                    boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                    boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                    if (hasOldPurchase && hasExternalTransaction) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }

                    // No old purchase token, external transaction id or proration mode is set (c
                    // is 0), so none of the subscription replacement keys are added to the extras
                    // later.
                    BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
                    updateParams.a = null;
                    updateParams.c = 0;
                    updateParams.b = null;
                    flowParams.d = updateParams;
                    // f starts empty, so skuDetailsList stays empty and the extras builder takes
                    // its ProductDetails branch.
                    flowParams.f = new ArrayList();
                    flowParams.g = false;
                    BillingFlowParams billingFlowParams = flowParams;

                    // e holds the product list that later drives the ProductDetails gates and the
                    // extras loop.
                    billingFlowParams.e = zzu.zzj(productParams);
                    e_2 billingClient = (e_2) billingManager.billingClient;
                    BillingResult result;
                    // When the client's a() check is false, x_2.h is reported with log code 2 and
                    // no request is made.
                    if (!billingClient.a()) {
                        result = x_2.h;
                        ToastUtil.logBillingResult(2, 2, result);
                        ((e_2) billingManager.billingClient).d(result);
                    } else {
                        ArrayList skuDetailsList = new ArrayList();
                        skuDetailsList.addAll(billingFlowParams.f);
                        List<BillingFlowParams.ProductDetailsParams> flowProductParams = billingFlowParams.e;

                        SkuDetails skuDetails = (SkuDetails) zzz.zza(skuDetailsList, null);
                        BillingFlowParams.ProductDetailsParams firstFlowParams = (BillingFlowParams.ProductDetailsParams) zzz.zza(flowProductParams, null);
                        if (skuDetails != null) {
                            throw null;
                        }
                        // The first product's c and d travel to the request as the product id and
                        // type, separately from the extras.
                        ProductDetails firstProduct = firstFlowParams.a;
                        String productId = firstProduct.c;
                        String productType = firstProduct.d;
                        // A subscription product needs the client's h flag; otherwise x_2.j is
                        // reported with log code 9.
                        if (productType.equals("subs") && !billingClient.h) {
                            zzb.zzj("BillingClient", "Current client doesn't support subscriptions.");
                            result = x_2.j;
                            ToastUtil.logBillingResult(9, 2, result);
                            ((e_2) billingManager.billingClient).d(result);
                        } else {
                            BillingFlowParams.SubscriptionUpdateParams subscriptionUpdate;
                            boolean hasExtraParams;
                            // An account id, profile id, replacement data, a or g each count as
                            // extra parameters; with the values set above, only a can be true
                            // here.
                            if ((
                                    (billingFlowParams.b != null
                                    || billingFlowParams.c != null)
                                    || (!((subscriptionUpdate = billingFlowParams.d).b == null
                                            && subscriptionUpdate.c == 0))
                                    || billingFlowParams.a
                                    || billingFlowParams.g
                            )) {
                                hasExtraParams = true;
                            } else {
                                hasExtraParams = false;
                            }
                            // Three feature gates run in order and the first failing one reports
                            // its result: extra params need j, more than one SkuDetails needs n,
                            // and any ProductDetails needs o.
                            if (hasExtraParams && !billingClient.j) {
                                zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.");
                                result = x_2.e;
                                ToastUtil.logBillingResult(18, 2, result);
                                ((e_2) billingManager.billingClient).d(result);
                            } else if (skuDetailsList.size() > 1 && !billingClient.n) {
                                zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.");
                                result = x_2.k;
                                ToastUtil.logBillingResult(19, 2, result);
                                ((e_2) billingManager.billingClient).d(result);
                            } else if (!flowProductParams.isEmpty() && !billingClient.o) {
                                zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                result = x_2.m;
                                ToastUtil.logBillingResult(20, 2, result);
                                ((e_2) billingManager.billingClient).d(result);
                            } else {
                                Future future;
                                // With j set, the request carries a full extras Bundle; otherwise
                                // a BillingTask is sent with only the product id and type.
                                if (billingClient.j) {
                                    boolean supportsPendingPurchases = billingClient.k;
                                    boolean supportsSubscriptionPending = billingClient.p;
                                    boolean pendingPurchasesEnabled = billingClient.q;
                                    boolean subscriptionPendingEnabled = billingClient.r;
                                    boolean alternativeBillingEnabled = billingClient.s;
                                    // The Bundle starts from the client's b stored under
                                    // playBillingLibraryVersion, and each key below is added only
                                    // when its value is present.
                                    Bundle extras = d_2.a("playBillingLibraryVersion", billingClient.b);
                                    int prorationMode = billingFlowParams.d.c;

                                    // A proration mode of 0 means none, so the key is left out
                                    // instead of storing 0; the same rule keeps empty strings out
                                    // of the following keys.
                                    if (prorationMode != 0) {
                                        extras.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                        extras.putString("accountId", billingFlowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                        extras.putString("obfuscatedProfileId", billingFlowParams.c);
                                    }
                                    if (billingFlowParams.g) {
                                        extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }

                                    if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                                        extras.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.d.b)) {
                                        extras.putString("originalExternalTransactionId", billingFlowParams.d.b);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("paymentsPurchaseParams", null);
                                    }
                                    // Pending-purchase keys need both the client's support flag
                                    // and its enabled flag; for example, k true with q false adds
                                    // nothing.
                                    if (supportsPendingPurchases && pendingPurchasesEnabled) {
                                        extras.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (supportsSubscriptionPending && subscriptionPendingEnabled) {
                                        extras.putBoolean("enablePendingPurchaseForSubscriptions", true);
                                    }
                                    if (alternativeBillingEnabled) {
                                        extras.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // This branch runs only when f held SkuDetails; with the empty
                                    // f built above, the ProductDetails branch after else is the
                                    // one taken.
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList skuDetailsTokens = new ArrayList();
                                        ArrayList offerIdTokens = new ArrayList();
                                        ArrayList offerIds = new ArrayList();
                                        ArrayList offerTypes = new ArrayList();
                                        ArrayList serializedDocIds = new ArrayList();
                                        for (Iterator it = skuDetailsList.iterator(); it.hasNext(); ) {
                                            Objects.requireNonNull((SkuDetails) it.next());
                                            throw null;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }

                                        if (skuDetailsList.size() > 1) {
                                            ArrayList additionalSkus = new ArrayList(skuDetailsList.size() - 1);
                                            ArrayList additionalSkuTypes = new ArrayList(skuDetailsList.size() - 1);
                                            for (int i = 1; i < skuDetailsList.size(); i++) {
                                                Objects.requireNonNull((SkuDetails) skuDetailsList.get(i));
                                                throw null;
                                            }
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // Capacity is size minus one because the first product is
                                        // sent as productId and productType; only items after
                                        // index 0 go into the additional lists.
                                        ArrayList additionalSkus = new ArrayList(flowProductParams.size() - 1);
                                        ArrayList additionalSkuTypes = new ArrayList(flowProductParams.size() - 1);
                                        ArrayList skuDetailsTokens = new ArrayList();
                                        ArrayList offerIdTokens = new ArrayList();
                                        ArrayList serializedDocIds = new ArrayList();
                                        int index = 0;
                                        while (true) {
                                            if (index >= flowProductParams.size()) {
                                                break;
                                            }
                                            BillingFlowParams.ProductDetailsParams itemParams = (BillingFlowParams.ProductDetailsParams) flowProductParams.get(index);
                                            ProductDetails itemDetails = itemParams.a;
                                            // f and g on a product are optional and skipped when
                                            // empty, but an offer token is added for every item,
                                            // so the token list follows the product order exactly.
                                            if (!itemDetails.f.isEmpty()) {
                                                skuDetailsTokens.add(itemDetails.f);
                                            }
                                            offerIdTokens.add(itemParams.b);
                                            if (!TextUtils.isEmpty(itemDetails.g)) {
                                                serializedDocIds.add(itemDetails.g);
                                            }
                                            // For two products, offerIdTokens gets two tokens
                                            // while additionalSkus and additionalSkuTypes each get
                                            // only the second product's id and type.
                                            if (index > 0) {
                                                additionalSkus.add(((BillingFlowParams.ProductDetailsParams) flowProductParams.get(index)).a.c);
                                                additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) flowProductParams.get(index)).a.d);
                                            }
                                            index++;
                                        }
                                        // This key is always added on the ProductDetails branch,
                                        // so the client's l flag is checked right after.
                                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        // additionalSkuTypes is filled in step with
                                        // additionalSkus, so checking one list is enough to add
                                        // both.
                                        if (!additionalSkus.isEmpty()) {
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // Without the client's l flag the offer token list cannot be
                                    // sent, so x_2.l is reported with log code 21 and the method
                                    // returns before any request.
                                    if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.l) {
                                        result = x_2.l;
                                        ToastUtil.logBillingResult(21, 2, result);
                                        ((e_2) billingManager.billingClient).d(result);
                                        return;
                                    }

                                    if (skuDetails != null) {
                                        throw null;
                                    }
                                    // hasPackageName later decides whether level 15 can be chosen.
                                    boolean hasPackageName = true;
                                    if (!TextUtils.isEmpty(firstFlowParams.a.b())) {
                                        extras.putString("skuPackageName", firstFlowParams.a.b());
                                    } else {
                                        hasPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("accountName", null);
                                    }
                                    // PROXY_PACKAGE is read from the wallet activity's own intent;
                                    // when present, its name and installed versionName are
                                    // forwarded, or a fixed text if that package is not installed,
                                    // while a null intent is only logged.
                                    Intent intent = hostActivity.getIntent();
                                    if (intent == null) {
                                        zzb.zzj("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                        extras.putString("proxyPackage", stringExtra);
                                        try {
                                            extras.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException unused) {
                                            extras.putString("proxyPackageVersion", "package not found");
                                        }
                                    }

                                    // The first matching level wins: 17 when o is set and products
                                    // exist, else 15 when m is set and a package name was added,
                                    // else 9 when k is set, else 6. For example, o false, m true,
                                    // an empty package name and k true gives 9.
                                    int apiVersion = billingClient.o && !flowProductParams.isEmpty() ? 17
                                            : billingClient.m && hasPackageName ? 15
                                            : billingClient.k ? 9 : 6;

                                    // The request runs through g on the client's c with a 5000 ms
                                    // limit, and the get below waits the same 5000 ms.
                                    future = billingClient.g(new q_2(billingClient, apiVersion, productId, productType, billingFlowParams, extras), 5000L, null, billingClient.c);
                                } else {
                                    future = billingClient.g(new BillingTask((BillingClientImpl) billingClient, productId, productType), 5000L, null, billingClient.c);
                                }
                                try {
                                    Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    // The response code and debug message come from the returned
                                    // Bundle; a non-zero code is turned into a new BillingResult
                                    // carrying both and reported with log code 3.
                                    int responseCode = zzb.zzb(bundle, "BillingClient");
                                    String debugMessage = zzb.zzf(bundle, "BillingClient");
                                    if (responseCode != 0) {
                                        zzb.zzj("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        BillingResult billingResult = new BillingResult();
                                        billingResult.a = responseCode;
                                        billingResult.b = debugMessage;
                                        ToastUtil.logBillingResult(3, 2, billingResult);
                                        ((e_2) billingManager.billingClient).d(billingResult);
                                        return;
                                    }

                                    Activity launchingActivity = hostActivity;
                                    // The PendingIntent is not fired here; it is handed to
                                    // ProxyBillingActivity, which the wallet activity starts.
                                    Intent buyIntent = new Intent(launchingActivity, ProxyBillingActivity.class);
                                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                    hostActivity.startActivity(buyIntent);
                                } catch (CancellationException | TimeoutException e) {
                                    zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    result = x_2.i;
                                    ToastUtil.logBillingResult(4, 2, result);
                                    billingClient.d(result);
                                    return;
                                } catch (Exception e) {
                                    zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    result = x_2.h;
                                    ToastUtil.logBillingResult(5, 2, result);
                                    billingClient.d(result);
                                    return;
                                }
                                result = x_2.g;
                            }
                        }
                    }
                }
            }
        }
    }
}
