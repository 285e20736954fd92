/*
 * Connects InitProfileActivity to its layout. The constructor finds the title, list, male, female
 * and OK views, stores them in the activity's fields, and routes clicks on the male, female, OK
 * and back views to the activity's single onClick, which switches on view id. unbind runs once,
 * clearing those fields and detaching the listeners.
 */
package com.lanredex.club.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.ShapeButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InitProfileActivity_ViewBinding implements Unbinder {
    public InitProfileActivity target;

    /**
     * Held so unbind can remove their listeners; the back view has no matching field on the
     * activity.
     */
    public View viewMale;
    public View viewFemale;
    public View viewOk;
    public View viewBack;

    public InitProfileActivity_ViewBinding(final InitProfileActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source,
                R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRcvList = Utils.castView(Utils.findRequiredView(source,
                R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'",
                RecyclerView.class);
        // The iv_male and iv_female ids are stored in ImageView fields; a missing id or another
        // widget type makes the constructor fail.
        view = Utils.findRequiredView(source, R.id.iv_male,
                "field 'mSbtnMale' and method 'onClick'");
        target.mSbtnMale = Utils.castView(view, R.id.iv_male, "field 'mSbtnMale'",
                ImageView.class);
        viewMale = view;
        // Each DebouncingOnClickListener forwards the tapped view itself, so onClick can tell the
        // four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_female,
                "field 'mSbtnFemale' and method 'onClick'");
        target.mSbtnFemale = Utils.castView(view, R.id.iv_female, "field 'mSbtnFemale'",
                ImageView.class);
        viewFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sbtn_ok,
                "field 'mSbtnOk' and method 'onClick'");
        target.mSbtnOk = Utils.castView(view, R.id.sbtn_ok, "field 'mSbtnOk'",
                ShapeButton.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InitProfileActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRcvList = null;
        target.mSbtnMale = null;
        target.mSbtnFemale = null;
        target.mSbtnOk = null;

        viewMale.setOnClickListener(null);
        viewMale = null;
        viewFemale.setOnClickListener(null);
        viewFemale = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
