/*
 * Binds ShopActivity's seven views from its layout and wires two click targets: iv_back calls the
 * activity's no-argument onClick and tv_right calls onRightClick. Both clicked views are also
 * activity fields, so each is found once and reused for the field, the cast and the listener. They
 * are kept here too so unbind can detach the listeners. castView checks the custom widget types,
 * so the layout must use those classes or subclasses of them.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.EnterEffectView;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.SvgaPlayerView;

public class ShopActivity_ViewBinding implements Unbinder {
    public ShopActivity target;

    /**
     * These two fields exist only so unbind can remove the click listeners.
     */
    public View viewBack;

    public View viewRight;

    public ShopActivity_ViewBinding(final ShopActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        // The tapped view is not passed on because onClick takes no arguments; debouncing still
        // drops a rapid second tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onRightClick'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewRight = view;
        // Forwards to onRightClick rather than onClick, matching the second method the activity
        // declares for clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightClick();
            }
        });
        // These four views are plain fields with no listener; a missing id or a view of another
        // type throws here at bind time.
        target.mShopTabs = Utils.castView(Utils.findRequiredView(source, R.id.shop_tabs, "field 'mShopTabs'"), R.id.shop_tabs, "field 'mShopTabs'", SlidingTabLayout.class);
        target.mViewpager = Utils.castView(Utils.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'", RtlViewPager.class);
        target.mSvgaPlayerView = Utils.castView(Utils.findRequiredView(source, R.id.sv_player, "field 'mSvgaPlayerView'"), R.id.sv_player, "field 'mSvgaPlayerView'", SvgaPlayerView.class);
        target.mEnterEffectView = Utils.castView(Utils.findRequiredView(source, R.id.enter_effect_view, "field 'mEnterEffectView'"), R.id.enter_effect_view, "field 'mEnterEffectView'", EnterEffectView.class);
    }

    @Override
    public void unbind() {
        ShopActivity target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seven activity fields are cleared, including the two that also carry listeners.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mShopTabs = null;
        target.mViewpager = null;
        target.mSvgaPlayerView = null;
        target.mEnterEffectView = null;

        // Removing each listener drops its captured reference to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
