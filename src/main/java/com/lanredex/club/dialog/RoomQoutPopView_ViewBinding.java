/*
 * Wires only the three buttons of RoomQoutPopView, each through a debouncing listener that calls
 * target.onClick. No fields are assigned on the target. unbind detaches the listeners, and a
 * second call fails.
 */
package com.lanredex.club.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;

public class RoomQoutPopView_ViewBinding implements Unbinder {
  public RoomQoutPopView target;

  /**
   * Each button view is kept only so that unbind can remove its listener.
   */
  public View twoDayView;

  public View foreverView;

  public View cancelView;

  public RoomQoutPopView_ViewBinding(final RoomQoutPopView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with a message naming onClick.
    view = Utils.findRequiredView(source, R.id.sbtn_2day, "method 'onClick'");
    twoDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_ever, "method 'onClick'");
    foreverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is checked directly, with no local copy, since unbind has no target fields to
    // clear afterwards.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing the listeners releases the popup from the views' click handlers.
    twoDayView.setOnClickListener(null);
    twoDayView = null;
    foreverView.setOnClickListener(null);
    foreverView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
