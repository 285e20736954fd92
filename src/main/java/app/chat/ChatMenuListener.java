/*
 * Handles the chat screen's menu and result callbacks, all acting on one ChatActivity. A Boolean
 * result switches the input bar into voice mode or shows a toast. An activity result either sends
 * a recorded video or stores a picked member's id and name. A menu choice opens a profile, a
 * nickname editor or a report screen, or sends one of four relation requests, and a gift choice
 * buys one gift for the chat partner. Each network call is wrapped by RequestWrapperH, subscribed
 * and registered with addSubscription.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lanredex.club.R;
import com.lanredex.club.dialog.GiftStoreDialog;
import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.ui.ReportActivity;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lanredex.club.ui.msg.ChatActivity;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.billing2.AppUtils;
import app.network.api.ApiClient;
import app.room.model.ApiResponse;
import app.room.model.GiftTrade;
import app.billing2.FileMd5Util;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.util.ToastUtil;

/**
 * 聊天页面菜单中的一些事件
 */
public final class ChatMenuListener implements ActivityResultCallback, Consumer, OnSelectListener,
        GiftStoreDialog.Builder.GiftSelectListener {

    public final ChatActivity chatActivity;

    public ChatMenuListener(ChatActivity activity, int i) {
        this.chatActivity = activity;
    }

    @Override
    public void accept(Object o) {
        ChatActivity chatArg = chatActivity;
        Boolean aBoolean = (Boolean) o;
        Comparator<IMMessage> comparator = ChatActivity.MESSAGE_TIME_COMPARATOR;
        Objects.requireNonNull(chatArg);
        // true swaps the text input for the record button: the keyboard icon and record button are
        // shown, the text field and the emoji, send and audio icons are hidden, and the emoji
        // panel is closed.
        if (aBoolean) {
            chatArg.mIvKeyboard.setVisibility(View.VISIBLE);
            chatArg.mBtnRec.setVisibility(View.VISIBLE);
            chatArg.mEditTextMessage.setVisibility(View.GONE);
            chatArg.mIvEmoji.setVisibility(View.GONE);
            chatArg.mIvSend.setVisibility(View.GONE);
            chatArg.mIvAudio.setVisibility(View.GONE);
            chatArg.setEmojiPanelVisible(false);
        } else {
            ToastUtil.showToast(R.string.qw);
        }
    }

    @Override
    public void onActivityResult(Object o) {
        ChatActivity chatArg = chatActivity;
        ActivityResult result = (ActivityResult) o;
        Comparator<IMMessage> comparator = ChatActivity.MESSAGE_TIME_COMPARATOR;
        Objects.requireNonNull(chatArg);
        // Any other result code is ignored, leaving both video and picked-member state untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent2 = result.getData();
            String videoPath = intent2.getStringExtra("videoPath");
            if (!TextUtils.isEmpty(videoPath)) { // 视频

                File videoFile = new File(videoPath);

                // MediaPlayer is used only to read duration and size; if it cannot be created
                // these stay 0 and the video is still sent.
                MediaPlayer mediaPlayer = null;
                try {
                    mediaPlayer = MediaPlayer.create(chatArg, Uri.fromFile(videoFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long duration = (mediaPlayer == null) ? 0 : mediaPlayer.getDuration();
                int videoHeight = (mediaPlayer == null) ? 0 : mediaPlayer.getVideoHeight();
                int videoWidth = (mediaPlayer == null) ? 0 : mediaPlayer.getVideoWidth();
                // Released right after probing so the player is not held while the message is
                // sent.
                if (mediaPlayer != null) mediaPlayer.release();
                // The MD5 stays null when reading the file fails; the message is built anyway.
                String videoMd5 = null;
                try {
                    videoMd5 = FileMd5Util.getFileMd5(videoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                IMMessage message = MessageBuilder.createVideoMessage(chatArg.targetId, chatArg.sessionType,
                        videoFile, duration, videoWidth, videoHeight, videoMd5);

                // As with audio, the server call with the video marker decides whether the message
                // is sent; ExtensionSendSubscriber adds the returned extension and sends it.
                Flowable observable0 = chatArg.apiClient.sendMessage(chatArg.targetId, "##video##", 0);
                Flowable observable = RequestWrapperH.wrapWithHandlerH(observable0);
                ExtensionSendSubscriber subscriber = new ExtensionSendSubscriber(chatArg, message);
                observable.subscribe(subscriber);
                chatArg.addSubscription(subscriber);
            } else {
                // Without a video path the result is taken as a picked member: tempContent gets
                // the id and tempTarget the name. GiftSendSubscriber reads both in team sessions.
                chatArg.tempContent = intent2.getStringExtra("customerId");
                chatArg.tempTarget = intent2.getStringExtra("nicKName");
                // An empty name falls back to the id, e.g. id "123" with no name gives tempTarget
                // "123".
                if (!TextUtils.isEmpty(chatArg.tempContent) && TextUtils.isEmpty(chatArg.tempTarget))
                    chatArg.tempTarget = chatArg.tempContent;
            }
        }
    }

    @Override
    public void onSelect(int position, String menuText) {
        ChatActivity chatArg = chatActivity;
        Comparator<IMMessage> comparator = ChatActivity.MESSAGE_TIME_COMPARATOR;
        Objects.requireNonNull(chatArg);

        // Branches compare the visible menu text with string resources, so the item order in the
        // menu does not matter, but the labels must match the resources exactly.
        if (menuText.equals(AppUtils.getStringRes(R.string.b9))) {
            HomepageActivity.start(chatArg.context, chatArg.targetId, true);
        } else if (menuText.equals(AppUtils.getStringRes(R.string.b_))) {
            PopupInfo popupConfig = new PopupInfo();
            // The editor stays open on outside touches but closes on back, opens the soft keyboard
            // and focuses its field.
            popupConfig.isDismissOnTouchOutside = Boolean.FALSE;
            popupConfig.autoOpenSoftInput = true;
            popupConfig.isDismissOnBackPressed = Boolean.TRUE;
            popupConfig.hasShadowBg = false;
            popupConfig.autoFocusEditText = true;

            popupConfig.xPopupCallback = new ChatPopupCallback(chatArg);

            String inputTitle = AppUtils.getStringRes(R.string.s1);
            String bindValue = chatArg.chatInfo.customerCommonViewDto.nickName;
            String confirmText = AppUtils.getStringRes(R.string.mq);
            NicknameInputListener inputConfirmListener = new NicknameInputListener(chatArg);

            InputConfirmPopupView inputConfirmPopupView = new InputConfirmPopupView(chatArg, 0);

            inputConfirmPopupView.title = inputTitle;
            inputConfirmPopupView.content = null;
            inputConfirmPopupView.hint = confirmText;
            // The R.string.mq text is set as the hint, and the field is prefilled with the
            // partner's current nickname.
            inputConfirmPopupView.inputContent = bindValue;
            inputConfirmPopupView.cancelListener = null;
            inputConfirmPopupView.inputConfirmListener = inputConfirmListener;

            inputConfirmPopupView.popupInfo = popupConfig;

            // Kept on the activity as inputPopup, giving other code a handle to this popup.
            chatArg.inputPopup = inputConfirmPopupView;
            inputConfirmPopupView.show();

        } else if (menuText.equals(AppUtils.getStringRes(R.string.ba))) {
            ReportActivity.start(chatArg.context, chatArg.targetId, true);
        } else if (menuText.equals(AppUtils.getStringRes(R.string.b6))) {
            // The block, unblock, follow and unfollow branches follow one pattern: wrap the
            // request with the H and then the L handler, subscribe, and register the subscriber
            // with the activity. The subscriber sets relationType on success.
            Flowable observable0 = chatArg.apiClient.addCustomerBlackList(AppUtils.accessId, chatArg.targetId);
            Flowable observable1 = RequestWrapperH.wrapWithHandlerH(observable0);
            Flowable observable = RequestWrapperL.wrapWithHandlerL(observable1);
            // On success the blacklist add sets relationType to 3 and shows a toast.
            FriendRequestSentSubscriber subscriber = new FriendRequestSentSubscriber(chatArg, chatArg.context, false);
            observable.subscribe(subscriber);
            chatArg.addSubscription(subscriber);
        } else if (menuText.equals(AppUtils.getStringRes(R.string.b7))) {
            Flowable observable0 = chatArg.apiClient.cancelBlackList(AppUtils.accessId, chatArg.targetId);
            Flowable observable1 = RequestWrapperH.wrapWithHandlerH(observable0);
            Flowable observable = RequestWrapperL.wrapWithHandlerL(observable1);
            // On success the blacklist removal resets relationType to 0.
            UnfollowSubscriber subscriber = new UnfollowSubscriber(chatArg, chatArg.context, false);
            observable.subscribe(subscriber);
            chatArg.addSubscription(subscriber);
        } else if (menuText.equals(AppUtils.getStringRes(R.string.b8))) {
            Flowable observable0 = chatArg.apiClient.addFollow(AppUtils.accessId, chatArg.targetId);
            Flowable observable1 = RequestWrapperH.wrapWithHandlerH(observable0);
            Flowable observable = RequestWrapperL.wrapWithHandlerL(observable1);
            // On success the follow sets relationType to 1.
            BlockSubscriber subscriber = new BlockSubscriber(chatArg, chatArg.context);
            observable.subscribe(subscriber);
            chatArg.addSubscription(subscriber);

        } else if (menuText.equals(AppUtils.getStringRes(R.string.bb))) {
            Flowable observable0 = chatArg.apiClient.cancelFollow(AppUtils.accessId, chatArg.targetId);
            Flowable observable1 = RequestWrapperH.wrapWithHandlerH(observable0);
            Flowable observable = RequestWrapperL.wrapWithHandlerL(observable1);
            // On success the unfollow resets relationType to 0.
            UnblockSubscriber subscriber = new UnblockSubscriber(chatArg, chatArg.context);
            observable.subscribe(subscriber);
            chatArg.addSubscription(subscriber);
        }
    }

    /**
     * A gift chosen in the chat's gift panel is bought for the chat partner, one of it; the trade
     * the server answers goes to GiftSendSubscriber, which sends the gift message. A choice made
     * while a send is under way is ignored.
     */
    @Override
    public void onGiftSelect(AppGiftBean gift) {
        // initialized acts as an in-flight flag here; GiftSendSubscriber clears it in both onNext
        // and onError, so a failed purchase does not lock out later gifts.
        if (chatActivity.initialized) {
            return;
        }
        chatActivity.initialized = true;
        HashMap<String, Object> map = new HashMap<>();
        // The multi-customer endpoint is given a one-element recipient list, a source type of 2
        // and a count of 1.
        map.put("gainCustomerIds", Collections.singletonList(chatActivity.targetId));
        map.put("giftGivingSourceType", 2);
        map.put("giftId", gift.giftId);
        map.put("giftNum", 1);
        ApiClient client = chatActivity.apiClient;
        Flowable<ApiResponse<GiftTrade>> observable = client.api.fetchGiftTradeList(
                client.buildPostBody("customer/gift/sendGiftToMultiCustomer", AppUtils.getGson().toJson(map)))
                .map(response -> {
                    ApiResponse<GiftTrade> one = new ApiResponse<>();
                    one.setCode(response.getCode());
                    one.setMessage(response.getMessage());
                    List<GiftTrade> trades = response.getData();
                    one.setData(trades == null || trades.isEmpty() ? null : trades.get(0));
                    return one;
                });
        GiftSendSubscriber subscriber = new GiftSendSubscriber(chatActivity, chatActivity.context, gift);
        // Only the H wrapper is applied here, unlike the relation requests, which also get the L
        // wrapper.
        RequestWrapperH.wrapWithHandlerH(observable).subscribe(subscriber);
        chatActivity.addSubscription(subscriber);
    }
}
