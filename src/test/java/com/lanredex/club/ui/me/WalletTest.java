/*
 * Tests the wallet screen and coin purchases from end to end. A signed-in account opens
 * `WalletActivity`, and tapping a product row leads to the store's `PurchaseActivity`. The test
 * confirms there, then checks the coins both in `server.accounts()` and on screen.
 * `InAppBillingService.acceptNextPayment()` must be called before each purchase that should
 * succeed; the first purchase, made without it, is declined. The bill page is fetched over HTTP
 * from the URL the app built. The second test hands `BillingManager` a purchase the store never
 * made and checks that nothing is credited.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.lanredex.club.R;
import com.lanredex.club.ui.WebViewActivity;
import com.lanredex.club.ui.login.LoginScreensBase;

import org.junit.Test;

import app.billing2.AppUtils;
import app.billing2.BillingManager;
import backend.Accounts;

/** The wallet, and coins bought in the store (its stand-in takes no payment unless a test accepts it). */
public class WalletTest extends LoginScreensBase {

    private WalletActivity open(Accounts.User me) {
        // Stores the customer id and a session opened on the server, so the wallet starts signed
        // in without going through the login screens.
        AppUtils.saveLogin(me.customerId, server.accounts().openSession(me));
        return launch(WalletActivity.class);
    }

    /** Taps the product row showing this text and follows to the store's purchase screen. */
    private Activity buy(WalletActivity wallet, String row) {
        // The text is found anywhere in the window. Its own view is usually not clickable, so the
        // loop climbs to the nearest clickable ancestor. If none exists, the climb leaves the view
        // tree and throws.
        View view = find(wallet.getWindow().getDecorView(), row);
        assertNotNull("row " + row, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        return follow();
    }

    @Test
    public void buysCoinsInTheStoreOnceThePaymentGoesThrough() throws Exception {
        Accounts.User me = account("13800000681", "secret1", true);
        WalletActivity wallet = open(me);
        assertEquals("Wallet", text(wallet, R.id.tv_title));
        // A new account holds 1000 coins.
        assertEquals("1000", wallet.balanceView.getText().toString());
        assertEquals(View.VISIBLE, wallet.bannerContainer.getVisibility()); // the wallet banner
        assertEquals(4, wallet.rechargeAdapter.getData().size());
        assertNotNull(find(wallet.getWindow().getDecorView(), "$ 4.99"));
        // the store's details are joined to the server's products
        assertEquals("coins_300", ((app.room.model.ProductList.Product) wallet.rechargeAdapter.getData().get(1)).mSkuDetails.getProductId());

        // the store takes no payment: declined, no coins
        Activity store = buy(wallet, "300 + 30");
        assertTrue(store instanceof PurchaseActivity);
        assertEquals("300 coins", text(store, android.R.id.title));
        click(store, android.R.id.button1);
        assertEquals(wallet, follow());
        // After a decline the loading popup must be dismissed, or it would stay over the wallet.
        assertFalse("nothing left loading over the wallet", wallet.loadingPopup.isShow());
        assertEquals("1000", wallet.balanceView.getText().toString());
        assertEquals(1000, server.accounts().coins(me.customerId));

        // paid: the server checks the purchase with the store, adds the coins and bonus, the purchase is consumed
        InAppBillingService.acceptNextPayment();
        store = buy(wallet, "300 + 30");
        click(store, android.R.id.button1);
        assertEquals(wallet, follow());
        settle();
        // 1000 + 300 + 30 = 1330 coins once the server has verified and credited the purchase.
        assertEquals(1330, server.accounts().coins(me.customerId));
        assertEquals("1330", wallet.balanceView.getText().toString());

        // bought again: it was consumed, so the store sells it again
        InAppBillingService.acceptNextPayment();
        // The same product can be bought again only because the first purchase was consumed. The
        // balance becomes 1330 + 330 = 1660.
        store = buy(wallet, "300 + 30");
        click(store, android.R.id.button1);
        follow();
        settle();
        assertEquals("1660", wallet.balanceView.getText().toString());

        // bill details: the web page, signed in with my tokens, lists both recharges
        click(wallet, R.id.tv_right);
        Activity bill = follow();
        assertTrue(bill instanceof WebViewActivity);
        String page = get(bill.getIntent().getStringExtra("url"));
        assertTrue(page, page.contains("Balance: 1660 coins"));
        // Splitting on the phrase yields one more piece than there are occurrences, so the piece
        // count minus one is the number of recharges.
        assertEquals(2, page.split("Recharge coins_300").length - 1);
        // Replacing the access token in the URL shows that the page asks to log in again when the
        // token is unknown.
        assertTrue(get(bill.getIntent().getStringExtra("url").replaceAll("x-access-token=[^&]*", "x-access-token=stale"))
                .contains("log in again"));
    }

    private static String get(String url) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // Responses of 400 and above are read from the error stream, so error pages can be checked
        // too.
        java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        // The `\A` delimiter makes the whole stream one token. An empty body yields an empty
        // string.
        try (java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    @Test
    public void theServerCreditsOnlyPurchasesTheStoreMade() throws Exception {
        Accounts.User me = account("13800000682", "secret1", true);
        WalletActivity wallet = open(me);
        // a purchase the store never made, offered as if it came back unfinished
        Purchase forged = new Purchase("{\"orderId\":\"GPA.0000-0000-0000-00000\",\"packageName\":\"com.lanredex.club\","
                + "\"productId\":\"coins_1980\",\"purchaseToken\":\"not-a-store-token\",\"purchaseState\":0}", "");
        // Calls the singleton's check directly, the way a purchase that came back unfinished is
        // handled.
        BillingManager.checkPurchase(BillingManager.InstanceHolder.instance, forged);
        settle();
        // The balance stays at 1000 on both the server and the screen.
        assertEquals(1000, server.accounts().coins(me.customerId));
        assertEquals("1000", wallet.balanceView.getText().toString());
    }
}
