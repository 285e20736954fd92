/*
 * Handles a successful request by showing a toast and setting the chat's relationType to 1;
 * ChatMenuListener uses it for the add-follow menu item.
 */
package app.chat;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.msg.ChatActivity;

import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

public class BlockSubscriber extends BaseLoadingObserver<Object> {

    public final ChatActivity chatActivity;

    public BlockSubscriber(ChatActivity chatActivity, Context context) {
        super(context);
        this.chatActivity = chatActivity;
    }

    @Override
    public void onNext(Object object) {
        ToastUtil.showToast(R.string.lv);
        chatActivity.chatInfo.extInfoDto.relationType = 1;
    }
}
