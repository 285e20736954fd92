/*
 * Connects RoomMorePopView's fields to views found in the given source, and sends clicks on the
 * background, music and room-set rows to target.onClick through debouncing listeners. unbind
 * reverses this: it clears the fields and detaches the three listeners, and a second call fails.
 */
package com.lanredex.club.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;
import com.lanredex.club.widget.SwitchItemView;

public class RoomMorePopView_ViewBinding implements Unbinder {
  public RoomMorePopView target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  public View bgSetView;

  public View musicView;

  public View roomSetView;

  public RoomMorePopView_ViewBinding(final RoomMorePopView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the text passed in names
    // the field for that error.
    view = Utils.findRequiredView(source, R.id.sw_bg_set, "field 'mSwBgSet' and method 'onClick'");
    target.mSwBgSet = Utils.castView(view, R.id.sw_bg_set, "field 'mSwBgSet'", SwitchItemView.class);
    bgSetView = view;
    // DebouncingOnClickListener discards rapid repeat clicks, so a double tap does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_music, "field 'mSwMusic' and method 'onClick'");
    target.mSwMusic = Utils.castView(view, R.id.sw_music, "field 'mSwMusic'", SwitchItemView.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four toggle switches are only assigned to fields; their changes reach the popup through
    // OnCheckChangeListener, not click listeners.
    target.mSwMute = Utils.castView(Utils.findRequiredView(source, R.id.sw_mute, "field 'mSwMute'"), R.id.sw_mute, "field 'mSwMute'", SwitchItemView.class);
    target.mSwHeartValue = Utils.castView(Utils.findRequiredView(source, R.id.sw_heart_value, "field 'mSwHeartValue'"), R.id.sw_heart_value, "field 'mSwHeartValue'", SwitchItemView.class);
    target.mSwGiftEffect = Utils.castView(Utils.findRequiredView(source, R.id.sw_gift_effect, "field 'mSwGiftEffect'"), R.id.sw_gift_effect, "field 'mSwGiftEffect'", SwitchItemView.class);
    target.mSwInMarquee = Utils.castView(Utils.findRequiredView(source, R.id.sw_in_effect, "field 'mSwInMarquee'"), R.id.sw_in_effect, "field 'mSwInMarquee'", SwitchItemView.class);
    view = Utils.findRequiredView(source, R.id.sw_room_set, "field 'mSwRoomSet' and method 'onClick'");
    target.mSwRoomSet = Utils.castView(view, R.id.sw_room_set, "field 'mSwRoomSet'", SwitchItemView.class);
    roomSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomMorePopView target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so any later call sees it null.
    this.target = null;

    target.mSwBgSet = null;
    target.mSwMusic = null;
    target.mSwMute = null;
    target.mSwHeartValue = null;
    target.mSwGiftEffect = null;
    target.mSwInMarquee = null;
    target.mSwRoomSet = null;

    // Detaching listeners stops the views from holding the popup through their click handlers.
    bgSetView.setOnClickListener(null);
    bgSetView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    roomSetView.setOnClickListener(null);
    roomSetView = null;
  }
}
