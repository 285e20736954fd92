/*
 * Connects an EditNicknamePopView to its layout. The constructor finds and casts each required
 * view into the popup's fields, and gives the close and save views a debouncing listener that
 * forwards to onClick. unbind clears those fields, removes both listeners and may run only once.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class EditNicknamePopView_ViewBinding implements Unbinder {
  public EditNicknamePopView target;

  /**
   * Held only so unbind can remove the listeners after the popup's fields are nulled.
   */
  public View viewDown;

  public View viewSave;

  public EditNicknamePopView_ViewBinding(final EditNicknamePopView target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with a message naming the field.
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'mIvDown' and method 'onClick'");
    target.mIvDown = Utils.castView(view, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    viewDown = view;
    // Rapid repeat taps are dropped before the view reaches onClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditNickname = Utils.castView(Utils.findRequiredView(source, R.id.edit_nickname, "field 'mEditNickname'"), R.id.edit_nickname, "field 'mEditNickname'", EditText.class);
    target.mTvNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_num, "field 'mTvNum'"), R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvNameT = Utils.castView(Utils.findRequiredView(source, R.id.tv_name_t, "field 'mTvNameT'"), R.id.tv_name_t, "field 'mTvNameT'", TextView.class);
    target.mTvNameError = Utils.castView(Utils.findRequiredView(source, R.id.tv_name_error_tips, "field 'mTvNameError'"), R.id.tv_name_error_tips, "field 'mTvNameError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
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
    EditNicknamePopView target = this.target;
    // target is cleared first, so a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDown = null;
    target.mEditNickname = null;
    target.mTvNum = null;
    target.mTvNameT = null;
    target.mTvNameError = null;
    target.mTvSave = null;

    // Detaching the listeners stops taps from reaching a popup whose view fields are now null.
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
