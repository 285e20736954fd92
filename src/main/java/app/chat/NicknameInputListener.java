/*
 * Stores the typed remark for the chat's targetId in the local database, replacing any earlier one
 * for that id. It then publishes the RemarkBean on the app's EventBus subject so subscribers can
 * update. Empty text is stored like any other remark.
 */
package app.chat;

import com.lanredex.club.greendao.DaoManager;
import com.lanredex.club.greendao.RemarkBean;
import com.lanredex.club.ui.msg.ChatActivity;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import app.billing2.EventBus;

/**
 * Saves the remark typed for the chat's peer (stored on this device) and announces it, so the chat
 * refreshes its title.
 */
public class NicknameInputListener implements OnInputConfirmListener {
    public final ChatActivity activity;

    public NicknameInputListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text) {
        RemarkBean remark = new RemarkBean(activity.targetId, text);
        DaoManager.getInstance().getSession().getRemarkBeanDao().insertOrReplace(remark);
        EventBus.EventBusHolder.instance.subject.onNext(remark);
    }
}
