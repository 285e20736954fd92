/*
 * Handles the server's reply to a gift purchase made from the chat, freeing the in-flight flag set
 * by ChatMenuListener.onGiftSelect. On success it sends a custom gift message whose remote
 * extension carries the trade's amounts and ids, closes the gift dialog and plays the gift
 * animation. A non-zero code goes to handleSendError, and an error shows a toast.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.ui.msg.ChatActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import attachment.GiftAttachment;
import app.voice.MapUtil;
import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.billing2.EventBus;
import app.room.model.EventMessage;
import app.room.model.GiftTrade;
import app.room.model.SignatureParams;
import app.network.api.BaseLoadingObserver;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Objects;

public class GiftSendSubscriber extends BaseLoadingObserver {

    public final ChatActivity chatActivity;
    public final AppGiftBean gift;

    public GiftSendSubscriber(ChatActivity chatActivity, Context context, AppGiftBean appGiftBean) {
        super(context);
        this.chatActivity = chatActivity;
        this.gift = appGiftBean;
    }

    @Override
    public void onError(ApiException apiException) {
        super.onError(apiException);
        // Cleared on error too, or onGiftSelect would ignore every later gift.
        chatActivity.initialized = false;
        ToastUtil.showToast(apiException.getMessage());

    }

    @Override
    public void onNext(Object object) {
        ApiResponse apiResponse = (ApiResponse) object;
        chatActivity.initialized = false;
        if (apiResponse.getCode() == 0) {
            // Posts an empty EventMessage on the shared EventBus subject before the message is
            // built.
            EventBus.EventBusHolder.instance.subject.onNext(new EventMessage());

            GiftTrade data = (GiftTrade) apiResponse.getData();
            // The attachment records a count of 1 and the trade's numeric id as a string.
            GiftAttachment giftAttachment = new GiftAttachment(gift.getShowGiftName(), gift.giftId,
                    gift.unionGiftId, gift.giftCoins, gift.giftStatus, gift.giftUrl, data.id + "",
                    1);
            IMMessage message = MessageBuilder.createCustomMessage(chatActivity.targetId, chatActivity.sessionType,
                    "", giftAttachment);

            HashMap map = MapUtil.newSingleEntryMap("tradeType", "1");

            String value = data.amt;
            // Strips ".00" from the amounts, e.g. "100.00" becomes "100" while "12.50" stays as
            // is.
            map.put("recCnt", value.replace(".00", ""));
            value = data.giftPrice;
            map.put("sendCnt", value.replace(".00", ""));
            String value1 = data.tradeId;
            map.put("tradeId", value1);

            // Team sessions also name the member picked in ChatMenuListener.onActivityResult,
            // taken from tempContent and tempTarget.
            if (chatActivity.sessionType == SessionTypeEnum.Team) {
                map.put("sendTeamUId", chatActivity.tempContent);
                map.put("sendTeamUName", chatActivity.tempTarget);
            }
            SignatureParams value2 = data.signalExtDto;
            if (value2 != null) {
                map.put("signalExtDto", value2.toJsonExt());
            }

            message.setRemoteExtension(map);

            chatActivity.sendMessage2(message);

            // The dialog is dismissed only after the message is handed to sendMessage2.
            Dialog dialog = chatActivity.giftDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            ChatActivity activity = chatActivity;
            AppGiftBean giftBean = gift;
            Objects.requireNonNull(activity);
            // 播放礼物动画
            if (giftBean != null && !TextUtils.isEmpty(giftBean.giftAnimationUrl)) {
                String giftAnimationUrl = giftBean.giftAnimationUrl;
                activity.mSvgaPlayerView.play(giftAnimationUrl);
            }
        } else {
            ChatActivity.handleSendError(chatActivity, apiResponse.getCode(), apiResponse.getMessage());
        }
    }
}
