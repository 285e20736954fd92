/*
 * Binds the views of a RoomUserInfoMorePopView layout to the target's fields. Taps on the report,
 * add-black and cancel text views all go to the target's single onClick(View), which must tell
 * them apart by view id. The constructor does every lookup at once from the given source view.
 * unbind undoes this exactly once: it nulls the target's fields and detaches each listener.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class RoomUserInfoMorePopView_ViewBinding implements Unbinder {
    public RoomUserInfoMorePopView target;
    /**
     * Kept only for views that got a click listener, so that unbind can detach it; the list view
     * has no listener and so has no such field.
     */
    public View viewTvReport;
    public View viewTvAddBlack;
    public View viewTvCancel;

    public RoomUserInfoMorePopView_ViewBinding(final RoomUserInfoMorePopView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field, if the id is missing from the source layout,
        // and castView throws if the view is not a RecyclerView. A layout change therefore fails
        // at construction rather than later.
        target.mRcvList = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onClick'");
        target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
        viewTvReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_black, "field 'mTvAddBlack' and method 'onClick'");
        target.mTvAddBlack = Utils.castView(view, R.id.tv_add_black, "field 'mTvAddBlack'", TextView.class);
        viewTvAddBlack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RoomUserInfoMorePopView target = this.target;
        // target is cleared before anything else, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvList = null;
        target.mTvReport = null;
        target.mTvAddBlack = null;
        target.mTvCancel = null;

        viewTvReport.setOnClickListener(null);
        viewTvReport = null;
        viewTvAddBlack.setOnClickListener(null);
        viewTvAddBlack = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;

    }
}
