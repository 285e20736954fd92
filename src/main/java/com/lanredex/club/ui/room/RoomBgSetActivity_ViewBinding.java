/*
 * Binds RoomBgSetActivity's tab layout and pager by id and sends clicks on iv_back to the
 * activity's no-argument onClick. unbind clears both fields and the back listener, and it throws
 * if called twice.
 */
package com.lanredex.club.ui.room;

import android.view.View;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.widget.RtlViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoomBgSetActivity_ViewBinding implements Unbinder {
    public RoomBgSetActivity target;

    /**
     * Kept only so that unbind can remove the back button's listener.
     */
    public View ivBackView;

    public RoomBgSetActivity_ViewBinding(final RoomBgSetActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.c_table, "field 'mCTable'");
        target.mCTable = Utils.castView(view, R.id.c_table, "field 'mCTable'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.vp_view, "field 'mVpView'");
        target.mVpView = Utils.castView(view, R.id.vp_view, "field 'mVpView'", RtlViewPager.class);
        // iv_back has no activity field, so this is the only reference kept for clean-up. Its
        // clicks are debounced and call the parameterless onClick.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        RoomBgSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCTable = null;
        target.mVpView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
