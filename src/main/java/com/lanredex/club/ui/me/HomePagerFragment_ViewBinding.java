/*
 * Assigns HomePagerFragment's profile views from the layout in the constructor. Six of them (the
 * header, the ID, the live badge, and the fans, follow and visitor blocks) also get a click
 * listener that calls the fragment's single onClick. Each clickable view is kept in its own field
 * so that unbind can detach its listener later. The constructor must run once against the inflated
 * layout before any field is read, and unbind must run at most once after it.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.lanredex.club.widget.MultipleLevelView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

/**
 * Binds HomePagerFragment's views from its layout and routes taps on iv_header, tv_id, tv_living, layout_fans, layout_follow, layout_visitor to onClick(View).
 */
public class HomePagerFragment_ViewBinding implements Unbinder {
    public HomePagerFragment target;
    /**
     * These six fields are used only by unbind, which needs the clickable views to remove their
     * listeners. The fragment's own fields are already null by then.
     */
    public View view_iv_header;
    public View view_tv_id;
    public View view_tv_living;
    public View view_layout_fans;
    public View view_layout_follow;
    public View view_layout_visitor;

    /**
     * Each findRequired call fails at once if the layout lacks that id or the view has another
     * type, so a layout change that removes or retypes a view shows up here rather than later.
     */
    public HomePagerFragment_ViewBinding(final HomePagerFragment target, View source) {
        this.target = target;
        View view;
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
        // A clickable view is found first and cast second, because the same view is needed both as
        // a typed field and as a plain View for the listener. The description string names both
        // the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'mIvHeader' and method 'onClick'");
        target.mIvHeader = Utils.castView(view, R.id.iv_header, "field 'mIvHeader'", EdgeImageView.class);
        view_iv_header = view;
        // ButterKnife's debouncing listener ignores a tap that comes before it has re-enabled
        // itself after the previous one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onClick, so the fragment must tell the views
                // apart by v's id. Each listener also holds the final target, which is why unbind
                // detaches them.
                target.onClick(v);
            }
        });
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_fans, "field 'mLayoutFans' and method 'onClick'");
        target.mLayoutFans = Utils.castView(view, R.id.layout_fans, "field 'mLayoutFans'", LinearLayout.class);
        view_layout_fans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_follow, "field 'mLayoutFollow' and method 'onClick'");
        target.mLayoutFollow = Utils.castView(view, R.id.layout_follow, "field 'mLayoutFollow'", LinearLayout.class);
        view_layout_follow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'mLayoutGender'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_visitor, "field 'mLayoutVisitor' and method 'onClick'");
        target.mLayoutVisitor = Utils.castView(view, R.id.layout_visitor, "field 'mLayoutVisitor'", LinearLayout.class);
        view_layout_visitor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLevelView = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'mLevelView'", MultipleLevelView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_id, "field 'mTvId' and method 'onClick'");
        target.mTvId = Utils.castView(view, R.id.tv_id, "field 'mTvId'", FlashTextView.class);
        view_tv_id = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_living, "field 'mTvLiving' and method 'onClick'");
        target.mTvLiving = Utils.castView(view, R.id.tv_living, "field 'mTvLiving'", ImageView.class);
        view_tv_living = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'mTvNation'", TextView.class);
        target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", FlashTextView.class);
        target.mTvNumFans = Utils.findRequiredViewAsType(source, R.id.tv_num_fans, "field 'mTvNumFans'", TextView.class);
        target.mTvNumFollow = Utils.findRequiredViewAsType(source, R.id.tv_num_follow, "field 'mTvNumFollow'", TextView.class);
        target.mTvNumVisitor = Utils.findRequiredViewAsType(source, R.id.tv_num_visitor, "field 'mTvNumVisitor'", TextView.class);
    }

    @Override
    public void unbind() {
        HomePagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so a repeated unbind fails at the null check
        // instead of nulling fields twice.
        this.target = null;

        target.mIvBg = null;
        target.mIvGender = null;
        target.mIvHeader = null;
        target.mIvImg = null;
        target.mLayoutFans = null;
        target.mLayoutFollow = null;
        target.mLayoutGender = null;
        target.mLayoutVisitor = null;
        target.mLevelView = null;
        target.mTvAge = null;
        target.mTvId = null;
        target.mTvLiving = null;
        target.mTvNation = null;
        target.mTvNick = null;
        target.mTvNumFans = null;
        target.mTvNumFollow = null;
        target.mTvNumVisitor = null;
        // Detaching the listeners drops their references to the fragment, so the views no longer
        // keep it alive through them.
        view_iv_header.setOnClickListener(null);
        view_iv_header = null;
        view_tv_id.setOnClickListener(null);
        view_tv_id = null;
        view_tv_living.setOnClickListener(null);
        view_tv_living = null;
        view_layout_fans.setOnClickListener(null);
        view_layout_fans = null;
        view_layout_follow.setOnClickListener(null);
        view_layout_follow = null;
        view_layout_visitor.setOnClickListener(null);
        view_layout_visitor = null;
    }
}
