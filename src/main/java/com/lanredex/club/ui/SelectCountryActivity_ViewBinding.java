/*
 * Binds SelectCountryActivity's three views from its layout and routes clicks on the iv_down view
 * to the activity's onClick. That view is kept in viewDown so unbind can detach the listener, and
 * unbind clears the activity's fields exactly once.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class SelectCountryActivity_ViewBinding implements Unbinder {
    public SelectCountryActivity target;

    public View viewDown;

    public SelectCountryActivity_ViewBinding(final SelectCountryActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the mIvDown field and the listener, so the description names both
        // for the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'mIvDown' and method 'onClick'");
        target.mIvDown = Utils.castView(view, R.id.iv_down, "field 'mIvDown'", ImageView.class);
        viewDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The recycler and search box get no listeners, so a missing id or wrong view type is the
        // only way these lines fail.
        target.mCountryRecycler = Utils.castView(Utils.findRequiredView(source, R.id.country_recycler, "field 'mCountryRecycler'"), R.id.country_recycler, "field 'mCountryRecycler'", RecyclerView.class);
        target.mEditSearch = Utils.castView(Utils.findRequiredView(source, R.id.edit_search, "field 'mEditSearch'"), R.id.edit_search, "field 'mEditSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        SelectCountryActivity target = this.target;
        // Throws on a second call, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDown = null;
        target.mCountryRecycler = null;
        target.mEditSearch = null;

        // Removing the listener drops its captured reference to the activity.
        viewDown.setOnClickListener(null);
        viewDown = null;
    }
}
