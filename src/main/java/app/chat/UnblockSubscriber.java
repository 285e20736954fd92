/*
 * On success, resets the chat's relationType to 0 and shows a toast; ChatMenuListener uses it for
 * the unfollow menu item.
 */
package app.chat;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.msg.ChatActivity;

import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

public class UnblockSubscriber extends BaseLoadingObserver<Object> {

    public final ChatActivity chatActivity;

    public UnblockSubscriber(ChatActivity chatActivity, Context context) {
        super(context);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onNext(Object object) {
        chatActivity.chatInfo.extInfoDto.relationType = 0;
        ToastUtil.showToast(R.string.jc);
    }
}
