/*
 * Tests MainActivity after a real sign-in through PhoneLoginActivity. It covers the tabs, the Home
 * tab's Party and Related pages, and the floating view that stands for a minimised room. Each test
 * signs in with a different login. Screens are driven by text taps that climb to the nearest
 * clickable parent, and follow moves the test to the next started activity. Server state is
 * checked alongside the screens: room membership, the room list after a rename, and the
 * applications to a room.
 */
package com.lanredex.club.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.HostApplyPopView;
import com.lanredex.club.greendao.DaoManager;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.RankActivity;
import com.lanredex.club.ui.WebViewActivity;
import com.lanredex.club.ui.login.LoginScreensBase;
import com.lanredex.club.ui.login.PhoneLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.voice.RoomRtcManager;

/** The main screen, its Home tab with the Party and Related pages, the minimised room. */
public class HomeTest extends LoginScreensBase {

    @Test
    public void signingInOpensHomeAndLoadsTheGiftTableAndAppSettings() {
        // apiService is cleared first, so the assertion below shows that signing in loaded the app
        // settings afresh, including an agreement URL built on the server's base URL.
        app.billing2.AppUtils.apiService = null;
        MainActivity main = signIn(4, "13800000101", "secret1");

        assertEquals("Rose", DaoManager.getGift("1").englishName);
        assertEquals(server.baseUrl() + "h5/agreement.html", app.billing2.AppUtils.apiService.appInitHttpItemVO.userAgreementUrl);
        // pages[0] is the Home tab's RoomFragment. Switching tabs hides one page and shows the
        // other, and neither is replaced.
        assertTrue(main.pages[0] instanceof RoomFragment && main.pages[0].isVisible());
        tapText(main.mTabLayout, "Messages");
        assertTrue(main.pages[1].isVisible() && main.pages[0].isHidden());
        tapText(main.mTabLayout, "Home");
        assertTrue(main.pages[0].isVisible() && main.pages[1].isHidden());
    }

    @Test
    public void minimisedRoomFloatsOverHomeReturnsOnTapAndIsLeftByItsCloseButton() {
        MainActivity main = signIn(4, "13800000102", "secret1");
        tapText(home(main).partyFragment.getView(), "Late Night Talk");
        AudioRoomActivity room = (AudioRoomActivity) follow();
        click(room, R.id.iv_close);
        // ll_to_small minimises the room, which puts the floating view on Home.
        click(room, R.id.ll_to_small);

        assertSame(main, follow());
        assertEquals(View.VISIBLE, main.floatingView.getVisibility());
        main.floatingView.performClick();
        settle();
        room = (AudioRoomActivity) follow();
        assertEquals(View.GONE, main.floatingView.getVisibility());
        // The user is still online in room 300001 after minimising and reopening, so minimising
        // does not leave the room.
        assertTrue(server.rooms().byNo("300001").online.contains(app.billing2.AppUtils.accessId));

        click(room, R.id.iv_close);
        click(room, R.id.ll_to_small);
        assertSame(main, follow());
        main.floatingView.findViewById(R.id.iv_close).performClick();
        settle();
        assertEquals(View.GONE, main.floatingView.getVisibility());
        // Closing from the floating view leaves the RTC manager with no current room.
        assertEquals("", RoomRtcManager.currentRoomId);
    }

    @Test
    public void homeTurnsBetweenItsPagesAndOpensSearchAndRoomCreation() {
        MainActivity main = signIn(4, "13800000103", "secret1");
        RoomFragment home = home(main);
        tapText(home.getView(), "Related");
        assertEquals(1, home.mViewpager.getCurrentItem());
        tapText(home.getView(), "Party");
        assertEquals(0, home.mViewpager.getCurrentItem());

        home.getView().findViewById(R.id.iv_search).performClick();
        SearchActivity search = (SearchActivity) follow();
        search.finish();
        assertSame(main, follow());
        // no room of my own yet: the create button opens room creation
        home.mIvCreateRoom.performClick();
        assertTrue(follow() instanceof RoomProfileActivity);
    }

