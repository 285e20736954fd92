/*
 * A bottom popup that prompts the user to follow the current room, showing its name and cover from
 * RoomRtcManager's room info. Tapping the follow button calls followRoom on the activity held by
 * the listener, then dismisses.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.widget.CircleImageView;
import com.lxj.xpopup.core.BottomPopupView;

import app.club.observer.AudioRoomCallbacks;
import app.room.model.RoomEnterResult;
import app.voice.RoomRtcManager;

/**
 * 房间关注提示
 */

public class RoomFocTipPopView extends BottomPopupView {
	@BindView(R.id.civ_photo)
	public CircleImageView mCivPhoto;
	@BindView(R.id.tv_room_name)
	public TextView mTvRoomName;

	public FocusTipListener listener;

	public RoomFocTipPopView(Context context, FocusTipListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onCreate() { // bind view here
		ButterKnife.bind(this, this);

		RoomEnterResult mRoomEnterInfo = RoomRtcManager.Holder.instance.roomInfo;
		// With no room info loaded, the name and photo keep their layout defaults.
		if (mRoomEnterInfo != null) {
			mTvRoomName.setText(mRoomEnterInfo.roomName);
			mCivPhoto.setImageUrl(mRoomEnterInfo.coverUrl);
		}
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.d1;
	}

	public interface FocusTipListener {
	}

	@OnClick(R.id.sbtn_foc)
	public void onClick() {
		// With a null listener the tap does nothing and the popup stays open.
		if (listener != null) {
			// The listener must be an AudioRoomCallbacks, the type that carries the activity.
			AudioRoomActivity activity = ((AudioRoomCallbacks) listener).activity;
			activity.followRoom();
			dismiss();
		}
	}
}
