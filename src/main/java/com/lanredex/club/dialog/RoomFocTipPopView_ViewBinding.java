/*
 * ButterKnife binder for RoomFocTipPopView: it assigns the photo and room-name fields and routes
 * the follow button, through a debouncing listener, to the popup's no-argument onClick. unbind
 * detaches that listener and clears every bound reference.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.CircleImageView;

public class RoomFocTipPopView_ViewBinding implements Unbinder {
  public RoomFocTipPopView target;

  public View focView;

  public RoomFocTipPopView_ViewBinding(RoomFocTipPopView target, View source) {
    this.target = target;

    View view;
    // castView checks that the found view is a CircleImageView and throws with the field name if
    // it is not.
    target.mCivPhoto = Utils.castView(Utils.findRequiredView(source, R.id.civ_photo, "field 'mCivPhoto'"), R.id.civ_photo, "field 'mCivPhoto'", CircleImageView.class);
    target.mTvRoomName = Utils.castView(Utils.findRequiredView(source, R.id.tv_room_name, "field 'mTvRoomName'"), R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sbtn_foc, "method 'onClick'");
    focView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is dropped because onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RoomFocTipPopView target = this.target;
    // target acts as the bound flag, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivPhoto = null;
    target.mTvRoomName = null;

    focView.setOnClickListener(null);
    focView = null;
  }
}
