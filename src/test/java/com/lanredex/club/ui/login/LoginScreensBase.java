/*
 * Shared helpers for the sign-in screens' tests: they create server accounts in the same shape the
 * app checks, read a view's text, find the topmost shown confirm popup, and click a visible button
 * by its label.
 */
package com.lanredex.club.ui.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanredex.club.AppTestBase;
import com.lxj.xpopup.impl.ConfirmPopupView;

import app.billing2.FileMd5Util;
import backend.Accounts;

/**
 * What the sign-in screens' tests share: accounts made on the backend stand-in, and reading the
 * texts and popups a person would see.
 */
public abstract class LoginScreensBase extends AppTestBase {

    /** An account with a +86 phone and a password, its profile complete or not. */
    protected Accounts.User account(String mobile, String password, boolean profileComplete) {
        // The password is stored as its MD5 hash, matching what the tests compare after a reset or
        // registration; the mobile code is always 86.
        Accounts.User user = server.accounts().create();
        user.mobileCode = "86";
        user.mobile = mobile;
        user.password = FileMd5Util.md5(password);
        user.profileComplete = profileComplete;
        if (profileComplete) {
            // a complete profile has a nickname
            user.nickName = "User " + mobile.substring(mobile.length() - 4);
        }
        return user;
    }

    protected static String text(Activity activity, int id) {
        // The view must be a TextView (or a subclass), otherwise the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The confirm popup shown over the screen, or null. */
    protected static ConfirmPopupView popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Scanning from the last child finds the popup added most recently, which is the one drawn
        // on top.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof ConfirmPopupView && ((ConfirmPopupView) child).isShow()) {
                return (ConfirmPopupView) child;
            }
        }
        return null;
    }

    /** Taps the button under root (a popup, a dialog's window) that shows this text. */
    protected static void tap(View root, CharSequence label) {
        // A label that matches nothing fails the test at once; a successful click is followed by
        // settle() so the effects of the click have run before the caller checks them.
        if (!tapIn(root, label.toString())) {
            throw new AssertionError("no button \"" + label + "\" shown");
        }
        settle();
    }

    private static boolean tapIn(View view, String label) {
        // Only a TextView that is shown and whose text equals the label counts, so hidden copies
        // are skipped. Its performClick result decides the match, so a matching view that handles
        // no click lets the depth-first search go on to later children.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapIn(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
