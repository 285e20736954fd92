/*
 * Shared helpers for Robolectric room tests, built on LoginScreensBase and run on a fixed
 * phone-sized screen. home writes the static login state for a seed account, starts the app at the
 * splash and returns the Home screen it reaches. tapRow and tapText find a shown text and climb to
 * its nearest clickable ancestor before clicking it. shown and minimise look for popups among the
 * window decor's direct children. joinAs sets up a second messaging client in the field other, and
 * releaseOther releases it after every test so no client outlives its test.
 */
package com.lanredex.club.ui.room;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomClosePopView;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.SplashActivity;
import com.lanredex.club.ui.login.LoginScreensBase;

import org.junit.After;
import org.robolectric.annotation.Config;

import java.util.List;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import app.billing2.AppUtils;
import app.voice.RoomRtcManager;

import static org.junit.Assert.assertNotNull;

/** What the room tests share: Home as a seed account, tapping list rows, popups, leaving a room open. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class RoomScreensBase extends LoginScreensBase {

    /** Another client of a room's message channel (another person's app), when a test joins one. */
    protected RtmClient other;

    /**
     * Runs after each test. Nulling the field makes a second call harmless and lets the next
     * joinAs start from nothing.
     */
    @After
    public void releaseOther() {
        if (other != null) {
            other.release();
            other = null;
        }
    }

    /** Joins the room's message channel as that user from another app; what it hears goes to heard. */
    protected RtmChannel joinAs(String customerId, String channelId, List<String> heard) {
        try {
            // The client is created with no Android context. All of its client-level callbacks are
            // empty; only the channel listener below records anything.
            other = RtmClient.createInstance(null, "app", new RtmClientListener() {
                public void onConnectionStateChanged(int state, int reason) {}
                public void onMessageReceived(RtmMessage message, String peerId) {}
                public void onTokenExpired() {}
                public void onTokenPrivilegeWillExpire() {}
                public void onPeersOnlineStatusChanged(java.util.Map<String, Integer> status) {}
            });
            // Login happens before createChannel and join, and the token and customer ID given
            // here are the other user's identity on the channel.
            other.login("token", customerId, null);
            RtmChannel channel = other.createChannel(channelId, new RtmChannelListener() {
                public void onMemberCountUpdated(int count) {}
                public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {}
                public void onMessageReceived(RtmMessage message, RtmChannelMember member) {
                    heard.add(message.getText());
                }
                public void onMemberJoined(RtmChannelMember member) {}
                public void onMemberLeft(RtmChannelMember member) {}
            });
            // The null callback means the join result is never awaited, so callers that need the
            // effect of a message poll for it.
            channel.join(null);
            return channel;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in as a seed account and starts the app on Home. */
    protected MainActivity home(String customerId) {
        RoomRtcManager.currentRoomId = ""; // a new process is in no room
        // The session is opened on the test server for the seed account, and saveLogin stores it
        // as the app's saved login.
        AppUtils.saveLogin(customerId, server.accounts().openSession(server.accounts().byId(customerId)));
        // accessId is a static field that outlives a test, so it is blanked before loadLoginToken
        // reloads the login that was just saved.
        AppUtils.accessId = "";
        AppUtils.loadLoginToken();
        launch(SplashActivity.class);
        // The cast fails if the splash leads anywhere other than Home.
        return (MainActivity) follow();
    }

    /** Taps the list row showing this text; settle: let its requests finish and follow the screens. */
    protected Activity tapRow(Activity screen, String text, boolean settle) {
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("row " + text + " shown", view);
        // The text usually sits in a TextView inside the clickable row. If no ancestor is
        // clickable, the climb passes the decor view, whose parent is not a View, and the cast
        // throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Without settling, the starting screen is returned untouched, so a test can check what
        // holds before the tap's requests finish.
        if (!settle) {
            return screen;
        }
        settle();
        return follow();
    }

    /** Taps the clickable view around the text shown under root (a grid cell, a list row, a tab). */
    protected static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " shown", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Unlike tapRow, this always settles and never follows to a new screen.
        settle();
    }

    /** The popup of this type shown over the screen, or null. */
    protected static <T extends View> T shown(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Walks from the last child down, because a popup added later sits on top. isShown also
        // rejects a view whose ancestors are hidden.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (type.isInstance(child) && child.isShown()) {
                return type.cast(child);
            }
        }
        return null;
    }

    /** Leaves the room open in the background (the close popup's minimise) and returns to Home. */
    protected Activity minimise(AudioRoomActivity room) {
        // Back opens the close popup instead of leaving the room, and settle lets the popup appear
        // before it is looked up. If no popup is shown, shown returns null and the click throws.
        room.onBackPressed();
        settle();
        click(shown(room, RoomClosePopView.class).getRootView(), R.id.ll_to_small);
        return follow();
    }

    protected static void click(View root, int id) {
        // findViewById searches only root's subtree, so a missing id throws a
        // NullPointerException.
        root.findViewById(id).performClick();
        settle();
    }

}
