package com.lanredex.club.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import static org.junit.Assert.assertNotNull;

/** What the shop, bag and noble tests share: a signed-in seed account opening a Me-tab screen. */
public abstract class ShopScreensBase extends RoomScreensBase {

    private Disposable nobleRefresh;

    /** A new process has loaded no noble state yet. */
    @Before
    public void noNobleStateYet() {
        AppUtils.configService = null;
    }

    @After
    public void stopNobleRefresh() {
        if (nobleRefresh != null) {
            nobleRefresh.dispose();
        }
        AppUtils.configService = null;
    }

    /**
     * What the Me tab does for the noble screens (MeFragment.refreshNobleState; the Me tab is not
     * in this build yet): it loads the user's noble state (funs/noble/customerNobleInfo) into
     * AppUtils.configService and posts event 3, at once and whenever event 2 (a noble bought)
     * is posted.
     */
    protected void meTabNobleState() {
        stopNobleRefresh();
        loadNobleState();
        nobleRefresh = EventBus.EventBusHolder.instance.observe(EventMessage.class).subscribe(e -> {
            if (e.eventType == 2) {
                loadNobleState();
            }
        });
    }

    private static void loadNobleState() {
        RoomPrivilege state = ApiClient.getInstance().getNobleInfo().blockingFirst().getData();
        AppUtils.configService = state;
        EventBus.EventBusHolder.instance.subject.onNext(new EventMessage(3));
    }

    /** Signs in as the seed account and opens the screen from the Me tab (as its menu row does). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openFromMe(String customerId, Class<T> screen) {
        Activity main = home(customerId);
        return launch(screen, new Intent(main, screen));
    }

    /** Taps the clickable view around the text shown under root (a grid cell, a list row, a tab). */
    protected static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " shown", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
