/*
 * Observes the response to the remove-from-blacklist request. When the response code is 0, it
 * deletes the row at the confirm listener's stored position from the activity's blackList and
 * tells the adapter that one item was removed.
 */
package com.lanredex.club.ui.room;

import android.content.Context;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;

public class RemoveBlackCallback extends BaseLoadingObserver {

  public final RemoveBlackConfirmListener confirmListener;

  public RemoveBlackCallback(RemoveBlackConfirmListener confirmListener,
      Context context) {
    super(context);
    this.confirmListener = confirmListener;
  }

  @Override
  public void onNext(Object o) {
    ApiResponse response = (ApiResponse) o;
    if (response.getCode()
        == 0) {
      // The list shrinks before notifyItemRemoved so the adapter's count matches its data; a
      // nonzero code changes nothing here.
      confirmListener.childListener.activity.blackList.remove(confirmListener.position);
      confirmListener.childListener.activity.adapter.notifyItemRemoved(confirmListener.position);
    }
  }
}
