/*
 * Butter Knife binding for VisitorActivity: the constructor casts the required title, list and
 * swipe-refresh views into the activity's fields and attaches a debounced click listener to the
 * back button that calls onClick. unbind clears the three fields, removes the back button's
 * listener and drops the target.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class VisitorActivity_ViewBinding implements Unbinder {
    public VisitorActivity target;

    public View ivBackView;

    public VisitorActivity_ViewBinding(VisitorActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.recycler_visitor, "field 'mRecycler'"), R.id.recycler_visitor, "field 'mRecycler'", RecyclerView.class);
        target.mSwLayout = Utils.castView(Utils.findRequiredView(source, R.id.sw_layout, "field 'mSwLayout'"), R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // The debouncing listener drops clicks that repeat too quickly, so a double tap does not
        // finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        // The back view is kept so unbind can remove its listener.
        ivBackView = view;
    }

    @Override
    public void unbind() {
        VisitorActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRecycler = null;
        target.mSwLayout = null;

        // Removing the listener frees the anonymous listener, which holds the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
