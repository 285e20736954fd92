/*
 * Butter Knife binding for TestActivity: it binds the header image field and gives each of the two
 * search buttons a click listener that passes the clicked view to onClick. The button views are
 * kept in fields so unbind can later remove those listeners.
 */
package com.lanredex.club.ui;

import android.view.View;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TestActivity_ViewBinding implements Unbinder {
    public TestActivity target;

    public View btnSearchView;

    public View btnSearch2View;

    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        target.mIvHeader = Utils.castView(Utils.findRequiredView(source, R.id.iv_header, "field 'mIvHeader'"), R.id.iv_header, "field 'mIvHeader'", EdgeImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that repeat too quickly before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        btnSearchView = view;

        view = Utils.findRequiredView(source, R.id.btn_search2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        btnSearch2View = view;
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeader = null;

        // Removing the listeners frees the anonymous listeners, which each hold the activity.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        btnSearch2View.setOnClickListener(null);
        btnSearch2View = null;
    }
}
