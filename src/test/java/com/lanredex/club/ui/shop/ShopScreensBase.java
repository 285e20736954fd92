/*
 * Base for the shop, bag and noble tests. Those screens read user details and noble state from the
 * static fields AppUtils.settings and AppUtils.configService. The fields are cleared before and
 * after each test, and meTabLoaded() fills them the way the Me tab's first load would. It also
 * keeps an event-bus subscription that reloads the noble state whenever event 2 is posted. The
 * subscription is disposed at teardown or before meTabLoaded() subscribes again, so one never
 * outlives its test.
 */
package com.lanredex.club.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanredex.club.ui.room.RoomScreensBase;

import org.junit.After;
import org.junit.Before;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.network.api.ApiClient;
import app.room.model.EventMessage;
import app.room.model.RoomPrivilege;
import io.reactivex.disposables.Disposable;


/** What the shop, bag and noble tests share: a signed-in seed account opening a Me-tab screen. */
public abstract class ShopScreensBase extends RoomScreensBase {

    /**
     * Live subscription that reloads the noble state on event 2; null when none is active.
     */
    private Disposable nobleRefresh;

    /** A new process has loaded no user details or noble state yet. */
    @Before
    public void nothingLoadedYet() {
        AppUtils.settings = null;
        AppUtils.configService = null;
    }

    @After
    public void stopNobleRefresh() {
        // Disposing stops a later event from running this test's reload.
        if (nobleRefresh != null) {
            nobleRefresh.dispose();
            nobleRefresh = null;
        }
        AppUtils.settings = null;
        AppUtils.configService = null;
    }

    /**
     * Signs in as the seed account, lets the Me tab load and opens the screen from it (as its
     * menu row does).
     */
    protected <T extends Activity> T openFromMe(String customerId, Class<T> screen) {
        Activity main = home(customerId);
        meTabLoaded();
        // The intent is built from the main screen, as the Me tab's row would build it.
        return launch(screen, new Intent(main, screen));
    }

    /**
     * What the Me tab's first load does for these screens (MeFragment.loadCustomerInfo and
     * refreshNobleState; the Me tab is not in this build yet): the user's details
     * (customer/v2/customer/center) into AppUtils.settings, the noble state
     * (funs/noble/customerNobleInfo) into AppUtils.configService with event 3, and that again
     * whenever event 2 (a noble bought) is posted.
     */
    protected void meTabLoaded() {
        // Drops any previous subscription first, so calling this twice never leaves two reloads
        // per event.
        stopNobleRefresh();
        // Blocks until the customer-center response arrives, so the details are set before any
        // screen is launched.
        AppUtils.settings = ApiClient.getInstance().getCustomerCenter().blockingFirst().getData();
        loadNobleState();
        // Event 2 triggers a reload, so a screen sees the new state after a purchase.
        nobleRefresh = EventBus.EventBusHolder.instance.observe(EventMessage.class).subscribe(e -> {
            if (e.eventType == 2) {
                loadNobleState();
            }
        });
    }

    private static void loadNobleState() {
        RoomPrivilege state = ApiClient.getInstance().getNobleInfo().blockingFirst().getData();
        AppUtils.configService = state;
        // Event 3 is posted only after the field is set, so listeners read the fresh state.
        EventBus.EventBusHolder.instance.subject.onNext(new EventMessage(3));
    }
    /**
     * The decor view is the window's root, so searches through it also cover views added over the
     * content.
     */
    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Casts the view with that id to TextView and returns its text as a String.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
