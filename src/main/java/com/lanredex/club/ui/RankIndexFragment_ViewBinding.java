/*
 * Links RankIndexFragment's bound fields and its onClick handler to views in a given layout, and
 * undoes the link in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it. The three period radio buttons also get debounced click listeners
 * that call target.onClick. unbind clears the fields and detaches those listeners, and it may be
 * called only once.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;

public class RankIndexFragment_ViewBinding implements Unbinder {
    /**
     * The target is cleared in unbind, so a second unbind can be detected.
     */
    public RankIndexFragment target;

    /**
     * The three clickable views are kept here, so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    public View viewRbtnDay;
    public View viewRbtnWeek;
    public View viewRbtnMonth;

    public RankIndexFragment_ViewBinding(final RankIndexFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // id.
        view = Utils.findRequiredView(source,
                R.id.rbtn_day, "field 'mRbtnDay' and method 'onClick'");
        target.mRbtnDay = Utils.castView(view,
                R.id.rbtn_day, "field 'mRbtnDay'", RadioButton.class);
        viewRbtnDay = view;
        // All three buttons go to the same target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.rbtn_week, "field 'mRbtnWeek' and method 'onClick'");
        target.mRbtnWeek = Utils.castView(view,
                R.id.rbtn_week, "field 'mRbtnWeek'", RadioButton.class);
        viewRbtnWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.rbtn_month, "field 'mRbtnMonth' and method 'onClick'");
        target.mRbtnMonth = Utils.castView(view,
                R.id.rbtn_month, "field 'mRbtnMonth'", RadioButton.class);
        viewRbtnMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views only fill fields and get no listeners.
        target.mRgRank = Utils.castView(
                Utils.findRequiredView(source, R.id.rg_rank, "field 'mRgRank'"),
                R.id.rg_rank, "field 'mRgRank'", RadioGroup.class);
        target.mRecyclerRank = Utils.castView(
                Utils.findRequiredView(source, R.id.recycler_rank, "field 'mRecyclerRank'"),
                R.id.recycler_rank, "field 'mRecyclerRank'", RecyclerView.class);
        target.mSwLayout = Utils.castView(
                Utils.findRequiredView(source, R.id.sw_layout, "field 'mSwLayout'"),
                R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
        target.mTvMyNum = Utils.castView(
                Utils.findRequiredView(source, R.id.tv_my_num, "field 'mTvMyNum'"),
                R.id.tv_my_num, "field 'mTvMyNum'", TextView.class);
        target.mIvMyHeader = Utils.castView(
                Utils.findRequiredView(source, R.id.iv_my_header, "field 'mIvMyHeader'"),
                R.id.iv_my_header, "field 'mIvMyHeader'", EdgeImageView.class);
        target.mTvMyName = Utils.castView(
                Utils.findRequiredView(source, R.id.tv_my_name, "field 'mTvMyName'"),
                R.id.tv_my_name, "field 'mTvMyName'", FlashTextView.class);
        target.mMyLevelView = Utils.castView(
                Utils.findRequiredView(source, R.id.my_level_view, "field 'mMyLevelView'"),
                R.id.my_level_view, "field 'mMyLevelView'", MultipleLevelView.class);
        target.mTvMyCoin = Utils.castView(
                Utils.findRequiredView(source, R.id.tv_my_coin, "field 'mTvMyCoin'"),
                R.id.tv_my_coin, "field 'mTvMyCoin'", TextView.class);
    }

    @Override
    public void unbind() {
        RankIndexFragment target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRbtnDay = null;
        target.mRbtnWeek = null;
        target.mRbtnMonth = null;
        target.mRgRank = null;
        target.mRecyclerRank = null;
        target.mSwLayout = null;
        target.mTvMyNum = null;
        target.mIvMyHeader = null;
        target.mTvMyName = null;
        target.mMyLevelView = null;
        target.mTvMyCoin = null;

        // Listeners are removed, so the views no longer hold a path back to the fragment.
        viewRbtnDay.setOnClickListener(null);
        viewRbtnDay = null;
        viewRbtnWeek.setOnClickListener(null);
        viewRbtnWeek = null;
        viewRbtnMonth.setOnClickListener(null);
        viewRbtnMonth = null;
    }
}
