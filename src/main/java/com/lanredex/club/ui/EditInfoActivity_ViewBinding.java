/*
 * Butter Knife binding for EditInfoActivity. The constructor finds each required view in source
 * and casts it into the matching activity field. It also gives the six clickable views a
 * debouncing listener that forwards the clicked view to the activity's onClick. unbind undoes this
 * exactly once: it clears the target reference, nulls every bound field and removes the listeners,
 * and a second call throws.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  public EditInfoActivity target;

  /**
   * Clickable views are kept here as well, so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  public View ivBackView;

  public View tvRightView;

  public View layoutNickView;

  public View layoutNationView;

  public View layoutBirthdayView;

  public View layoutGenderView;

  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and puts the quoted description in its
    // message; castView does the same for a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's debounce
    // window ends, so a rapid double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one expression, and no extra reference
    // to them is kept here.
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitle = Utils.castView(Utils.findRequiredView(source, R.id.iv_title, "field 'mIvTitle'"), R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvMenu = Utils.castView(Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu'"), R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    target.mRlLayout = Utils.castView(Utils.findRequiredView(source, R.id.rl_layout, "field 'mRlLayout'"), R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mRecyclerHeader = Utils.castView(Utils.findRequiredView(source, R.id.recycler_header, "field 'mRecyclerHeader'"), R.id.recycler_header, "field 'mRecyclerHeader'", RecyclerView.class);
    target.mTvNickname = Utils.castView(Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'"), R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_nick, "field 'mLayoutNick' and method 'onClick'");
    target.mLayoutNick = Utils.castView(view, R.id.layout_nick, "field 'mLayoutNick'", RelativeLayout.class);
    layoutNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNation = Utils.castView(Utils.findRequiredView(source, R.id.tv_nation, "field 'mTvNation'"), R.id.tv_nation, "field 'mTvNation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_nation, "field 'mLayoutNation' and method 'onClick'");
    target.mLayoutNation = Utils.castView(view, R.id.layout_nation, "field 'mLayoutNation'", RelativeLayout.class);
    layoutNationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBirthday = Utils.castView(Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'"), R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_birthday, "field 'mLayoutBirthday' and method 'onClick'");
    target.mLayoutBirthday = Utils.castView(view, R.id.layout_birthday, "field 'mLayoutBirthday'", RelativeLayout.class);
    layoutBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGender = Utils.castView(Utils.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'"), R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mIvGender = Utils.castView(Utils.findRequiredView(source, R.id.iv_gender, "field 'mIvGender'"), R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    // The gender row forwards too, but onClick has no case for it.
    view = Utils.findRequiredView(source, R.id.layout_gender, "field 'mLayoutGender' and method 'onClick'");
    target.mLayoutGender = Utils.castView(view, R.id.layout_gender, "field 'mLayoutGender'", RelativeLayout.class);
    layoutGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the field can be cleared first; a repeated unbind then finds null
    // and throws.
    EditInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every view field is nulled so the activity holds no views after unbinding.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.mTvRight = null;
    target.mIvMenu = null;
    target.mRlLayout = null;
    target.mRecyclerHeader = null;
    target.mTvNickname = null;
    target.mLayoutNick = null;
    target.mTvNation = null;
    target.mLayoutNation = null;
    target.mTvBirthday = null;
    target.mLayoutBirthday = null;
    target.mTvGender = null;
    target.mIvGender = null;
    target.mLayoutGender = null;

    // Removing the listeners stops the views from referencing this binding and, through it, the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    layoutNickView.setOnClickListener(null);
    layoutNickView = null;
    layoutNationView.setOnClickListener(null);
    layoutNationView = null;
    layoutBirthdayView.setOnClickListener(null);
    layoutBirthdayView = null;
    layoutGenderView.setOnClickListener(null);
    layoutGenderView = null;
  }
}
