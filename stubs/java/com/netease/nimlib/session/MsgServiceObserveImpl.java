// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption;

import java.util.List;

/** MsgServiceObserve over LocalIMStore's observer registry. */
public class MsgServiceObserveImpl implements MsgServiceObserve {

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LocalIMStore.observe(LocalIMStore.RECEIVE, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        LocalIMStore.observe(LocalIMStore.RECEIPT, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        LocalIMStore.observe(LocalIMStore.STATUS, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        LocalIMStore.observe(LocalIMStore.PROGRESS, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        LocalIMStore.observe(LocalIMStore.REVOKE, observer, register);
    }

    @Override
    public void observeDeleteMsgSelf(Observer<IMMessage> observer, boolean register) {
        LocalIMStore.observe(LocalIMStore.DELETE_SELF, observer, register);
    }

    @Override
    public void observeDeleteMsgSelfBatch(Observer<List<IMMessage>> observer, boolean register) {
        LocalIMStore.observe(LocalIMStore.DELETE_SELF_BATCH, observer, register);
    }

    @Override
    public void observeDeleteSessionHistoryMsgs(Observer<List<SessionMsgDeleteOption>> observer, boolean register) {
        LocalIMStore.observe(LocalIMStore.DELETE_SESSION, observer, register);
    }
}
