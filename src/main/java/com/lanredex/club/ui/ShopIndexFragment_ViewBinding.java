/*
 * Butter Knife binding for ShopIndexFragment: the constructor finds the required grid and
 * swipe-refresh views in the source view and casts them into the fragment's fields. unbind clears
 * those fields and drops the target.
 */
package com.lanredex.club.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;

public class ShopIndexFragment_ViewBinding implements Unbinder {
    public ShopIndexFragment target;

    public ShopIndexFragment_ViewBinding(ShopIndexFragment target, View source) {
        this.target = target;

        target.mRecyclerShop = Utils.castView(Utils.findRequiredView(source, R.id.recycler_shop, "field 'mRecyclerShop'"), R.id.recycler_shop, "field 'mRecyclerShop'", RecyclerView.class);
        target.mSwLayout = Utils.castView(Utils.findRequiredView(source, R.id.sw_layout, "field 'mSwLayout'"), R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShopIndexFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerShop = null;
        target.mSwLayout = null;
    }
}
