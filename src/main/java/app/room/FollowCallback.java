/*
 * On a successful follow, updates the open user card in place: follow icon, relation type and a
 * toast.
 */
package app.room;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomUserInfoPopView;

import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

/**
 * The follow request from a user card went through: the follow button shows the followed icon,
 * the relation type becomes 1 (following) and a toast says so.
 */
public class FollowCallback extends BaseLoadingObserver<Object> {

    public final RoomUserInfoPopView userView;

    public FollowCallback(RoomUserInfoPopView userView, Context context) {
        super(context);
        this.userView = userView;
    }

    @Override
    public void onNext(Object obj) {
        userView.mSbtnFollow.setImageResource(R.drawable.dn);
        // Setting the type to 1 keeps the card's stored state in step with the icon without
        // fetching the user again.
        userView.userInfo.customerRelationType = 1;
        ToastUtil.showToast(R.string.dialogs_followed);
    }
}
