// Stand-in for NewbieGuide 2.x (not served here): see README, "Stand-ins".
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a built guide page by page over its view and takes it off again. A label that has been
 * shown is remembered in SharedPreferences and not shown again unless the guide is alwaysShow.
 */
public class Controller {
    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final View anchor;
    private final OnGuideChangedListener listener;
    private final List<GuidePage> pages;
    private final SharedPreferences prefs;

    private GuideLayout currentLayout;
    private int current = -1;
    private boolean showing;

    Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.alwaysShow = builder.alwaysShow;
        this.anchor = builder.anchor;
        this.listener = builder.onGuideChangedListener;
        this.pages = new ArrayList<>(builder.guidePages);
        this.prefs = activity.getSharedPreferences(NewbieGuide.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Puts the first page on screen, unless the label was shown before and alwaysShow is off. */
    public void show() {
        if (showing || pages.isEmpty() || activity.isFinishing()) {
            return;
        }
        int shownCount = prefs.getInt(label, 0);
        if (!alwaysShow && shownCount > 0) {
            return;
        }
        showing = true;
        showPage(0);
        prefs.edit().putInt(label, shownCount + 1).apply();
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** Replaces the page on screen with page position. */
    public void showPage(int position) {
        if (position < 0 || position >= pages.size()) {
            throw new IndexOutOfBoundsException("no guide page " + position + " of " + pages.size());
        }
        detachCurrent();
        current = position;
        currentLayout = new GuideLayout(activity, pages.get(position), this);
        parent().addView(currentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The page on screen was dismissed: show the next one, or take the guide off after the last. */
    void onPageDismissed() {
        if (current + 1 < pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    /** Takes the guide off the screen and tells the listener. */
    public void remove() {
        if (!showing) {
            return;
        }
        detachCurrent();
        showing = false;
        current = -1;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    private void detachCurrent() {
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    private ViewGroup parent() {
        if (anchor instanceof ViewGroup) {
            return (ViewGroup) anchor;
        }
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
