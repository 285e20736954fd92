/*
 * Butter Knife binding for TestPedActivity: the constructor finds the required PwdEditText and
 * casts it into mPwdEdit, and unbind clears it and drops the target.
 */
package com.lanredex.club.ui;

import android.view.View;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.PwdEditText;

import butterknife.internal.Utils;

public class TestPedActivity_ViewBinding implements Unbinder {
    public TestPedActivity target;

    public TestPedActivity_ViewBinding(TestPedActivity target, View source) {
        this.target = target;

        target.mPwdEdit = Utils.castView(Utils.findRequiredView(source, R.id.pwd_edit, "field 'mPwdEdit'"), R.id.pwd_edit, "field 'mPwdEdit'", PwdEditText.class);
    }

    @Override
    public void unbind() {
        TestPedActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPwdEdit = null;
    }
}
