/*
 * Butter Knife binding for NobleFragment: the constructor looks up each required view in the
 * inflated layout, casts it into the fragment's fields and routes taps on tv_buy to onClick
 * through a debouncing listener, and unbind clears those fields and the listener.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.ShapeButton;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NobleFragment_ViewBinding implements Unbinder {
    public NobleFragment target;

    public View buyView;

    /**
     * findRequiredView throws if an id is missing from the layout, so the layout must contain all
     * five views.
     */
    public NobleFragment_ViewBinding(NobleFragment fragment, View source) {
        target = fragment;

        fragment.mTvPrice = Utils.castView(Utils.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'", TextView.class);
        fragment.mTvXufei = Utils.castView(Utils.findRequiredView(source, R.id.tv_xufei, "field 'mTvXufei'"), R.id.tv_xufei, "field 'mTvXufei'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onClick'");
        fragment.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", ShapeButton.class);
        // The buy view is kept here so that unbind can remove its listener after the fragment's
        // fields are cleared.
        buyView = view;
        buyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick();
            }
        });

        fragment.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'"), R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mTvTimeOutdate = Utils.castView(Utils.findRequiredView(source, R.id.tv_time_outdate, "field 'mTvTimeOutdate'"), R.id.tv_time_outdate, "field 'mTvTimeOutdate'", TextView.class);
    }

    @Override
    public void unbind() {
        NobleFragment fragment = target;
        // A second unbind throws instead of touching fields that were already cleared.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.mTvPrice = null;
        fragment.mTvXufei = null;
        fragment.mTvBuy = null;
        fragment.mRecyclerView = null;
        fragment.mTvTimeOutdate = null;


        buyView.setOnClickListener(null);
        buyView = null;

    }
}