    @Test
    public void partyPageShowsBannersRankingAndHotRoomsAndReloads() {
        MainActivity main = signIn(4, "13800000104", "secret1");
        RoomPartyFragment party = home(main).partyFragment;
        // The hot list holds three rooms in the server's order, with two banners above it.
        assertEquals(Arrays.asList("Late Night Talk", "Music Lounge", "Secret Garden"), roomNames(party));
        assertEquals(2, party.bannerView.getViewPager().getAdapter().getCount());

        party.bannerView.getViewPager().getChildAt(0).performClick();
        WebViewActivity web = (WebViewActivity) follow();
        // A banner opens the web screen and passes its target as the "url" extra.
        assertEquals(server.baseUrl() + "h5/event.html", web.getIntent().getStringExtra("url"));
        web.finish();
        follow();
        party.headerView.findViewById(R.id.rank_view).performClick();
        RankActivity rank = (RankActivity) follow();
        rank.finish();
        assertSame(main, follow());

        // the list reloads by itself every 30 s, and when pulled
        server.rooms().byNo("300003").name = "Quiet Garden";
        // Advancing the looper 30 s of test time fires the periodic reload, so the rename on the
        // server shows up without a pull.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        settle();
        assertTrue(roomNames(party).contains("Quiet Garden"));
        server.rooms().byNo("300003").name = "Open Garden";
        // onRefresh is the pull-to-refresh callback, called directly in place of a swipe.
        party.onRefresh();
        settle();
        assertTrue(roomNames(party).contains("Open Garden"));
    }

    @Test
    public void relatedPageListsRecentAndFollowedRoomsAndMyRoomsMembersWithApplications() {
        // Kenji owns "Music Lounge" (member Leo, Sara applies) and follows "Late Night Talk"
        server.rooms().byNo("300001").followers.add("100004");
        MainActivity main = signIn(15, "kenji@example.com", "123456");
        RoomFragment home = home(main);
        // Visiting the room once puts it first in the recent list checked below.
        tapText(home.partyFragment.getView(), "Late Night Talk");
        AudioRoomActivity room = (AudioRoomActivity) follow();
        click(room, R.id.iv_close);
        click(room, R.id.ll_to_close);
        assertSame(main, follow());

        RoomRelatedFragment related = home.relatedFragment;
        tapText(home.getView(), "Related");
        assertEquals("Late Night Talk", texts(related.fragments.get(0).getView(), R.id.tv_room_name).get(0));
        tapText(related.getView(), "Following");
        assertEquals(Arrays.asList("Late Night Talk"), texts(related.fragments.get(1).getView(), R.id.tv_room_name));
        tapText(related.getView(), "Members");
        RoomPersonFragment members = (RoomPersonFragment) related.fragments.get(2);
        assertEquals(Arrays.asList("Leo"), texts(members.getView(), R.id.tv_name));
        // mTvNum shows the one pending application, Sara's, which is listed once the request row
        // is tapped.
        assertEquals("1", members.mTvNum.getText().toString());
        members.mRlReq.performClick();
        settle();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The applications popup is added as the last child of the window's decor view, so it is
        // read from there.
        View applications = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(applications instanceof HostApplyPopView);
        assertEquals(Arrays.asList("Sara"), texts(applications, R.id.tv_name));

        // my own room: the create button enters it
        home.mIvCreateRoom.performClick();
        settle();
        // Kenji owns room 300002, so the create button enters it, as the roomId extra on the
        // started screen shows.
        assertEquals("300002", follow().getIntent().getStringExtra("roomId"));
    }

    /** Signs in on the login screen (type 4: +86 phone of a new account; 15: e-mail) and lands on Home. */
    private MainActivity signIn(int type, String login, String password) {
        // A phone login (type 4) needs its account created on the server first. The e-mail login
        // (type 15) signs in to an account the server already holds.
        if (type == 4) {
            account(login, password, true);
        }
        PhoneLoginActivity screen = launch(PhoneLoginActivity.class, new Intent().putExtra("type", type));
        type(screen, R.id.edt_phone, login);
        type(screen, R.id.edt_pwd, password);
        click(screen, R.id.tv_login);
        // After the login click the next screen must be MainActivity, or the cast fails.
        return (MainActivity) follow();
    }

    /** The rooms of the hot list, top first (the rows below the screen are made on scrolling). */
    private static List<String> roomNames(RoomPartyFragment party) {
        List<String> out = new ArrayList<>();
        // The rows come from the adapter's data rather than its views, so rooms that are off
        // screen are included.
        for (Object item : party.roomAdapter.getData()) {
            out.add(((app.room.model.RoomListItem) item).roomName);
        }
        return out;
    }

    private static RoomFragment home(MainActivity main) {
        return (RoomFragment) main.pages[0];
    }

    /** Taps the shown text, or the row or tab holding it, as a finger on it would. */
    private static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // This climbs to the nearest clickable ancestor, so a label inside a row or tab clicks
        // that row or tab. If no ancestor is clickable, the topmost view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The texts shown in the views with this id under root, in order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // Only shown views count, so hidden rows or pages with the same id are skipped. Each
        // parent is visited before its children, which gives the layout tree's order.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
