/*
 * Binds RoomMusicUploadActivity's title and url text views and routes clicks on iv_back and
 * btn_copy to its onClick through debouncing listeners. unbind clears both fields and detaches
 * both listeners, and throws if it is called a second time.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RoomMusicUploadActivity_ViewBinding implements Unbinder {
  public RoomMusicUploadActivity target;

  /**
   * Saved views let unbind detach the click listeners, since neither back nor copy has a field in
   * the activity.
   */
  public View backView;

  public View copyView;

  public RoomMusicUploadActivity_ViewBinding(final RoomMusicUploadActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvUrl = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_url, "field 'mTvUrl'"), R.id.tv_url, "field 'mTvUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RoomMusicUploadActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvUrl = null;

    backView.setOnClickListener(null);
    backView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
