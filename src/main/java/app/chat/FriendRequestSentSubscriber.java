/*
 * On success, shows a toast and sets the chat's relationType to 3; ChatMenuListener uses it for
 * the blacklist-add item, passing the flag on to BaseLoadingObserver.
 */
package app.chat;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.msg.ChatActivity;

import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

public class FriendRequestSentSubscriber extends BaseLoadingObserver<Object> {

    public final ChatActivity chatActivity;

    public FriendRequestSentSubscriber(ChatActivity chatActivity, Context context, boolean flag) {
        super(context, flag);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onNext(Object object) {
        ToastUtil.showToast(chatActivity.getString(R.string.vv));
        chatActivity.chatInfo.extInfoDto.relationType = 3;
    }
}
