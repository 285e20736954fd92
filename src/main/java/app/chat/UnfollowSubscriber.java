/*
 * On success, shows a toast and resets relationType to 0; ChatMenuListener uses it for the
 * blacklist-removal item, passing the flag on to BaseLoadingObserver.
 */
package app.chat;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.msg.ChatActivity;

import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

public class UnfollowSubscriber extends BaseLoadingObserver<Object> {

    public final ChatActivity chatActivity;

    public UnfollowSubscriber(ChatActivity chatActivity, Context context, boolean flag) {
        super(context, flag);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onNext(Object object) {
        ToastUtil.showToast(chatActivity.getString(R.string.vx));
        chatActivity.chatInfo.extInfoDto.relationType = 0;
    }
}
