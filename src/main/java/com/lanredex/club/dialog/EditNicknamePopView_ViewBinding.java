package com.lanredex.club.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import bindings.ButterKnifeUtils;
import bindings.ClickListener;

/**
 * View binding for EditNicknamePopView: fills the six view fields and sends the close and save
 * clicks to onClick.
 */
public class EditNicknamePopView_ViewBinding implements Unbinder {
  public EditNicknamePopView target;

  public View viewDown;

  public View viewSave;

  /**
   * Every id must exist in source; findRequiredView throws on a missing one.
   */
  public EditNicknamePopView_ViewBinding(final EditNicknamePopView target, View source) {
    this.target = target;

    View view;
    view = ButterKnifeUtils.findRequiredView(source, R.id.iv_down, "field 'mIvDown' and method 'onClick'");
    target.mIvDown = ButterKnifeUtils.castView(view, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    // Kept so unbind can clear the listener after the target field is nulled.
    viewDown = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditNickname = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.edit_nickname, "field 'mEditNickname'"), R.id.edit_nickname, "field 'mEditNickname'", EditText.class);
    target.mTvNum = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.tv_num, "field 'mTvNum'"), R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvNameT = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.tv_name_t, "field 'mTvNameT'"), R.id.tv_name_t, "field 'mTvNameT'", TextView.class);
    target.mTvNameError = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.tv_name_error_tips, "field 'mTvNameError'"), R.id.tv_name_error_tips, "field 'mTvNameError'", TextView.class);
    view = ButterKnifeUtils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = ButterKnifeUtils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditNicknamePopView target = this.target;
    // A second unbind call throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDown = null;
    target.mEditNickname = null;
    target.mTvNum = null;
    target.mTvNameT = null;
    target.mTvNameError = null;
    target.mTvSave = null;

    // Clearing listeners drops the anonymous ClickListener's reference to the popup.
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
