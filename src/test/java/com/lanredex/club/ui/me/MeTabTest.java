/*
 * Covers the Me tab and the screens reached from it, using seeded accounts signed in through the
 * room test base. The first test reads the tab's labels against the seed data and server counts,
 * copies the ID to the clipboard, then clicks each row and matches the started activity. The
 * second follows a new account from its one-time welcome popup through the timed guide into the
 * first hot room. It then starts again to see that no second welcome appears. The last two open
 * the FAQ web page with the login in its query and its script bridge, and customer service chat,
 * which appears only for a noble above rank 4.
 */
package com.lanredex.club.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.lanredex.club.R;
import com.lanredex.club.dialog.NewCustomerPopView;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.ui.room.RoomScreensBase;

import org.junit.Test;


import app.billing2.AppUtils;
import app.billing2.GuideManager;
import backend.Accounts;

/**
 * The Me tab; the new-user welcome and the guide it starts; from its rows, the FAQ in the web view
 * and customer service (for nobles above rank 4).
 */
public class MeTabTest extends RoomScreensBase {

    @Test
    public void meTabShowsMyDetailsCountsAndCoinsAndItsRowsOpenTheirScreens() {
        MainActivity main = home("100001");
        // the Me page loads at start: other screens read the user's details from it
        assertEquals("100001", AppUtils.settings.customerId);
        // The tab strip is switched and the page shown explicitly, and settle then lets the
        // fragment come up before its views are read.
        main.mTabLayout.setCurrentTab(2);
        main.showPage(2);
        settle();
        MeFragment me = (MeFragment) main.pages[2];
        assertTrue(me.isVisible());
        assertTrue(me.mTvName.getText().toString().contains("Luna"));
        assertEquals("ID:100001", me.mTvId.getText().toString());
        assertEquals("1000", me.mTvcoins.getText().toString());
        // The fan count is compared with the server's own count rather than a fixed number, so the
        // check holds whatever the seed gives this user.
        assertEquals(String.valueOf(server.rooms().fanCount("100001")), me.mTvNumFans.getText().toString());
        assertEquals("0", me.mTvNumVisitor.getText().toString());
        // a seed account claimed its welcome long ago
        assertNull(shown(main, NewCustomerPopView.class));

        // Tapping the ID label puts the bare ID, without its prefix, on the system clipboard.
        me.mTvId.performClick();
        settle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Rows and their expected screens are paired by index. Each getNextStartedActivity call
        // takes that click's intent off the queue, so every pass sees only the activity started by
        // its own row.
        int[][] rows = {{R.id.fl_chong}, {R.id.layout_set}, {R.id.layout_level}, {R.id.layout_jifen}, {R.id.layout_feed}};
        Class<?>[] screens = {WalletActivity.class, com.lanredex.club.ui.SetActivity.class, LevelActivity.class,
                IntegralActivity.class, FeedbackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.getView().findViewById(rows[i][0]).performClick();
            settle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aNewAccountIsWelcomedOnceAndClosingTheWelcomeGuidesItIntoTheFirstRoom() throws Exception {
        Accounts.User user = account("13800000301", "secret1", true);
        // as a profile just completed leaves it: the room guide not shown yet
        app.billing2.SpStorage.getInstance().putBoolean("guide_room_click" + user.customerId, false);
        MainActivity main = home(user.customerId);
        NewCustomerPopView welcome = shown(main, NewCustomerPopView.class);
        assertNotNull("welcome shown", welcome);
        // Showing the welcome is what marks the account's welfare as claimed on the server, and
        // that is why the next start shows none.
        assertTrue(user.welfareClaimed);

        welcome.findViewById(R.id.fl_dia_container).performClick();
        settle();
        assertFalse(welcome.isShow());
        // half a second later the guide highlights the first hot room; left alone for 5 s it
        // enters that room
        Thread.sleep(700);
        settle();
        assertTrue(GuideManager.GuideManagerHolder.instance.firstController.isShowing());
        Thread.sleep(5200);
        settle();
        AudioRoomActivity room = (AudioRoomActivity) follow();
        assertEquals("300001", room.roomId);

        // the next start does not welcome again
        main.finish();
        // A fresh main activity for the same account finds the welfare already claimed and shows
        // no welcome.
        assertNull(shown(home(user.customerId), NewCustomerPopView.class));
    }

    @Test
    public void theFaqOpensInTheWebViewWithMyLoginAndItsBridgeClosesIt() throws Exception {
        MainActivity main = home("100003");
        MeFragment me = (MeFragment) main.pages[2];
        me.getView().findViewById(R.id.layout_rq).performClick();
        settle();
        com.lanredex.club.ui.WebViewActivity web = (com.lanredex.club.ui.WebViewActivity) follow();
        assertEquals("FAQ", web.mTvTitle.getText().toString());
        android.webkit.WebView view = web.agentWeb.getWebCreator().getWebView();
        String url = shadowOf(view).getLastLoadedUrl();
        // The page URL carries the app language and the session's id and access token as query
        // parameters.
        assertEquals(server.baseUrl() + "h5/faq.html?language=" + AppUtils.language + "&x-access-id=100003&x-access-token="
                + AppUtils.accessToken + "&time=22", url);
        // Fetching the URL from the test server shows that the address the web view loaded serves
        // the FAQ page itself.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<title>FAQ</title>"));
        }
        ((com.lanredex.club.ui.WebViewActivity.JsBridge) shadowOf(view).getJavascriptInterface("android")).callAndroid();
        assertTrue(web.isFinishing());
    }

    @Test
    public void customerServiceIsOfferedAboveNobleRankFourAndTakesMessages() {
        MainActivity main = home("100003");
        // Account 100003 is not a noble above rank 4, so the customer service row stays hidden.
        assertEquals(View.GONE, ((MeFragment) main.pages[2]).mLayoutKefu.getVisibility());

        // A rank-5 noble expiry one day ahead (86,400,000 ms) makes 100001 eligible, and the Me
        // page is rebuilt so it reads the new rank.
        server.nobles().setExpiry("100001", 5, System.currentTimeMillis() + 86_400_000L);
        main = home("100001");
        MeFragment me = (MeFragment) main.pages[2];
        assertEquals(View.VISIBLE, me.mLayoutKefu.getVisibility());
        me.mLayoutKefu.performClick();
        settle();
        android.app.Activity chat = follow();
        String title = ((android.widget.TextView) chat.findViewById(android.R.id.title)).getText().toString();
        // The chat title holds both the user's nickname and an identifier built from the user's
        // ID.
        assertTrue(title, title.contains("Luna") && title.contains("fans_app100001"));
        ((android.widget.EditText) chat.findViewById(android.R.id.edit)).setText("Where are my diamonds?");
        chat.findViewById(android.R.id.button1).performClick();
        // A sent message appears in the chat prefixed with "Me: ".
        assertEquals("Me: Where are my diamonds?", ((android.widget.TextView) chat.findViewById(android.R.id.text1)).getText().toString());
    }
}
