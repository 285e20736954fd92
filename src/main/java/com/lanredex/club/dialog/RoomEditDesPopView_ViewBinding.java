/*
 * ButterKnife binder for RoomEditDesPopView: it assigns the editor and counter fields, wires both
 * buttons to onClick through debouncing listeners, and unbind reverses all of it. ButterKnife.bind
 * in onCreate runs this constructor, so the fields are set before the watcher code uses them.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.lanredex.club.R;

public class RoomEditDesPopView_ViewBinding implements Unbinder {
  public RoomEditDesPopView target;

  public View cancelView;

  public View okView;

  public RoomEditDesPopView_ViewBinding(RoomEditDesPopView target, View source) {
    this.target = target;

    View view;
    // castView throws if the view with this id is not an EditText, naming the field in the
    // message.
    target.mEdtContent = Utils.castView(Utils.findRequiredView(source, R.id.edt_content, "field 'mEdtContent'"), R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mTvInputCnt = Utils.castView(Utils.findRequiredView(source, R.id.tv_input_cnt, "field 'mTvInputCnt'"), R.id.tv_input_cnt, "field 'mTvInputCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RoomEditDesPopView target = this.target;
    // target acts as the bound flag, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the popup's view fields so the popup no longer holds references to the layout.
    target.mEdtContent = null;
    target.mTvInputCnt = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
