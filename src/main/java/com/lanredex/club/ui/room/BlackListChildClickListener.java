/*
 * Handles a tap on a child view in a blacklisted-member row. It looks up the member at the tapped
 * index in the activity's blackList and shows a confirm-only popup whose text is built from the
 * member's nickname. It then hands confirmation to RemoveBlackConfirmListener, together with that
 * member and index.
 */
package com.lanredex.club.ui.room;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;

import app.room.PopupFactory;
import app.room.model.CustomerHead;
import app.billing2.FormatUtils;

import java.util.Locale;

public class BlackListChildClickListener implements
    BaseQuickAdapter.OnItemChildClickListener {

  public final RoomUserBlackActivity activity;

  public BlackListChildClickListener(RoomUserBlackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view,
      int i) {
    // Adapter index i is used directly on blackList because the adapter was built over that same
    // list.
    CustomerHead member = activity.blackList.get(i);
    // The formatted text is wrapped according to whether the default locale lays out
    // right-to-left.
    PopupFactory.showConfirmNoCancel(activity.context,
        FormatUtils.wrapForDirection(activity.getString(R.string.s2,
            member.customerNick),
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL),
        new RemoveBlackConfirmListener(this, member, i));
  }
}
