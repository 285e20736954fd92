/*
 * Connects a ReportActivity to its inflated layout. The constructor looks up five required views
 * by id and casts them into the activity's fields. It also attaches debounced click listeners to
 * the back and save views, and both forward to the activity's single onClick(View). Those two
 * views are kept here so unbind can detach their listeners, and unbind may run only once.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class ReportActivity_ViewBinding implements Unbinder {
    public ReportActivity target;

    /**
     * Held only so unbind can remove its listener, because the back view has no field on the
     * activity.
     */
    public View viewBack;

    public View viewSave;

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, using the quoted description in
        // its message, and castView throws if the view is another type, so a layout mismatch fails
        // here at bind time.
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRcvList = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
        target.mEdtContent = Utils.castView(Utils.findRequiredView(source, R.id.edt_content, "field 'mEdtContent'"), R.id.edt_content, "field 'mEdtContent'", EditText.class);
        target.mEdtTvSum = Utils.castView(Utils.findRequiredView(source, R.id.edt_tv_sum, "field 'mEdtTvSum'"), R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
        target.mRcvListPic = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list_pic, "field 'mRcvListPic'"), R.id.rcv_list_pic, "field 'mRcvListPic'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        // The debouncing listener ignores further clicks until a re-enable task it posts has run,
        // so a double tap calls onClick once; the real view is passed so onClick can branch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        // A second call lands here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRcvList = null;
        target.mEdtContent = null;
        target.mEdtTvSum = null;
        target.mRcvListPic = null;

        // Each listener captured target, so removing it drops the view's reference back to the
        // activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
