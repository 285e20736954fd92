/*
 * Signs in as 100003, enters "Late Night Talk" and opens the mini-game from the room's game icon.
 * It then checks three links of one chain: the URL loaded into the embedded web view carries the
 * session's language, id and token; the page served at that URL calls the bridge's toActivity with
 * the wallet class; and calling that bridge method starts WalletActivity.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.WalletActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.billing2.AppUtils;
import app.club.observer.WebBridgeHost;

/** The room's mini-game page opens in the embedded web view with the app's JS bridge. */
public class MiniGameTest extends RoomScreensBase {

    @Test
    public void theGameOpensWithMyLoginAndItsBridgeOpensTheWallet() throws Exception {
        AudioRoomActivity room = (AudioRoomActivity) tapRow(home("100003"), "Late Night Talk", true);
        assertEquals(View.VISIBLE, room.mIvGame.getVisibility());
        click(room, R.id.iv_game);

        assertEquals(View.VISIBLE, room.mLlGameContainer.getVisibility());
        WebView web = room.webBridgeHost.agentWeb.getWebCreator().getWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        // The expected URL is built from AppUtils' current language and access token, so it
        // matches whatever the login stored rather than fixed text.
        assertEquals(server.baseUrl() + "static/game/index.html?language=" + AppUtils.language + "&x-access-id=100003&x-access-token="
                + AppUtils.accessToken + "&time=22", url);
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("android.toActivity('" + WalletActivity.class.getName() + "', '')"));

        // the page's "Top up coins" button, as its script calls the bridge
        WebBridgeHost.JsBridge bridge = (WebBridgeHost.JsBridge) shadowOf(web).getJavascriptInterface("android");
        // The shadow web view runs no page script, so the test calls the object registered under
        // "android" itself, with the same arguments the page passes.
        bridge.toActivity(WalletActivity.class.getName(), "");
        settle();
        assertEquals(WalletActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
