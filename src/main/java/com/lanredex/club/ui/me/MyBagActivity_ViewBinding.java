/*
 * Binds the six annotated fields of MyBagActivity to views in source and routes back-icon clicks
 * to the activity's no-argument onClick; unbind reverses both and may run only once.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.EnterEffectView;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.SvgaPlayerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyBagActivity_ViewBinding implements Unbinder {
    public MyBagActivity target;
    /**
     * Kept so unbind can detach the listener from the back icon.
     */
    public View viewIvBack;

    /**
     * Utils.findRequiredView throws when an id is missing and Utils.castView throws on a wrong
     * view class, so a layout lacking any of these six ids fails during binding.
     */
    public MyBagActivity_ViewBinding(final MyBagActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener lets only one click through per rapid burst; doClick ignores v
        // because the activity's onClick takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mShopTabs = Utils.castView(Utils.findRequiredView(source, R.id.shop_tabs, "field 'mShopTabs'"), R.id.shop_tabs, "field 'mShopTabs'", SlidingTabLayout.class);
        target.mViewpager = Utils.castView(Utils.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'", RtlViewPager.class);
        target.mSvgaPlayerView = Utils.castView(Utils.findRequiredView(source, R.id.sv_player, "field 'mSvgaPlayerView'"), R.id.sv_player, "field 'mSvgaPlayerView'", SvgaPlayerView.class);
        target.mEnterEffectView = Utils.castView(Utils.findRequiredView(source, R.id.enter_effect_view, "field 'mEnterEffectView'"), R.id.enter_effect_view, "field 'mEnterEffectView'", EnterEffectView.class);
    }

    @Override
    public void unbind() {
        MyBagActivity target = this.target;
        // A second unbind finds this.target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mShopTabs = null;
        target.mViewpager = null;
        target.mSvgaPlayerView = null;
        target.mEnterEffectView = null;

        // The listener captures the constructor's target parameter, so it has to be removed here
        // for the view to stop referencing the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
