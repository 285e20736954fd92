/*
 * Connects RoomSetActivity's fields and click handling to an inflated layout. The constructor
 * looks up each id in the source view and casts it into the matching target field. For clickable
 * ids it installs a DebouncingOnClickListener that forwards to target.onClick, keeping each such
 * view so unbind can detach it. unbind nulls the target's fields, removes those listeners and
 * clears the references, and it may run only once.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;
import com.lanredex.club.widget.SwitchItemView;

public class RoomSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings were already cleared.
   */
  public RoomSetActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  public View bgView;

  public View managerSetView;

  public View memberSetView;

  public View anchorSetView;

  public View quitUserView;

  public View backView;

  public View picView;

  public View nameView;

  public RoomSetActivity_ViewBinding(final RoomSetActivity target, View source) {
    this.target = target;

    // Reused for every lookup that needs both a field and a click listener.
    View view;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRoomPhoto = Utils.castView(Utils.findRequiredView(source, R.id.iv_room_photo, "field 'mIvRoomPhoto'"), R.id.iv_room_photo, "field 'mIvRoomPhoto'", ImageView.class);
    target.mTvRoomName = Utils.castView(Utils.findRequiredView(source, R.id.tv_room_name, "field 'mTvRoomName'"), R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    // findRequiredView throws with this description when the id is absent, and castView does the
    // same on a type mismatch, so a layout missing any listed view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_room_bg, "field 'mTvRoomBg' and method 'onClick'");
    target.mTvRoomBg = Utils.castView(view, R.id.tv_room_bg, "field 'mTvRoomBg'", TextView.class);
    this.bgView = view;
    // Every click listener forwards to the single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMore = Utils.castView(Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore'"), R.id.iv_more, "field 'mIvMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_manager_set, "field 'mTvManagerSet' and method 'onClick'");
    target.mTvManagerSet = Utils.castView(view, R.id.tv_manager_set, "field 'mTvManagerSet'", TextView.class);
    this.managerSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_set, "field 'mTvMemberSet' and method 'onClick'");
    target.mTvMemberSet = Utils.castView(view, R.id.tv_member_set, "field 'mTvMemberSet'", TextView.class);
    this.memberSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anchor_set, "field 'mTvAnchorSet' and method 'onClick'");
    target.mTvAnchorSet = Utils.castView(view, R.id.tv_anchor_set, "field 'mTvAnchorSet'", TextView.class);
    this.anchorSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_q_out_user, "field 'mTvQOutUser' and method 'onClick'");
    target.mTvQOutUser = Utils.castView(view, R.id.tv_q_out_user, "field 'mTvQOutUser'", TextView.class);
    this.quitUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwMicApply = Utils.castView(Utils.findRequiredView(source, R.id.sw_mic_apply, "field 'mSwMicApply'"), R.id.sw_mic_apply, "field 'mSwMicApply'", SwitchItemView.class);
    target.mSwRoomPassword = Utils.castView(Utils.findRequiredView(source, R.id.sw_room_password, "field 'mSwRoomPassword'"), R.id.sw_room_password, "field 'mSwRoomPassword'", SwitchItemView.class);
    // The back button, cover frame and name frame are bound for clicks only and have no field in
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_room_pic, "method 'onClick'");
    this.picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_room_name, "method 'onClick'");
    this.nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomSetActivity target = this.target;
    // A second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvRoomPhoto = null;
    target.mTvRoomName = null;
    target.mTvRoomBg = null;
    target.mIvMore = null;
    target.mTvManagerSet = null;
    target.mTvMemberSet = null;
    target.mTvAnchorSet = null;
    target.mTvQOutUser = null;
    target.mSwMicApply = null;
    target.mSwRoomPassword = null;

    // Removing the listeners drops the anonymous listeners' references to the activity before the
    // view references are cleared.
    bgView.setOnClickListener(null);
    bgView = null;
    managerSetView.setOnClickListener(null);
    managerSetView = null;
    memberSetView.setOnClickListener(null);
    memberSetView = null;
    anchorSetView.setOnClickListener(null);
    anchorSetView = null;
    quitUserView.setOnClickListener(null);
    quitUserView = null;
    backView.setOnClickListener(null);
    backView = null;
    picView.setOnClickListener(null);
    picView = null;
    nameView.setOnClickListener(null);
    nameView = null;
  }
}
