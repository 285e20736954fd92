/*
 * Connects LoginActivity's three provider buttons to its fields. Each button's clicks go through a
 * debouncing listener into the shared onClick, which tells them apart by view id. unbind reverses
 * the wiring and may run only once.
 */
package com.lanredex.club.ui.login;

import android.view.View;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.ShapeRelativeLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public View viewSrlGoogle;
    public View viewSrlFacebook;
    public View viewSrlPhone;

    /**
     * findRequiredView fails at once if the layout lacks an id. Each view is also kept here so
     * unbind can remove its listener after the target's fields are cleared.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.srl_phone, "field 'mSrlPhone' and method 'onClick'");
        target.mSrlPhone = Utils.castView(view, R.id.srl_phone, "field 'mSrlPhone'", ShapeRelativeLayout.class);
        viewSrlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.srl_google, "field 'mSrlGoogle' and method 'onClick'");
        target.mSrlGoogle = Utils.castView(view, R.id.srl_google, "field 'mSrlGoogle'", ShapeRelativeLayout.class);
        viewSrlGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.srl_facebook, "field 'mSrlFacebook' and method 'onClick'");
        target.mSrlFacebook = Utils.castView(view, R.id.srl_facebook, "field 'mSrlFacebook'", ShapeRelativeLayout.class);
        viewSrlFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSrlPhone = null;
        target.mSrlGoogle = null;
        target.mSrlFacebook = null;

        viewSrlPhone.setOnClickListener(null);
        viewSrlPhone = null;
        viewSrlGoogle.setOnClickListener(null);
        viewSrlGoogle = null;
        viewSrlFacebook.setOnClickListener(null);
        viewSrlFacebook = null;
    }
}
