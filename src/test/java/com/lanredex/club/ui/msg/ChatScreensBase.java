/*
 * Base class for the chat tests. Before each test it resets the IM store, the user cache and the
 * kept IM token, so each test begins like a new install. `home` logs out of IM first, so every
 * sign-in logs in to IM again. The helpers open a chat through a homepage and send text like a
 * person would. They read message bodies and the IM send log, and find or tap views by their text.
 */
package com.lanredex.club.ui.msg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lanredex.club.ui.room.RoomScreensBase;
import com.netease.nimlib.session.LocalIMStore;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** What the chat tests share: a chat opened from a homepage, typing and sending, the texts of the list. */
public abstract class ChatScreensBase extends RoomScreensBase {

    @Before
    public void newImServer() {
        LocalIMStore.reset(); // a new process talks to an IM service that has no history yet
        // and knows no names yet: its user cache and the cache's listeners are its own
        usercache.UserInfoCache.Holder.instance = new usercache.UserInfoCache();
        // a fresh install: no IM token kept from an IM service that no longer knows it
        app.billing2.SpStorage.getInstance().putString("im_token", "");
        // `ErrorReporter` keeps the last account and login time on a static instance. Clearing
        // them matches the other resets here.
        app.billing2.ErrorLogger.ErrorReporter.instance.lastAccount = null;
        app.billing2.ErrorLogger.ErrorReporter.instance.lastLoginTime = 0;
        // The listener dispatcher is replaced along with the cache.
        usercache.UserInfoCache.Holder.dispatcher = new usercache.ListenerDispatcher(app.billing2.AppUtils.getAppContext());
    }

    /** Starts the app signed in as customerId, as a new process: not logged in to the IM service yet. */
    @Override
    protected MainActivity home(String customerId) {
        // Logging out first means the sign-in reaches the IM service as a new login.
        LocalIMStore.logout();
        return super.home(customerId);
    }

    /** Signs in as me and opens peer's homepage from the app, then the chat from its "chat" button. */
    protected ChatActivity openChat(String me, String peer) {
        MainActivity main = home(me);
        HomepageActivity.start(main, peer, false);
        Activity homepage = follow();
        click(homepage, R.id.tv_chat);
        Activity chat = follow();
        assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
        return (ChatActivity) chat;
    }

    /** Types text and taps send, as a person can: a disabled send button does not take the tap. */
    protected static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        View send = chat.findViewById(R.id.iv_send);
        // A disabled or hidden send button is not tapped, so the message is not sent. Settling
        // still follows.
        if (send.isEnabled() && send.isShown()) {
            send.performClick();
        }
        settle();
    }

    /** A person takes a few seconds to write a message (the chat ignores a send within 2 s of another, by the wall clock). */
    protected static void typing() {
        try {
            // Sleeps 2100 ms for real, just over 2 s, because the chat measures the wall clock,
            // which idling the looper does not advance. An interrupt is re-flagged on the thread.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The message bodies the chat's list shows. */
    protected static List<String> bodies(Activity chat) {
        // Settles first so that pending list updates are shown.
        settle();
        List<String> out = new ArrayList<>();
        collect(chat.findViewById(R.id.rcv_list), out);
        return out;
    }

    /** The view under root whose description is text (an emoji of the picker), or null. */
    protected static View described(View root, String text) {
        // `String.valueOf` turns a missing description into "null", so the search never throws. It
        // is depth-first and returns the first match.
        if (text.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = described(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the clickable view around the text shown under root (a popup, a dialog's panel). */
    protected static void tapText(View root, String text) {
        View view = find(root, text);
        org.junit.Assert.assertNotNull(text + " shown", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The row of a list on screen that shows text, or null. */
    protected static View row(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // Climbs until the parent is the `RecyclerView`, which makes this view a row. It yields
        // null if the text is not found or no ancestor is a list row.
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** What the IM service carried from this account (its send log). */
    protected static List<String> sent(String from) {
        List<String> out = new ArrayList<>();
        for (String line : LocalIMStore.logLines()) {
            // Keeps log lines that are sends and come from this account, such as " 100001 -> ".
            if (line.contains(" send ") && line.contains(" " + from + " -> ")) {
                out.add(line);
            }
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Depth-first in view order, so only rows currently attached to the list are included.
        if (view.getId() == R.id.tv_msg_body && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
