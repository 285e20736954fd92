/*
 * Refreshes the room chat list after an update. If the reader has scrolled up, the update goes
 * into the unread button instead of moving the list. Otherwise the list jumps to the newest
 * message.
 */
package app.club.observer;

import android.view.View;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioRoomActivity;

import app.room.model.EmptyResult;
import app.network.api.BaseLoadingObserver;

public class AudioRoomListObserver extends BaseLoadingObserver<EmptyResult> {
    public final AudioRoomActivity activity;

    public AudioRoomListObserver(AudioRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(EmptyResult result) {
        if (activity.imAdapter != null) {
            activity.imAdapter.notifyDataSetChanged();
            if (activity.scrolledUp) {
                if (activity.unreadCount == 0) {
                    // unreadCount is a baseline item count, set once on the first update after
                    // scrolling up. Example: with 20 items the baseline is 19. Later, at 25 items,
                    // the button shows 25 - 19 = 6.
                    activity.unreadCount = activity.imAdapter.getItemCount() - 1;
                }
                int unreadMsgCounter = activity.imAdapter.getItemCount() - activity.unreadCount;
                activity.mBtnRoomMsgUnread.setText(activity.getString(R.string.sm, unreadMsgCounter));
                activity.mBtnRoomMsgUnread.setVisibility(View.VISIBLE);
            } else {
                // The last index is getItemCount() - 1.
                activity.mRcvListIm.scrollToPosition(activity.imAdapter.getItemCount() - 1);
            }
        }
    }
}
