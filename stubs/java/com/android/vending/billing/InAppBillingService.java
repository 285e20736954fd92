// Stand-in for the Play Store's in-app billing service (a device service, not here): see README,
// "Stand-ins".
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zze;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store's billing service on this device: the in-app products configured for apps in the
 * store (CATALOG), the purchase screen (PurchaseActivity), purchases owned until consumed, and
 * verification of purchase tokens for the app's server. No payment is taken here: the purchase
 * screen's "Buy" is declined ("unpaid") unless acceptNextPayment was called before it, which only
 * a test does.
 */
public final class InAppBillingService extends Binder implements zze {

    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** The in-app products configured in the store: product id, title, price in micros (USD). */
    static final Object[][] CATALOG = {
            {"coins_60", "60 coins", 990_000L},
            {"coins_300", "300 coins", 4_990_000L},
            {"coins_980", "980 coins", 14_990_000L},
            {"coins_1980", "1980 coins", 29_990_000L},
    };

    /** One purchase made in the store. */
    static final class Record {
        final String orderId, token, productId, packageName;
        final long time;
        volatile boolean consumed;

        Record(String orderId, String token, String productId, String packageName, long time) {
            this.orderId = orderId;
            this.token = token;
            this.productId = productId;
            this.packageName = packageName;
            this.time = time;
        }

        String json() {
            try {
                // Every purchase is reported with purchaseState 0 and acknowledged false, whatever
                // happened to it later. The store's JSON reports acknowledged true once
                // acknowledgePurchase succeeds.
                return new JSONObject().put("orderId", orderId).put("packageName", packageName)
                        .put("productId", productId).put("purchaseTime", time).put("purchaseState", 0)
                        .put("purchaseToken", token).put("quantity", 1).put("acknowledged", false).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final InAppBillingService INSTANCE = new InAppBillingService();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<Record> PURCHASES = new CopyOnWriteArrayList<>();
    private static final Map<PendingIntent, Intent> SCREENS = new ConcurrentHashMap<>();
    private static volatile boolean paymentAccepted;
    private static int nextRequest;
    private static volatile Context appContext;

    private InAppBillingService() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Binds the service (it runs in this process). */
    public static IBinder bind(Context context) {
        appContext = context.getApplicationContext();
        return INSTANCE;
    }

    /** The next "Buy" on the purchase screen is paid (tests only: no payment is taken here). */
    public static void acceptNextPayment() {
        paymentAccepted = true;
    }

    /** Whether the token is of a purchase of productId made in the store, and whether it was consumed. */
    public static boolean verify(String token, String productId, String packageName) {
        Record record = find(token);
        return record != null && record.productId.equals(productId) && record.packageName.equals(packageName);
    }

    /** The purchase screen a BUY_INTENT opens, or null for one the store did not make. */
    public static Intent screenFor(PendingIntent buyIntent) {
        return buyIntent == null ? null : SCREENS.get(buyIntent);
    }

    static Object[] product(String productId) {
        for (Object[] p : CATALOG) {
            if (p[0].equals(productId)) {
                return p;
            }
        }
        return null;
    }

    /** The purchase screen's "Buy": a purchase, or null when the payment is declined. */
    static Record pay(String productId, String packageName) {
        if (!paymentAccepted) {
            return null;
        }
        paymentAccepted = false;
        Record record = new Record("GPA." + digits(4) + "-" + digits(4) + "-" + digits(4) + "-" + digits(5),
                token(), productId, packageName, System.currentTimeMillis());
        PURCHASES.add(record);
        return record;
    }

    private static Record find(String token) {
        for (Record r : PURCHASES) {
            if (r.token.equals(token)) {
                return r;
            }
        }
        return null;
    }

    private static Record owned(String packageName, String productId) {
        for (Record r : PURCHASES) {
            if (!r.consumed && r.packageName.equals(packageName) && r.productId.equals(productId)) {
                return r;
            }
        }
        return null;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String token() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }

    private static Bundle answer(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && apiVersion <= 17 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
    }

    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extras) {
        ArrayList<String> ids = skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST");
        if (ids == null) {
            return answer(5, "Item id list must be provided.");
        }
        ArrayList<String> details = new ArrayList<>();
        for (String id : ids) {
            // Only "inapp" ids listed in CATALOG get details. Unlisted ids and every "subs" query
            // are left out of DETAILS_LIST, whereas the store's service also describes
            // subscriptions.
            Object[] p = "inapp".equals(type) ? product(id) : null;
            if (p == null) {
                continue;
            }
            long micros = (Long) p[2];
            try {
                details.add(new JSONObject().put("productId", id).put("type", "inapp").put("title", p[1])
                        .put("name", p[1]).put("packageName", packageName).put("skuDetailsToken", "detail-" + id)
                        .put("oneTimePurchaseOfferDetails", new JSONObject()
                                .put("priceAmountMicros", micros).put("priceCurrencyCode", "USD")
                                .put("formattedPrice", String.format(Locale.US, "$%.2f", micros / 1_000_000.0))
                                .put("offerIdToken", "offer-" + id))
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle bundle = answer(0, "");
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle zzf(int apiVersion, String packageName, String productId, String type, String developerPayload) {
        return zzg(apiVersion, packageName, productId, type, developerPayload, null);
    }

    @Override
    public synchronized Bundle zzg(int apiVersion, String packageName, String productId, String type,
                                   String developerPayload, Bundle extras) {
        // A "subs" purchase always answers ITEM_UNAVAILABLE (4) in this stub, whereas the store's
        // service sells subscriptions too.
        if (!"inapp".equals(type) || product(productId) == null) {
            return answer(4, "The item you requested is not available for purchase.");
        }
        if (owned(packageName, productId) != null) {
            return answer(7, "You already own this item.");
        }
        Context context = appContext;
        Intent screen = new Intent(context, PurchaseActivity.class)
                .putExtra("productId", productId).putExtra("packageName", packageName);
        PendingIntent buyIntent = PendingIntent.getActivity(context, ++nextRequest, screen, PendingIntent.FLAG_IMMUTABLE);
        SCREENS.put(buyIntent, screen);
        Bundle bundle = answer(0, "");
        bundle.putParcelable("BUY_INTENT", buyIntent);
        return bundle;
    }

    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        return zzj(apiVersion, packageName, type, continuationToken, null);
    }

    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        // Each signature here is an empty string, whereas the store signs every purchase JSON so
        // the app can verify it.
        ArrayList<String> signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (Record r : PURCHASES) {
                if (!r.consumed && r.packageName.equals(packageName)) {
                    skus.add(r.productId);
                    data.add(r.json());
                    signatures.add("");
                }
            }
        }
        // Every unconsumed purchase comes back in one answer. continuationToken is ignored and no
        // INAPP_CONTINUATION_TOKEN is returned, unlike the store's paged answers.
        Bundle bundle = answer(0, "");
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int zza(int apiVersion, String packageName, String purchaseToken) {
        Record record = find(purchaseToken);
        if (record == null || record.consumed || !record.packageName.equals(packageName)) {
            return 8;
        }
        record.consumed = true;
        return 0;
    }

    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        int code = zza(apiVersion, packageName, purchaseToken);
        return answer(code, code == 0 ? "" : "Item not owned.");
    }
}
