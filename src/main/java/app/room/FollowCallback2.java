/*
 * Handles a successful follow-related request from the user info popup. It swaps the follow button
 * image, sets the shown user's relation type to 0 and shows a toast.
 */
package app.room;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomUserInfoPopView;

import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

public class FollowCallback2 extends BaseLoadingObserver<Object> {


    public final RoomUserInfoPopView userView;


    public FollowCallback2(RoomUserInfoPopView userView) {
        this.userView = userView;
    }

    @Override
    public void onNext(Object obj) {
        userView.mSbtnFollow.setImageResource(R.drawable.dq);
        // Updating the cached relation keeps later reads of userInfo consistent with the new
        // button image.
        userView.userInfo.customerRelationType = 0;
        ToastUtil.showToast(R.string.ur);
    }
}
