/*
 * A centered popup offering three choices when leaving a voice room: minimize to the background,
 * leave the room, or tap the surrounding area to cancel. ButterKnife wires the three views to
 * onClick in onCreate, and onClick branches on the view id. Both room choices require the stored
 * listener to be an AudioRoomActivity.AudioRoomCloseListener, whose activity they finish.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lxj.xpopup.core.CenterPopupView;

import app.room.model.FloatViewState;
import app.billing2.EventBus;
import app.voice.RoomRtcManager;

/**
 * 房间关闭
 */

public class RoomClosePopView extends CenterPopupView {
	public CloseListener closeListener;

	public RoomClosePopView(Context context, CloseListener listener) {
		super(context);
		this.closeListener = listener;
	}

	@Override
	public void onCreate() { // bind view here
		ButterKnife.bind(this, this);
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.d3;
	}


	@OnClick
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_to_small: // 隐藏页面到后台
				if (closeListener != null) {
					AudioRoomActivity.AudioRoomCloseListener roomCloseListener = (AudioRoomActivity.AudioRoomCloseListener) closeListener;
					// Publishes a FloatViewState(true) on the shared event bus before the activity
					// finishes; unlike the close branch, leaveRoom is not called here.
					EventBus.EventBusHolder.instance.subject.onNext(new FloatViewState(true));
					roomCloseListener.activity.finish();
				}
				// Dismissal runs even with a null listener, so the popup closes without touching
				// the room.
				dismiss();
				break;
			case R.id.ll_to_close: // 退出房间
				if (closeListener != null) {
					AudioRoomActivity.AudioRoomCloseListener roomCloseListener = (AudioRoomActivity.AudioRoomCloseListener) closeListener;
					// Leaves the RTC room (which also clears its state) before the activity finishes.
					RoomRtcManager.Holder.instance.leaveRoom();
					roomCloseListener.activity.finish();
				}
				dismiss();
				break;
			case R.id.fl_container: // 点击周围区域
				dismiss();
				break;
		}
	}

	/**
	 * Has no methods; onClick casts it to the activity's listener type to reach the activity.
	 */
	public interface CloseListener {
	}
}
