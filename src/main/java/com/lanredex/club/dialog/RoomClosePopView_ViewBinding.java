/*
 * ButterKnife binder for RoomClosePopView: the constructor finds the three clickable views in the
 * inflated layout and routes their clicks to the popup's onClick, and unbind detaches them. Each
 * listener is a DebouncingOnClickListener, so a rapid double tap does not reach onClick twice.
 */
package com.lanredex.club.dialog;

import android.view.View;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.lanredex.club.R;

public class RoomClosePopView_ViewBinding implements Unbinder {
  public RoomClosePopView target;

  public View toSmallView;

  public View toCloseView;

  public View containerView;

  public RoomClosePopView_ViewBinding(RoomClosePopView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain all
    // three ids.
    view = Utils.findRequiredView(source, R.id.ll_to_small, "method 'onClick'");
    toSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_close, "method 'onClick'");
    toCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RoomClosePopView target = this.target;
    // target acts as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // popup.
    toSmallView.setOnClickListener(null);
    toSmallView = null;
    toCloseView.setOnClickListener(null);
    toCloseView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
