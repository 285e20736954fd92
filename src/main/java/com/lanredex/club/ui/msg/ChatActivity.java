/*
 * Runs a chat screen for one IM session (P2P unless the intent says otherwise). It loads history
 * from the NIM SDK into a RecyclerView, keeps that list current through SDK observers, and sends
 * text, image and gift messages. initView reads the target and optional anchor time, registers the
 * observers (onDestroy unregisters them through the same registerObservers call) and builds
 * MessageAdapter over the `messages` list, after which MessageLoader pages messages in 20 at a
 * time. Typed text passes a server text check and a server send request before the SDK message is
 * built; a picked image is shown at once and then uploaded.
 */
package com.lanredex.club.ui.msg;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.dialog.GiftStoreDialog;
import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.greendao.DaoManager;
import com.lanredex.club.greendao.RemarkBean;
import com.lanredex.club.greendao.UserIMBean;
import com.lanredex.club.nim.emoji.EmoticonPickerView;
import com.lanredex.club.widget.ShapeButton;
import com.lanredex.club.widget.SvgaPlayerView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption;
import com.netease.nimlib.session.MessageReceiptHelper;

import app.room.model.ApiResponse;
import app.room.model.CustomerInfoDto;
import app.room.model.EventMessage;
import app.room.model.SignatureParams;
import app.room.model.TapeChatInfo;
import app.room.model.TextCheckResult;
import app.room.model.TranslationResult;

import app.room.DataMapBuilder;
import app.room.PopupFactory;
import app.room.SingleMapBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import com.lxj.xpopup.core.PopupInfo;

import attachment.GiftAttachment;

import app.network.api.FreezeConfirmListener;
import app.callbacks.RequestWrapperL;
import app.callbacks.RequestWrapperH;

import app.chat.NoOpPopupCallback;

import app.adapter.MessageAdapter;

import app.chat.ChatMenuListener;
import app.chat.CheckRetryListener;
import app.chat.EmojiTextWatcher;
import app.chat.IgnoreRequestCallback;
import app.chat.KeyboardDismissListener;
import app.chat.NotifyItemRunnable;
import app.chat.RefreshRunnable;
import app.chat.SendNotificationCallback;
import app.chat.UploadCallback;
import app.chat.VoiceButtonTouchListener;

import app.billing2.AndroidUtils;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.handler.LoginHelper;
import app.billing2.SpStorage;

import app.base.BaseActivity;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.SchedulerTransformer;

import app.upload.OssUploader;

import com.luck.picture.lib.entity.LocalMedia;

import app.image.ThumbnailLoader;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.chat.PermissionRequester;

import app.util.ToastUtil;

import androidx.activity.result.contract.ActivityResultContracts;

import app.adapter.LoadMoreView;

import app.adapter.LoadMoreAdapter;

import usercache.UserInfoCache;
import usercache.UsersListener;

import app.chat.ChatEventHub;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

/**
 * Callbacks in this class find items by uuid, either in `messages` (indexOfMessage) or in
 * messageAdapter.data (removeMessage, the delete observers). The fields targetId and sessionType,
 * both set in initView, decide which SDK events count as belonging to this screen.
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_menu)
    public ImageView mIvMenu;
    @BindView(R.id.ll_tip_container)
    public LinearLayout mLlTipContainer;
    @BindView(R.id.tv_timer_tip)
    public TextView mTvTimerTip;
    @BindView(R.id.ll_btm)
    public LinearLayout mLlBtm;
    @BindView(R.id.cl_container)
    public ConstraintLayout mClContainer;
    @BindView(R.id.btn_rec)
    public Button mBtnRec;
    @BindView(R.id.editTextMessage)
    public EditText mEditTextMessage;
    @BindView(R.id.iv_emoji)
    public ImageView mIvEmoji;
    @BindView(R.id.iv_keyboard)
    public ImageView mIvKeyboard;
    @BindView(R.id.iv_audio)
    public ImageView mIvAudio;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.iv_send)
    public ImageView mIvSend;
    @BindView(R.id.rl_input)
    public RelativeLayout mRlInput;
    @BindView(R.id.emo_view)
    public EmoticonPickerView mEmoView;
    @BindView(R.id.svga_player)
    public SvgaPlayerView mSvgaPlayerView;
    @BindView(R.id.fl_rec_container)
    public FrameLayout mFlRecContainer;
    @BindView(R.id.cm_timer)
    public Chronometer mCmTimer;
    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;
    @BindView(R.id.btn_gf)
    public ShapeButton mBtnGf;

    /**
     * Only targetId and the P2P session type are put in the intent. No anchorTime extra is set, so
     * a chat opened this way starts in normal mode and loads backward from the newest message.
     */
    public static void start(Context context, String account) {
        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
        int sessionTypeEnum = sessionType.getValue();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("targetId", account);
        intent.putExtra("sessionType", sessionTypeEnum);
        context.startActivity(intent);
    }

    /**
     * Peer profile and relation data from loadChatViewInfo; every response overwrites it, even
     * with null. While it is null, the menu button re-requests it instead of opening the menu.
     */
    public CustomerInfoDto chatInfo;
    public boolean recording;
    /**
     * Set to true by the MessageLoader constructor after its first local query and cleared at the
     * start of queryCallback; while it is true, queryMessages drops requests.
     */
    public boolean loadingMore;
    public String targetId;
    public String tempTarget;
    public String tempContent;
    public GiftStoreDialog giftDialog;
    public SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    public String draftText = "";
    /**
     * Read from the intent; a non-zero value turns on anchorMode, which adds the load-more footer
     * for newer messages. When the list is empty, the query anchor is an empty message at this
     * time.
     */
    public long anchorTime;
    public boolean anchorMode;
    /**
     * Cutoff time stored by updateFreezeTime; after every page, queryCallback calls
     * updateFreezeTime with this value again so newly loaded older messages are pruned too.
     */
    public long freezeTime;
    /**
     * Re-entry guard for updateFreezeTime; it is only true while that method is walking the list.
     */
    public boolean loadingFreeze;
    public boolean initialized = false;
    public MessageAdapter messageAdapter; // 消息适配器
    public List<IMMessage> messages; // 消息列表
    /**
     * Wall-clock time of the last send tap that passed the two-second throttle in onClick.
     */
    public long lastSendTime;
    public InputConfirmPopupView inputPopup;
    public boolean inputEnabled;
    public boolean recordStarted;
    /**
     * Used by isTouchOutside, where a gap of more than 40 between it and the touch y counts as
     * outside.
     */
    public int keyboardHeight;
    public AudioRecorder audioRecorder;

    /**
     * Handles incoming SDK messages. Messages from other sessions are skipped, and so are file
     * attachments that are not video, audio or image. Each accepted message is appended to
     * `messages`, and gift messages also play their animation. The list is then re-sorted by time
     * and redrawn.
     */
    public Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages == null || imMessages.size() == 0) {
                return;
            }
            // `last` records whether the user was already at the bottom before the new items
            // arrive. Example: with 10 messages and one fetch-more header, the last position is
            // 10, so `last` is true only when item 10 is fully visible.
            int lastVisiblePosition = ((LinearLayoutManager) mRcvList.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            boolean last = lastVisiblePosition >= messageAdapter.data.size() + messageAdapter.getFetchMoreViewCount() - 1;
            boolean hasRemind = false;
            List<IMMessage> msgs = new ArrayList<>(imMessages.size());
            for (IMMessage imMessage : imMessages) {
                if (!isCurrentSession(imMessage)) {
                    continue;
                }
                // An outgoing message whose remote extension has missCall equal to "1" is deleted
                // from local history and never shown.
                if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                    Map<String, Object> remoteExt = imMessage.getRemoteExtension();
                    if (remoteExt != null) {
                        if ("1".equals(String.valueOf(remoteExt.get("missCall")))) {
                            // 刪除该条记录
                            NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
                            continue;
                        }
                    }
                }
                if (imMessage.getAttachment() instanceof GiftAttachment) {
                    GiftAttachment giftAttachment = (GiftAttachment) imMessage.getAttachment();
                    // 处理接受到礼物
                    // 查询对应的礼物并播放
                    AppGiftBean gift = DaoManager.getGift(giftAttachment.giftId);
                    if (gift == null) {
                        gift = DaoManager.getGiftByUid(giftAttachment.unionGiftId);
                    }
                    if (gift == null) {
                        gift = DaoManager.getGiftByUrl(giftAttachment.giftUrl);
                    }
                    if (gift != null && !TextUtils.isEmpty(gift.giftAnimationUrl)) {
                        String giftAnimationUrl = gift.giftAnimationUrl;
                        mSvgaPlayerView.play(giftAnimationUrl);
                    }
                }
                // Only generic file attachments are dropped here; video, audio and image
                // attachments extend FileAttachment and still pass through.
                if (imMessage.getAttachment() instanceof FileAttachment) {
                    if (!(imMessage.getAttachment() instanceof VideoAttachment) && !(imMessage.getAttachment() instanceof AudioAttachment) && !(imMessage.getAttachment() instanceof ImageAttachment)) {
                        continue;
                    }
                }
                messages.add(imMessage);
                msgs.add(imMessage);
                hasRemind = true;
            }
            // Appended messages can be older than ones already shown, so the whole list is
            // re-sorted by time and fully redrawn. Collections.sort is stable, so messages with
            // equal times keep their order.
            if (hasRemind) {
                if (messages.size() != 0) {
                    Collections.sort(messages, MESSAGE_TIME_COMPARATOR);
                }
                messageAdapter.notifyDataSetChanged();
            }
            // Called even when no message was accepted, with an empty list in that case.
            messageAdapter.prepareMessages(msgs, false, true);
            // The check uses the last message of the raw batch, not the last accepted one. If the
            // user had scrolled up to read history, `last` is false and the position is kept.
            if (isCurrentSession(imMessages.get(imMessages.size() - 1)) && last) {
                scrollToBottom();
            }
            // Runs for every batch, so the read receipt always follows the newest incoming message
            // in `messages`.
            sendReceiptForLast();
        }
    };

    /**
     * Replaces the stored copy of a message whose send status changed, found by uuid, so the
     * adapter draws the new status. Messages not in `messages` are ignored.
     */
    public Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            if (isCurrentSession(imMessage)) {
                int index = indexOfMessage(imMessage.getUuid());
                if (index >= 0 && index < messages.size()) {
                    messages.set(index, imMessage);
                    List<IMMessage> list = new ArrayList<>(1);
                    list.add(imMessage);
                    messageAdapter.prepareMessages(list, false, true);

                    // The item refresh is posted to the main handler instead of running directly
                    // inside the SDK callback.
                    NotifyItemRunnable runnable = new NotifyItemRunnable(ChatActivity.this, index);
                    AppUtils.mainHandler.post(runnable);
                }
            }
        }
    };

    /**
     * 文件上传进度观察者
     */
    public Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
        // Stores upload progress as a 0–1 fraction keyed by uuid in the adapter's progressMap,
        // then refreshes that row. Example: 512 of 2048 bytes transferred gives 0.25.
        @Override
        public void onEvent(AttachmentProgress progress) {
            int index = indexOfMessage(progress.getUuid());
            if (index >= 0 && index < messages.size()) {
                IMMessage message = messages.get(index);
                float value = (float) progress.getTransferred() / progress.getTotal();
                messageAdapter.progressMap.put(message.getUuid(), Float.valueOf(value));

                NotifyItemRunnable runnable = new NotifyItemRunnable(ChatActivity.this, index);
                AppUtils.mainHandler.post(runnable);
            }
        }
    };

    /**
     * Only the session id is compared with targetId, not the session type. The revoked message is
     * removed with deleteVisible and notifyRemoved both false.
     */
    public Observer<RevokeMsgNotification> revokeObserver = new Observer<RevokeMsgNotification>() {
        @Override
        public void onEvent(RevokeMsgNotification imMessageRevokedNotification) {
            if (imMessageRevokedNotification != null && imMessageRevokedNotification.getMessage() != null) {
                IMMessage message = imMessageRevokedNotification.getMessage();
                if (targetId.equals(message.getSessionId())) {
                    removeMessage(message, false, false);
                }
            }
        }
    };

    /**
     * Has no overridden methods; registerObservers adds it to and removes it from ChatEventHub's
     * listener list together with the SDK observers.
     */
    public ChatEventHub.Listener cacheListener = new ChatEventHub.Listener() {
    };

    /**
     * Forwards to removeMessage with deleteVisible and notifyRemoved both true, which also deletes
     * the local history entry and moves the read marker.
     */
    public Observer<IMMessage> deleteObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // delete message in a session
            removeMessage(message, true, true);
        }
    };

    /**
     * Inside onEvent, the parameter `messages` is the deleted batch and shadows the field. The
     * shown list is reached as ChatActivity.this.messages, named existingMsgs below.
     */
    public Observer<List<IMMessage>> batchDeleteObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            NIMClient.getService(MsgService.class).deleteChattingHistory(messages, true);

            // Collects the batch messages whose uuid is not among the shown ones, and
            // updateReadReceipt runs over that list.
            List<IMMessage> remainingMsgs = new ArrayList<IMMessage>();
            Collection<IMMessage> existingMsgs = ChatActivity.this.messages;

            Set<String> existUuids;

            if (existingMsgs == null || existingMsgs.isEmpty()) {
                existUuids = new HashSet<>(0);
            } else {
                // Initial capacity is twice the item count. With 5 messages it is 10, which holds
                // 7 entries at HashSet's default 0.75 load factor without resizing.
                existUuids = new HashSet<>(existingMsgs.size() << 1);
                for (IMMessage m : existingMsgs) {
                    existUuids.add(m.getUuid());
                }
            }

            for (IMMessage m : messages) {
                if (!existUuids.contains(m.getUuid())) {
                    remainingMsgs.add(m);
                }
            }
            updateReadReceipt(remainingMsgs);

            MessageAdapter adapter = messageAdapter;
            if (messages.size() != 0) {
                List<Integer> positions = new ArrayList<>(messages.size());
                Set<String> deletedUuids;
                if (messages.isEmpty()) {
                    deletedUuids = new HashSet<>(0);
                } else {
                    deletedUuids = new HashSet<>(messages.size() << 1);
                    for (IMMessage m : messages) {
                        deletedUuids.add(m.getUuid());
                    }
                }
                // Positions are collected in ascending order over the adapter's data, each uuid
                // match counted once per matching row, so the reverse loop below removes from the
                // highest position first.
                List<IMMessage> data = adapter.data;
                int position = 0;
                for (IMMessage m : data) {
                    if (deletedUuids.contains(m.getUuid())) {
                        positions.add(position);
                    }
                    position++;
                }
                // 倒序移除，避免下标错位
                for (int k = positions.size() - 1; k >= 0; k--) {
                    int index = positions.get(k);
                    IMMessage removed = data.get(index);
                    adapter.remove(index);
                    adapter.dispatchItemRemoved(removed, index);
                }
            }
        }
    };

    /**
     * Handles "delete history before a time" events. For this P2P target, local history from 0 to
     * the option's time is deleted, and rows with a positive time earlier than that are removed
     * from the adapter.
     */
    public Observer<List<SessionMsgDeleteOption>> sessionDeleteObserver = new Observer<List<SessionMsgDeleteOption>>() {
        @Override
        public void onEvent(List<SessionMsgDeleteOption> deleteOptions) {
            for (SessionMsgDeleteOption option : deleteOptions) {
                String sessionId = option.getSessionId();
                SessionTypeEnum sessionType = option.getSessionType();
                long baseTime = option.getTime();

                if (targetId.equals(sessionId) && SessionTypeEnum.P2P == sessionType) {
                    NIMClient.getService(MsgService.class).deleteRangeHistory(sessionId, sessionType, 0, baseTime);

                    if (baseTime > 0 && 0 < baseTime) {
                        MessageAdapter adapter = messageAdapter;

                        List<IMMessage> t = adapter.data;
                        if (t != null && !t.isEmpty()) {
                            // Walking backward from the end keeps the indexes of the rows not yet
                            // visited valid after li.remove(). previousIndex is read before
                            // previous() so rawIndex is the position of the message just returned.
                            for (ListIterator<IMMessage> li = t.listIterator(t.size()); li.hasPrevious(); ) {
                                try {
                                    int rawIndex = li.previousIndex(); // 获取原始索引
                                    IMMessage message = li.previous();
                                    long msgTime = message.getTime();
                                    if (msgTime < baseTime && msgTime > 0) {
                                        li.remove(); // 从集合中移除
                                        adapter.notifyItemRemoved(rawIndex); // 通知适配器移除该项
                                        adapter.releaseItem(message);
                                        adapter.dispatchItemRemoved(message, rawIndex);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * For Team sessions any profile update redraws the list. For other sessions it redraws when
     * the peer or the own account (AppUtils.accessId) changed, and also refreshes the title for
     * the peer.
     */
    public UsersListener userInfoListener = new UsersListener() {
        @Override
        public void onUsersUpdated(List<String> accounts) { // 用户资料更新
            if (sessionType == SessionTypeEnum.Team) {
                messageAdapter.notifyDataSetChanged();
                return;
            }
            if (accounts.contains(targetId)) {
                messageAdapter.notifyDataSetChanged();
                refreshTitle();
            } else if (accounts.contains(AppUtils.accessId)) {
                messageAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The receipt list itself is not read: the read marker is recomputed from all of `messages`,
     * and the refresh runs on the UI thread.
     */
    public Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            updateReadReceipt(messages);

            runOnUiThread(new RefreshRunnable(ChatActivity.this));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.an;
    }

    /**
     * Setup order matters here. The intent is read first, and the screen closes when targetId is
     * empty. Then come event subscriptions and observer registration, then the list, adapter and
     * MessageLoader (whose constructor starts the first query), then input listeners and the
     * chat-view request.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        anchorTime = intent.getLongExtra("anchorTime", 0);
        if (anchorTime != 0) {
            anchorMode = true;
        }

        // A login is only started here; setup goes on without waiting for it.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LoginHelper.Holder.INSTANCE.login();
        }

        // Falls back to P2P when the intent has no sessionType extra.
        sessionType = SessionTypeEnum.typeOfValue(intent.getIntExtra("sessionType", SessionTypeEnum.P2P.getValue()));
        if (TextUtils.isEmpty(targetId)) {
            finish();
            return;
        }

        // For this target the gift button is shown and the audio icon gets another background. The
        // targets "10000" and "10001" close the screen, and any other target gets the menu icon.
        if ("10002".equals(targetId)) {
            mBtnGf.setVisibility(View.VISIBLE);
            mIvAudio.setBackgroundResource(R.drawable.f4);
        } else if ("10000".equals(targetId) || "10001".equals(targetId) || "10002".equals(targetId)) {
            finish();
            return;
        } else {
            mIvMenu.setImageResource(R.drawable.g0);
            mIvMenu.setVisibility(View.VISIBLE);
        }

        // Each EventBus stream is observed on the main thread and handed to addSubscription. A
        // RemarkBean event re-reads the title, whatever the event's content.
        EventBus eventBus = EventBus.EventBusHolder.instance;
        Flowable remarkFlow = eventBus.observe(RemarkBean.class).observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver remarkObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                RemarkBean d = (RemarkBean) o;
                refreshTitle();
            }
        };
        remarkFlow.subscribe(remarkObserver);
        addSubscription(remarkObserver);

        // A gift event plays its animation only when it carries a non-empty animation URL.
        Flowable giftFlow = eventBus.observe(AppGiftBean.class).observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver giftObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                AppGiftBean d = (AppGiftBean) o;
                if (d != null && !TextUtils.isEmpty(d.giftAnimationUrl)) {
                    String giftAnimationUrl = d.giftAnimationUrl;
                    mSvgaPlayerView.play(giftAnimationUrl);
                }
            }
        };
        giftFlow.subscribe(giftObserver);
        addSubscription(giftObserver);
        refreshTitle();

        // 注册观察者，注意：要在Activity注册对应的观察者事件，否则会收不到消息
        registerObservers(true);

        // 初始化消息列表布局
        mRcvList.setLayoutManager(new LinearLayoutManager(context));
        // Asks the list's parents not to take touch events from it.
        mRcvList.requestDisallowInterceptTouchEvent(true);
        mRcvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll, whether dragging or flinging, hides the emoji panel and the
                // keyboard.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideInputPanels();
                }
            }
        });
        mRcvList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(mRcvList, messages);
        mRcvList.setAdapter(messageAdapter);
        messageAdapter.fetchMoreView = new LoadMoreView();
        messageAdapter.loadMoreView = new LoadMoreView();
        messageAdapter.itemEventListener = new ResendListener();

        // `messages` is emptied before the loader is created, because the constructor queries at
        // once and getQueryAnchor reads the list's size.
        messages.clear();
        MessageLoader messageLoader = new MessageLoader(null, false);
        // Both modes page older messages through fetch-more. Anchor mode also pages newer ones
        // through load-more, since the list starts in the middle of the history.
        if (anchorMode) {
            messageAdapter.fetchMoreListener = messageLoader;
            messageAdapter.fetchMoreEnabled = true;
            messageAdapter.autoFetchMore = true;
            messageAdapter.fetching = false;
            messageAdapter.loadMoreListener = messageLoader;
            messageAdapter.loadMoreEnabled = true;
            messageAdapter.autoLoadMore = true;
            messageAdapter.loading = false;
        } else {
            messageAdapter.fetchMoreListener = messageLoader;
            messageAdapter.fetchMoreEnabled = true;
            messageAdapter.autoFetchMore = true;
            messageAdapter.fetching = false;
        }

        mIvSend.setEnabled(false);

        mBtnRec.setOnTouchListener(new VoiceButtonTouchListener(ChatActivity.this));

        mEditTextMessage.addTextChangedListener(new EmojiTextWatcher(ChatActivity.this));
        mEditTextMessage.setOnTouchListener(new KeyboardDismissListener(ChatActivity.this));

        // The emoji panel includes stickers. Selections go to ChatActivity$EmojiListener, which
        // edits mEditTextMessage.
        mEmoView.setWithSticker(true);
        mEmoView.setOnEmoticonSelectedListener(new ChatActivity$EmojiListener(ChatActivity.this));

        // Long-pressing the title when the input text is exactly "1" sends a custom notification
        // with content "1" to the peer and consumes the press. Any other text leaves the press
        // unhandled.
        mTvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mEditTextMessage.getText().toString().equals("1")) {
                    CustomNotification notification = new CustomNotification();
                    notification.setSessionId(targetId);
                    SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                    notification.setSessionType(sessionType);

                    CustomNotificationConfig config = new CustomNotificationConfig();
                    config.enablePush = true;
                    config.enablePushNick = true;
                    config.enableUnreadCount = false;
                    notification.setContent("1");

                    NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new SendNotificationCallback(ChatActivity.this));
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Starts the asynchronous chat-view request. chatInfo stays null until it answers.
        loadChatViewInfo();

        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatMenuListener(ChatActivity.this, 0));

        BaseActivity activity = context;
        // The keyboard watcher needs the window to resize (not SOFT_INPUT_ADJUST_NOTHING); it is
        // unregistered by itself when the activity is destroyed. When the keyboard opens, the list
        // scrolls to the newest message.
        KeyboardVisibilityEventListener keyboardWatcher = new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    scrollToBottom();
                }
            }
        };
        KeyboardVisibilityEvent.setEventListener(activity, keyboardWatcher);

        // Event type 1 reloads the gift list and type 3 reloads the balance, both only while the
        // gift dialog is showing; other types are ignored.
        Flowable eventFlow = eventBus.observe(EventMessage.class).observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver eventObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                int eventType = ((EventMessage) o).eventType;
                if (eventType == 1) {
                    if (giftDialog != null && giftDialog.isShowing()) {
                        giftDialog.panel.refreshGifts();
                    }
                } else if (eventType == 3) {
                    if (giftDialog != null && giftDialog.isShowing()) {
                        giftDialog.panel.refreshBalance();
                    }
                }
            }
        };
        eventFlow.subscribe(eventObserver);
        addSubscription(eventObserver);
    }

    /**
     * Handles the image picker result started with request code 66 in onClick. The image message
     * is added to the list first and then uploaded through OssUploader, with UploadCallback
     * getting both the message and the path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发送选择的图片
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 66) {
            // Only the first entry is read; the picker is set to allow one image.
            LocalMedia file = PictureSelector.obtainSelectorList(data).get(0);
            // The real path: the picker's own path may be a content:// address.
            String path = file.getRealPath();
            File imageFile = new File(path);
            // The message uses the file name as its display name and is built for the current
            // target and session type.
            IMMessage message = MessageBuilder.createImageMessage(targetId, sessionType, imageFile, imageFile.getName());
            messages.add(message);
            messageAdapter.notifyDataSetChanged();
            scrollToBottom();

            OssUploader uploader = new OssUploader();
            addSubscription(uploader.uploadFile(path, 4, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadCallback(ChatActivity.this, message, path)));
        }
    }

    /**
     * Dispatches the input-bar and title-bar buttons. Gift, image and send taps hide the input
     * panels or go through the server; text sending is throttled to one accepted tap every two
     * seconds.
     */
    @OnClick({R.id.iv_audio, R.id.iv_keyboard, R.id.iv_image, R.id.iv_send, R.id.iv_emoji, R.id.iv_menu, R.id.iv_back, R.id.iv_gift})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_emoji: {
                // Only GONE counts as hidden, so a tap while the panel is visible hides it.
                setEmojiPanelVisible(mEmoView.getVisibility() == View.GONE);
                break;
            }
            // Switches the input bar back from voice mode to text mode: the text field, send,
            // emoji and audio icons are shown, and the record button and keyboard icon are hidden.
            case R.id.iv_keyboard: {
                mIvAudio.setVisibility(View.VISIBLE);
                mEditTextMessage.setVisibility(View.VISIBLE);
                mIvSend.setVisibility(View.VISIBLE);
                mIvEmoji.setVisibility(View.VISIBLE);
                mIvKeyboard.setVisibility(View.GONE);
                mBtnRec.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_audio: {
                // Asks for the record-audio permission; the result goes to ChatMenuListener in
                // mode 1.
                addSubscription(new PermissionRequester(context)
                        .request(Manifest.permission.RECORD_AUDIO)
                        .then(new ChatMenuListener(ChatActivity.this, 1)));
                break;
            }
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                if (sessionType == SessionTypeEnum.P2P) {
                    // Without chatInfo the tap only re-requests it and returns, so a second tap is
                    // needed to open the menu.
                    if (chatInfo == null) {
                        loadChatViewInfo();
                        return;
                    }
                    List<String> list = new ArrayList<>();
                    list.add(AppUtils.getStringRes(R.string.b9));
                    list.add(AppUtils.getStringRes(R.string.b_)); // ChatMenuListener sets the remark
                    // The menu has four items when relationType is 3 and five otherwise. Since
                    // ChatMenuListener gets the chosen position, the same position can mean a
                    // different action depending on the relation.
                    int r = chatInfo.extInfoDto.relationType;
                    if (3 == r) {
                        list.add(AppUtils.getStringRes(R.string.b7));
                    } else if (r == 0 || 2 == r) {
                        list.add(AppUtils.getStringRes(R.string.b8));
                        list.add(AppUtils.getStringRes(R.string.b6));
                    } else {
                        list.add(AppUtils.getStringRes(R.string.bb));
                        list.add(AppUtils.getStringRes(R.string.b6));
                    }
                    list.add(AppUtils.getStringRes(R.string.ba));
                    PopupInfo popupConfig = new PopupInfo();
                    String[] items = list.toArray(new String[list.size()]);
                    ChatMenuListener menuListener = new ChatMenuListener(ChatActivity.this, 2);
                    // The bottom list is built by setting the popup's fields directly;
                    // checkedPosition -1 means no item starts checked.
                    BottomListPopupView popupView = new BottomListPopupView(context, 0, 0);
                    popupView.title = "";
                    popupView.data = items;
                    popupView.iconIds = null;
                    popupView.checkedPosition = -1;
                    popupView.selectListener = menuListener;
                    popupView.popupInfo = popupConfig;
                    popupView.show();
                }
                break;
            case R.id.iv_gift:
                // 发礼物
                hideInputPanels();

                // With no gifts stored locally, the tap only requests the gift list from the
                // server and no dialog opens.
                List<AppGiftBean> list = DaoManager.getAllGift();
                if (list == null || list.size() == 0) {
                    addSubscription(apiClient.getGifts());
                    return;
                }
                // An existing dialog is reused and its gifts and balance are reloaded each time it
                // is shown.
                if (giftDialog != null) {
                    giftDialog.show();
                    giftDialog.panel.refreshGifts();
                    giftDialog.panel.refreshBalance();
                    return;
                }
                // The first dialog is built from the local gift list; its selection goes to
                // ChatMenuListener in mode 3.
                GiftStoreDialog.Builder builder = new GiftStoreDialog.Builder(context, list);
                builder.hideSelCount = true;
                builder.target = new ChatMenuListener(ChatActivity.this, 3);
                giftDialog = builder.show();
                break;
            case R.id.iv_image: {
                // 选择图片
                hideInputPanels();
                StatusCode status = NIMClient.getStatus();
                // The picker only opens while the SDK status is LOGINED or SYNCING; in any other
                // status the tap does nothing.
                if (status == StatusCode.LOGINED || status == StatusCode.SYNCING) {
                    addSubscription(new PermissionRequester(ChatActivity.this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .then(new Consumer() {
                                @Override
                                public void accept(Object o) {
                                    boolean granted = (Boolean) o;
                                    if (granted) {
                                        PictureSelector selector = PictureSelector.create(context);
                                        PictureSelectionModel t = selector.openGallery(SelectMimeType.ofImage());
                                        ThumbnailLoader loader = ThumbnailLoader.Holder.INSTANCE;
                                        t.setImageEngine(loader);
                                        t.setMaxSelectNum(1);
                                        // 66 is the request code that onActivityResult checks for.
                                        t.forResult(66);
                                    } else {
                                        ToastUtil.showToast(R.string.qw);
                                    }
                                }
                            }));
                }
                break;
            }
            case R.id.iv_send: {
                // 发送
                long now = System.currentTimeMillis();
                // Example: with lastSendTime at 10000 ms, a tap at 11500 ms (difference 1500) is
                // ignored and lastSendTime stays 10000. A tap at 12000 ms passes.
                if (now - lastSendTime < 2 * 1000) {
                    // 两秒内重复发送
                    return;
                }
                lastSendTime = now;

                String content = mEditTextMessage.getText().toString();
                // A one-element array lets the inner Function hand the filtered text to the
                // observer below, which the 6005 branch uses.
                final String[] replacedContent = new String[1];
                ApiClient client = apiClient;
                HashMap map = DataMapBuilder.buildFourEntryMap(client, "receiveCustomerId", targetId, "content", content);
                // First the text goes to the server's text check. If the check returns data, its
                // filterContent is sent through apiClient.sendMessage. If the check has no data,
                // the function returns null, and a non-zero code is shown as a toast.
                Flowable o2 = RequestWrapperH.wrapWithHandlerH(RequestWrapperH.wrapWithHandlerH(client.api.fetchTextCheckResult(
                        client.buildPostBody("contentSecurity/text/im", AppUtils.getGson().toJson(map))))
                        .flatMap(new Function() {
                            @Override
                            public Object apply(Object o) {
                                ApiResponse response = (ApiResponse) o;
                                TextCheckResult r = (TextCheckResult) response.getData();
                                Flowable temp = null;
                                if (r != null) {
                                    replacedContent[0] = r.filterContent;
                                    temp = apiClient.sendMessage(targetId, replacedContent[0], 0).compose(new SchedulerTransformer());
                                } else {
                                    if (response.getCode() != 0) {
                                        ToastUtil.showToast(response.getMessage());
                                    }
                                }
                                return temp;
                            }
                        }));
                BaseLoadingObserver sendObserver = new BaseLoadingObserver() {
                    @Override
                    public void onNext(Object msg) {
                        ApiResponse response = (ApiResponse) msg;
                        // On code 0 the trade extension is built from the response data, and the
                        // text message is sent through the SDK and added to the list. The input
                        // field is then cleared.
                        if (response.getCode() == 0) {
                            Map<String, Object> ext = null;
                            TapeChatInfo r = (TapeChatInfo) response.getData();
                            if (r != null) {
                                ext = buildTradeExtension(r);
                            }
                            String replaceContent = content;
                            // For this target or own account the typed text is sent as is. For
                            // others, the server's replaceMsgBody replaces it when data is
                            // present.
                            if (targetId.equals("10002") || "10002".equals(AppUtils.accessId)) {
                                if (r != null) {
                                    r.replaceMsgBody = content;
                                }
                            } else if (r != null) {
                                // Without data the original text is kept.
                                replaceContent = r.replaceMsgBody;
                            }
                            IMMessage message = MessageBuilder.createTextMessage(targetId, sessionType, replaceContent);
                            message.setRemoteExtension(ext);
                            sendMessage2(message);
                            mEditTextMessage.setText("");
                        } else if (response.getCode() == 6005) {
                            TapeChatInfo r = (TapeChatInfo) response.getData();
                            if (r != null && r.tapechatTrade != null) {
                                IMMessage message = MessageBuilder.createTextMessage(targetId, sessionType, replacedContent[0]);
                                message.setRemoteExtension(buildTradeExtension((TapeChatInfo) response.getData()));
                                saveMessageLocally(ChatActivity.this, message);
                            }
                        } else {
                            handleSendError(ChatActivity.this, response.getCode(), response.getMessage());
                        }
                    }
                };
                o2.subscribe(sendObserver);
                addSubscription(sendObserver);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Code 5001 opens the wallet with the server message; any other code shows a confirm popup
     * without a cancel button, wired to CheckRetryListener.
     */
    public static void handleSendError(ChatActivity activity, int code, String msg) {
        if (code == 5001) {
            AndroidUtils.openWallet(activity.context, msg);
        } else {
            PopupFactory.showConfirmNoCancel(activity.context, msg, new CheckRetryListener(activity));
        }
    }

    /**
     * Builds the remote extension that goes with a sent text message. When a trade is present,
     * coin values take priority over count values. Without a trade the map has no trade keys, and
     * the result is never null, though it can be empty.
     */
    public Map<String, Object> buildTradeExtension(TapeChatInfo info) {
        TapeChatInfo.TapeChatTrade trade = info.tapechatTrade;
        HashMap<String, Object> map = new HashMap<>();
        if (trade != null) {
            // Example: tradeCoin 5 and receiveTradeCoin 3 give tradeType 1, payCnt 5, sendCnt 5,
            // recCnt 3. When both tradeCoin and tradeNum are 0, tradeType is -1 and all counts are
            // 0.
            if (trade.tradeCoin != 0) {
                map.put("tradeType", 1);
                map.put("payCnt", trade.tradeCoin);
                map.put("sendCnt", trade.tradeCoin);
                map.put("recCnt", trade.receiveTradeCoin);
            } else if (trade.tradeNum != 0) {
                map.put("tradeType", 0);
                map.put("payCnt", trade.tradeNum);
                map.put("sendCnt", trade.tradeNum);
                map.put("recCnt", trade.receiveTradeNum);
            } else {
                map.put("tradeType", -1);
                map.put("payCnt", 0);
                map.put("sendCnt", 0);
                map.put("recCnt", 0);
            }
        }
        SignatureParams signalExt = info.signalExtDto;
        if (signalExt != null) {
            // The signal data is stored as the value returned by toJsonExt.
            map.put("signalExtDto", signalExt.toJsonExt());
        }
        return map;
    }

    /**
     * Requests the chat-view data for targetId and applies it. It refreshes the peer's cached
     * profile, hides the input bar and shows a popup when pulledBlack is set, and applies the
     * freeze state given by processType.
     */
    public final void loadChatViewInfo() {
        ApiClient client = apiClient;
        HashMap map = SingleMapBuilder.buildTwoEntryMap(client, "customerId", targetId);
        Flowable o = RequestWrapperH.wrapWithHandlerH(client.api.fetchCustomerInfoDto(client.buildRequestBody("chat/chatViewInfo", AppUtils.getGson().toJson(map))));
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object obj) {
                ApiResponse response = (ApiResponse) obj;
                chatInfo = (CustomerInfoDto) response.getData();

                if (chatInfo != null) {
                    CustomerInfoDto.CustomerExtInfo extInfo = chatInfo.extInfoDto;
                    CustomerInfoDto.CustomerViewDto viewInfo = chatInfo.customerCommonViewDto;
                    // Refreshes the cached profile of the peer when viewInfo is present.
                    if (viewInfo != null) {
                        // The age is turned into a string by concatenation; an age of 25 becomes
                        // "25".
                        UserIMBean bean = new UserIMBean(targetId, viewInfo.photo, viewInfo.nickName, viewInfo.sex, viewInfo.age + "");
                        UserInfoCache.Holder.instance.updateUser(bean);
                    }

                    if (extInfo != null) {
                        if (extInfo.pulledBlack) {
                            mRlInput.setVisibility(View.GONE);
                            PopupFactory.showConfirmNoCancel(ChatActivity.this.context, getString(R.string.rb), new DismissCallback(ChatActivity.this));
                        }
                        // Process type "3" empties the shown list and shows the freeze popup,
                        // using a default string when freezeMsg is empty.
                        if ("3".equals(extInfo.processType)) {
                            messages.clear();
                            messageAdapter.notifyDataSetChanged();
                            PopupFactory.showConfirmWithFlag(ChatActivity.this.context,
                                    TextUtils.isEmpty(extInfo.freezeMsg) ? getString(R.string.ua) : extInfo.freezeMsg,
                                    getString(R.string.qj),
                                    new FreezeConfirmListener(ChatActivity.this), false);
                        } else if ("2".equals(extInfo.processType) && !TextUtils.isEmpty(extInfo.freezeTimestamp)) {
                            try {
                                long freezeTm = Long.parseLong(extInfo.freezeTimestamp);
                                updateFreezeTime(ChatActivity.this, freezeTm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // For any process type other than "3", a non-empty freezeMsg is shown in
                        // its own popup, which can appear together with the blocked popup.
                        if (!TextUtils.isEmpty(extInfo.freezeMsg) && !"3".equals(extInfo.processType)) {
                            PopupFactory.showConfirmWithFlag(ChatActivity.this.context, extInfo.freezeMsg, getString(R.string.qj),
                                    NoOpPopupCallback.DEFAULT, false);
                        }
                    }

                }
            }
        };
        o.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Removes every shown message older than freezeTm from `messages` and from SDK history, then
     * stores freezeTm. Zero is ignored, and so is a call made while another run is in progress.
     */
    public static void updateFreezeTime(ChatActivity chatActivity, long freezeTm) {
        if (freezeTm != 0 && !chatActivity.loadingFreeze) {
            chatActivity.loadingFreeze = true;
            if (chatActivity.messages.size() > 0) {
                Iterator<IMMessage> iter = chatActivity.messages.iterator();
                while (iter.hasNext()) {
                    IMMessage msg = iter.next();
                    long time = msg.getTime();
                    // Example: with freezeTm 1000 and messages at times 900 and 1200, only the 900
                    // one is deleted. Equal times are kept.
                    if (time < freezeTm) {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        iter.remove();
                    }
                }
                RecyclerView.Adapter adapter = chatActivity.messageAdapter;
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }

            // Stored even when the list was empty, so queryCallback can prune pages loaded later.
            chatActivity.freezeTime = freezeTm;

            chatActivity.loadingFreeze = false;
        }
    }

    /**
     * Sends through the SDK with the resend flag false. The callbacks ignore the outcome, the
     * message is added to the list right away, and the method always returns true.
     */
    public boolean sendMessage2(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        addMessageToList(message);
        return true;
    }

    /**
     * Shows one message at the end of the list and scrolls to it. Only the session id is compared,
     * so messages for other targets are dropped.
     */
    public void addMessageToList(IMMessage message) {
        if (!targetId.equals(message.getSessionId())) {
            return;
        }
        List<IMMessage> c1 = new ArrayList<>(1);
        c1.add(message);
        messageAdapter.prepareMessages(c1, false, true);
        List<IMMessage> appended = new ArrayList<>(1);
        appended.add(message);
        messageAdapter.appendData(appended);
        scrollToBottom();
    }

    /**
     * Marks the message as sent, turns off its unread count and saves it to local history only;
     * the save result goes to IgnoreRequestCallback.
     */
    public static void saveMessageLocally(ChatActivity activity, IMMessage message) {
        message.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true).setCallback(new IgnoreRequestCallback(activity));
    }

    /**
     * Linear search by uuid in `messages`, returning -1 when absent. TextUtils.equals also matches
     * two null uuids.
     */
    public final int indexOfMessage(String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both the session type and the session id must match; a null session id never matches.
     */
    public final boolean isCurrentSession(IMMessage msg) {
        return msg.getSessionType() == sessionType &&
                msg.getSessionId() != null &&
                msg.getSessionId().equals(targetId);
    }

    /**
     * Item callbacks from the adapter. A long press opens the delete, copy and translate menu;
     * resend re-sends a failed message.
     */
    public class ResendListener extends MessageAdapter.ItemEventListener {
        public final ChatActivity chatActivity = ChatActivity.this;

        /** A long press on a message: delete, copy, translate (MessageMenuListener, by position). */
        @Override
        public void onLongClick(IMMessage message) {
            new com.lxj.xpopup.XPopup.Builder(context).asBottomList("", new String[]{getString(R.string.chat_menu_delete),
                    getString(R.string.chat_menu_copy), getString(R.string.chat_menu_translate)},
                    new MessageMenuListener(this, message)).show();
        }

        /**
         * A shown message is marked sending, removed (also from local history) and appended again
         * so it moves to the bottom. The SDK resend runs even when the message is not in the list.
         */
        public final void resend(IMMessage message) {
            int index = indexOfMessage(message.getUuid());
            if (index >= 0 && index < messages.size()) {
                IMMessage msg = messages.get(index);
                msg.setStatus(MsgStatusEnum.sending);
                removeMessage(msg, false, true);
                addMessageToList(msg);
            }
            NIMClient.getService(MsgService.class).sendMessage(message, true);
        }
    }

    /**
     * Pages history into the list for the adapter's fetch-more (older) and load-more (newer)
     * requests. All queries share queryCallback, which merges each page into the adapter.
     */
    public class MessageLoader implements LoadMoreAdapter.FetchMoreListener, LoadMoreAdapter.LoadMoreListener {
        /**
         * Message the first page is centred on; it is added to the first result. It is null for a
         * normal open.
         */
        public IMMessage anchorMessage;

        /**
         * Direction of the query in flight; queryCallback uses it to decide between appending and
         * prepending.
         */
        public QueryDirectionEnum queryDirection = null;

        public boolean firstPage = true;

        /**
         * True means pages come from the server through pullMessageHistoryExType and are reversed
         * before use; false means local queryMessageListEx.
         */
        public boolean reverse;

        /**
         * The constructor starts the first query at once. With no anchor it reads older local
         * messages and then sets loadingMore. With an anchor it reads newer messages through
         * AnchorQueryCallback.
         */
        public MessageLoader(IMMessage anchor, boolean reverseOrder) {
            anchorMessage = anchor;
            reverse = reverseOrder;

            if (reverse) {
                queryHistory();
            } else {
                if (anchorMessage == null) {
                    queryMessages(QueryDirectionEnum.QUERY_OLD);
                    loadingMore = true;
                } else {
                    queryDirection = QueryDirectionEnum.QUERY_NEW;
                    NIMClient.getService(MsgService.class).queryMessageListEx(getQueryAnchor(), queryDirection, 20, true).setCallback(new AnchorQueryCallback(this));
                }
            }
        }

        // 列表为空时以锚点消息查询，否则以首条或末条消息查询
        public final IMMessage getQueryAnchor() {
            // With an empty list and no anchor, the query starts from an empty message at
            // anchorTime, which is 0 outside anchor mode.
            if (messages.size() == 0) {
                IMMessage message = anchorMessage;
                if (message == null) {
                    message = MessageBuilder.createEmptyMessage(targetId, sessionType, anchorTime);
                }
                return message;
            } else {
                // Older pages are anchored at the first shown message and newer pages at the last
                // one.
                int anchorIndex = 0;
                if (queryDirection == QueryDirectionEnum.QUERY_NEW) {
                    anchorIndex = messages.size() - 1;
                }
                return messages.get(anchorIndex);
            }
        }

        /**
         * Merges one page of query results. Inside onResult the parameter `messages` is the page
         * and shadows the field; ChatActivity.this.messages is the shown list.
         */
        public RequestCallback<List<IMMessage>> queryCallback = new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                if (mRcvList == null) {
                    return;
                }
                // Cleared before the result check, so a failed query also allows the next request.
                loadingMore = false;
                if (code != 200 || exception != null) {
                    // 查询失败
                    MessageAdapter adapter = messageAdapter;
                    // On failure, the header (older) or footer (newer) gets status 3 and is
                    // redrawn, and it is hidden when no data is shown yet.
                    if (queryDirection == QueryDirectionEnum.QUERY_OLD) {
                        if (adapter.getFetchMoreViewCount() != 0) {
                            adapter.fetching = false;
                            if (adapter.data.size() == 0) {
                                adapter.fetchMoreVisible = false;
                            }
                            adapter.fetchMoreView.status = 3;
                            adapter.notifyItemChanged(0);
                        }
                    } else if (queryDirection == QueryDirectionEnum.QUERY_NEW) {
                        if (adapter.getLoadMoreViewCount() != 0) {
                            adapter.loading = false;
                            if (adapter.data.size() == 0) {
                                adapter.loadMoreVisible = false;
                            }
                            adapter.loadMoreView.status = 3;
                            adapter.notifyItemChanged(adapter.data.size() + adapter.getFetchMoreViewCount());
                        }
                    }
                    return;
                }
                if (messages == null) {
                    return;
                }

                // 查询结束
                boolean endOfMessages = messages.size() < 20;

                // endOfMessages was computed before reversing and filtering. Example: 13 results
                // mean the end was reached; exactly 20 count as a full page, even if 5 are
                // filtered out below.
                if (reverse) {
                    Collections.reverse(messages);
                }

                // 有些记录不做展示，所以最终展示的message可能个数为0
                for (Iterator<IMMessage> iterator = messages.iterator(); iterator.hasNext(); ) {
                    IMMessage message = iterator.next();
                    MsgAttachment attachment = message.getAttachment();
                    // Same rule as receiveObserver: generic file attachments are dropped, while
                    // video, audio and image stay.
                    if (attachment instanceof FileAttachment) {
                        if (!(attachment instanceof VideoAttachment) &&
                                !(attachment instanceof AudioAttachment) &&
                                !(attachment instanceof ImageAttachment)) {
                            iterator.remove();
                        }
                    }
                }

                // 首次加载时移除列表中与查询结果重复的消息
                if (firstPage && ChatActivity.this.messages.size() > 0) {
                    // On the first page, each result message that matches a shown one (isTheSame)
                    // has its first match removed from the adapter by position in the shown list.
                    // This keeps messages added before the page arrived from appearing twice.
                    for (IMMessage msg : messages) {
                        int anchorIndex = 0;
                        for (IMMessage m : ChatActivity.this.messages) {
                            if (m.isTheSame(msg)) {
                                messageAdapter.remove(anchorIndex);
                                break;
                            }
                            anchorIndex++;
                        }
                    }
                }

                // 首次加载时把锚点消息加入结果
                if (firstPage && anchorMessage != null) {
                    // The anchor is added at the end of the result, after the newer messages
                    // queried from it.
                    messages.add(anchorMessage);
                }

                // The full prospective list (shown plus page, in display order) goes to
                // prepareMessages and updateReadReceipt, while only the page is appended or
                // prepended.
                List<IMMessage> messageList = new ArrayList<>(ChatActivity.this.messages);
                boolean forward = queryDirection == QueryDirectionEnum.QUERY_NEW;
                if (forward) {
                    messageList.addAll(messages);
                } else {
                    messageList.addAll(0, messages);
                }
                messageAdapter.prepareMessages(messageList, true, firstPage);

                updateReadReceipt(messageList);
                if (forward) {
                    // A short newer page is added as the last page. A full one is appended and the
                    // footer goes back to status 1 for the next load.
                    if (endOfMessages) {
                        messageAdapter.appendLastPage(messages, true);
                    } else {
                        MessageAdapter adapter = messageAdapter;
                        adapter.appendData(messages);
                        if (adapter.getLoadMoreViewCount() != 0) {
                            adapter.loading = false;
                            adapter.loadMoreView.status = 1;
                            adapter.notifyItemChanged(adapter.data.size() + adapter.getFetchMoreViewCount());
                        }
                    }
                } else {
                    // A short older page turns fetch-more off and removes the header row.
                    if (endOfMessages) {
                        MessageAdapter adapter = messageAdapter;
                        adapter.prependData(messages);
                        if (adapter.getFetchMoreViewCount() != 0) {
                            adapter.fetching = false;
                            adapter.fetchMoreEnabled = false;
                            adapter.fetchMoreView.loadEnd = true;
                            adapter.notifyItemRemoved(0);
                        }
                    } else {
                        MessageAdapter adapter = messageAdapter;
                        adapter.prependData(messages);
                        if (adapter.getFetchMoreViewCount() != 0) {
                            // When the header row is at the top of the screen, scrolling to header
                            // count plus page size keeps the previously first message in view
                            // after the prepend.
                            int curSize = messages.size();
                            if (adapter.getFetchMoreViewCount() != 0) {
                                adapter.fetching = false;
                                adapter.fetchMoreView.status = 1;
                                adapter.notifyItemChanged(0);
                                RecyclerView recyclerView = adapter.recyclerView;
                                if (recyclerView != null) {
                                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                    if (layoutManager instanceof LinearLayoutManager) {
                                        if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0) {
                                            adapter.recyclerView.scrollToPosition(adapter.getFetchMoreViewCount() + curSize);
                                        }
                                    } else {
                                        adapter.recyclerView.scrollToPosition(curSize);
                                    }
                                }
                            }
                        }
                    }
                }
                // Only after the first page does the list jump to the newest message and send the
                // read receipt.
                if (firstPage) {
                    scrollToBottom();
                    // 发送最后一条消息的已读回执(对方发的)
                    sendReceiptForLast();
                }
                firstPage = false;
                if (Math.min(freezeTime, 0) > 0) {
                    updateFreezeTime(ChatActivity.this, Math.min(freezeTime, 0));
                } else {
                    // With a positive freezeTime, older messages just loaded are pruned again;
                    // with 0, updateFreezeTime returns at once.
                    updateFreezeTime(ChatActivity.this, Math.max(freezeTime, 0));
                }
            }
        };

        /**
         * An older-page request from the adapter; reverse loaders pull it from the server.
         */
        @Override
        public void onFetchMoreRequested() {
            if (reverse) {
                queryHistory();
            } else {
                queryMessages(QueryDirectionEnum.QUERY_OLD);
            }
        }

        /**
         * A newer-page request from the adapter; it is always a local query.
         */
        @Override
        public void onLoadMoreRequested() {
            queryMessages(QueryDirectionEnum.QUERY_NEW);
        }

        /**
         * Server pull of 20 older messages from the current anchor. Unlike queryMessages, it does
         * not check loadingMore.
         */
        public final void queryHistory() {
            queryDirection = QueryDirectionEnum.QUERY_OLD;
            NIMClient.getService(MsgService.class).pullMessageHistoryExType(getQueryAnchor(), 0, 20, QueryDirectionEnum.QUERY_OLD, null, true, true).setCallback(queryCallback);
        }

        /**
         * Local query of 20 messages in the given direction, dropped while loadingMore is set.
         */
        public final void queryMessages(QueryDirectionEnum direct) {
            if (loadingMore) {
                return;
            }
            queryDirection = direct;
            NIMClient.getService(MsgService.class).queryMessageListEx(getQueryAnchor(), direct, 20, true).setCallback(queryCallback);
        }
    }

    /**
     * Translates a message's text once. If the local extension already has "msgTranL", nothing is
     * requested. Otherwise the target language is read from the "tran_msg" preference, with
     * AppUtils.language as the default, and a non-empty result is stored under "msgTranL". The
     * message is then updated in the SDK and the list is redrawn.
     */
    public void translateMessage(IMMessage imMessage) {
        String str = imMessage.getContent();
        Map<String, Object> labelMap = imMessage.getLocalExtension();
        if (labelMap == null || !labelMap.containsKey("msgTranL")) {
            SpStorage preferences = SpStorage.getInstance();
            String savedLanguage = AppUtils.language;
            String targetLan = preferences.prefs.getString("tran_msg", savedLanguage);
            ApiClient client = apiClient;
            HashMap map = DataMapBuilder.buildFourEntryMap(client, "content", str, "targetLanguage", targetLan);
            Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(client.api.fetchTranslationResult(client.buildRequestBody("video/translation", AppUtils.getGson().toJson(map)))));
            BaseLoadingObserver observer = new BaseLoadingObserver(this.context) {
                @Override
                public void onNext(Object o) {
                    TranslationResult tranRes = (TranslationResult) o;
                    if (tranRes != null) {
                        if (!TextUtils.isEmpty(tranRes.translated)) {
                            if (labelMap == null) {
                                HashMap<String, Object> newMap = new HashMap<>();
                                newMap.put("msgTranL", tranRes.translated);
                                imMessage.setLocalExtension(newMap);
                            } else {
                                labelMap.put("msgTranL", tranRes.translated);
                                imMessage.setLocalExtension(labelMap);
                            }

                            NIMClient.getService(MsgService.class).updateIMMessage(imMessage);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };
            observable.subscribe(observer);
            addSubscription(observer);
        }
    }

    /**
     * Sends a read receipt for the newest incoming message in `messages` that is not a tip or a
     * notification. Nothing is sent when there is none.
     */
    public final void sendReceiptForLast() {
        IMMessage lastReceivedMsg = null;
        for (int i = messages.size() - 1; i >= 0; --i) {
            if (isIncomingMessage(messages.get(i))) {
                lastReceivedMsg = messages.get(i);
                break;
            }
        }
        if (!isIncomingMessage(lastReceivedMsg)) {
            return;
        }
        NIMClient.getService(MsgService.class).sendMessageReceipt(targetId, lastReceivedMsg);
    }

    public final boolean isIncomingMessage(IMMessage message) {
        return message != null && message.getDirect() == MsgDirectionEnum.In
                && message.getMsgType() != MsgTypeEnum.tip
                && message.getMsgType() != MsgTypeEnum.notification;
    }

    /**
     * The same observer objects are passed to register and unregister them, which is why they are
     * kept as fields. ChatEventHub is created on first use.
     */
    public final void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(receiveObserver, register);
        service.observeMessageReceipt(receiptObserver, register);
        service.observeMsgStatus(statusObserver, register);
        service.observeAttachmentProgress(progressObserver, register);
        service.observeRevokeMessage(revokeObserver, register);
        service.observeDeleteMsgSelf(deleteObserver, register);
        service.observeDeleteMsgSelfBatch(batchDeleteObserver, register);
        service.observeDeleteSessionHistoryMsgs(sessionDeleteObserver, register);

        UserInfoCache.Holder.dispatcher.registerListener(userInfoListener, register);
        if (ChatEventHub.instance == null) {
            ChatEventHub.instance = new ChatEventHub();
        }
        ChatEventHub hub = ChatEventHub.instance;
        ChatEventHub.Listener listener = cacheListener;
        if (register) {
            hub.listeners.add(listener);
        } else {
            hub.listeners.remove(listener);
        }
    }

    /**
     * Highlighted shows one tip text with a background; otherwise another text is shown and the
     * background is cleared with resource 0.
     */
    public final void updateTimerTip(boolean highlighted) {
        if (highlighted) {
            mTvTimerTip.setText(R.string.i0);
            mLlTipContainer.setBackgroundResource(R.drawable.kw);
        } else {
            mTvTimerTip.setText(R.string.hz);
            mLlTipContainer.setBackgroundResource(0);
        }
    }

    /**
     * Clears the SDK's current chatting account while the screen is paused. A recorder in use is
     * completed, the keep-screen-on flag is cleared and the record view is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (audioRecorder != null) {
            recording = false;
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            audioRecorder.completeRecord(true);
            hideRecordView();
        }
    }

    /**
     * Tells the SDK this session is the one being viewed while the screen is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(targetId, sessionType);
    }

    /**
     * Unregisters the same observers registered in initView, frees the recorder and stops any gift
     * animation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册
        registerObservers(false);
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
        if (mSvgaPlayerView != null) {
            mSvgaPlayerView.stopPlayback();
        }
    }

    /**
     * The keyboard is always asked to hide first. Showing the panel waits 500 ms and then scrolls
     * to the newest message; hiding is immediate.
     */
    public final void setEmojiPanelVisible(boolean visible) {
        toggleKeyboard(false);
        if (visible) {
            final Runnable s = new Runnable() {
                @Override
                public void run() {
                    mEmoView.setVisibility(View.VISIBLE);
                    scrollToBottom();
                }
            };
            AppUtils.mainHandler.postDelayed(s, 500);
        } else {
            mEmoView.setVisibility(View.GONE);
        }
    }

    public final void hideInputPanels() {
        setEmojiPanelVisible(false);
        toggleKeyboard(false);
    }

    /**
     * Scrolls to the last data row, after the header count. Example: 10 messages with one
     * fetch-more header scroll to position 10.
     */
    public final void scrollToBottom() {
        RecyclerView recyclerView = mRcvList;
        if (recyclerView != null) {
            MessageAdapter adapter = messageAdapter;
            if (adapter != null) {
                int fetchMoreViewCount = adapter.getFetchMoreViewCount();
                recyclerView.scrollToPosition(adapter.data.size() + fetchMoreViewCount - 1);
            }
        }
    }

    /**
     * The chronometer's base is reset to now, so the next start counts from zero.
     */
    public final void hideRecordView() {
        if (mFlRecContainer != null) {
            mFlRecContainer.setVisibility(View.GONE);
        }
        if (mCmTimer != null) {
            mCmTimer.stop();
            mCmTimer.setBase(SystemClock.elapsedRealtime());
        }
    }

    /**
     * Opening shows the keyboard and scrolls to the bottom 200 ms later; closing only hides it.
     */
    public final void toggleKeyboard(boolean open) {
        if (open) {
            AndroidUtils.showKeyboard(mEditTextMessage);
            final Runnable s = new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            };
            AppUtils.mainHandler.postDelayed(s, 200);
        } else {
            AndroidUtils.hideKeyboard(mEditTextMessage);
        }
    }

    /**
     * A touch counts as outside when its raw x is left or right of the view, or its raw y is more
     * than 40 px above the view's top. It also counts when keyboardHeight exceeds y by more than
     * 40. Example: a view at left 100 with width 300 accepts raw x from 100 to 400.
     */
    public static boolean isTouchOutside(ChatActivity activity, View view, MotionEvent event, int x, int y) {
        int[] commentPanelLocation = new int[2];
        view.getLocationOnScreen(commentPanelLocation);
        int left = commentPanelLocation[0];
        int top = commentPanelLocation[1];
        boolean outside = event.getRawX() < left || event.getRawX() > view.getWidth() + left
                || event.getRawY() < top - 40 || (activity.keyboardHeight - y) > 40;
        return outside;
    }

    /**
     * A non-empty remark stored for the peer wins over the cached nickname. If neither is
     * available, the title is left unchanged.
     */
    public final void refreshTitle() {
        RemarkBean remark = DaoManager.getInstance().getSession().getRemarkBeanDao().load(targetId);
        if (remark != null && !TextUtils.isEmpty(remark.remark) && mTvTitle != null) {
            mTvTitle.setText(remark.remark); // the name I gave the peer (Set remark)
            return;
        }
        UserIMBean bean = UserInfoCache.Holder.instance.getUserInfo2(targetId);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.nickName)) {
                if (mTvTitle != null) {
                    mTvTitle.setText(bean.nickName);
                }
            }
        }
    }

    /**
     * Walks from the end to the newest outgoing message of this session type that the peer has
     * read, skipping tips and notifications. Its uuid is stored as the adapter's lastReadUuid.
     */
    public final void updateReadReceipt(List<IMMessage> messages) {
        int start = messages.size() - 1;
        for (int i = start; i >= 0; --i) {
            IMMessage imMessage = messages.get(i);
            if (imMessage != null && imMessage.getSessionType() == sessionType &&
                    imMessage.getDirect() == MsgDirectionEnum.Out &&
                    imMessage.getMsgType() != MsgTypeEnum.tip &&
                    imMessage.getMsgType() != MsgTypeEnum.notification &&
                    imMessage.isRemoteRead()) {
                TextUtils.equals(messageAdapter.lastReadUuid, messages.get(i).getUuid());
                messageAdapter.lastReadUuid = messages.get(i).getUuid();
                break;
            }
        }

        MessageReceiptHelper.getReceivedReceiptTime(targetId);
    }

    /**
     * Deletes the message from SDK history, recomputes the read marker from the other shown
     * messages, then removes the first matching row from the adapter.
     */
    public final void removeMessage(IMMessage message, boolean deleteVisible, boolean notifyRemoved) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message, deleteVisible);
        List<IMMessage> remainingMsgs = new ArrayList<>();
        for (IMMessage msg : messages) {
            if (!msg.getUuid().equals(message.getUuid())) {
                remainingMsgs.add(msg);
            }
        }
        updateReadReceipt(remainingMsgs);

        MessageAdapter adapter = messageAdapter;
        // 遍历去掉该消息
        if (message != null) {
            int index = 0;
            Iterator<IMMessage> iterator = adapter.data.iterator();
            // The counter stops on the first row that matches; with no match it ends at the size
            // of adapter.data, and the row is removed only when the index is below getDataCount.
            while (iterator.hasNext() && !iterator.next().isTheSame(message)) {
                index++;
            }
            if (index < adapter.getDataCount()) {
                adapter.remove(index);
                if (notifyRemoved) {
                    adapter.dispatchItemRemoved(message, index);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Orders messages by time, oldest first. Returning the sign of the difference avoids casting a
     * long difference to int. Example: 1000 against 3000 gives -1.
     */
    public static Comparator<IMMessage> MESSAGE_TIME_COMPARATOR = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage msg1, IMMessage msg2) {
            long time1 = msg1.getTime();
            long time2 = msg2.getTime();
            long diff = time1 - time2;
            if (diff == 0) {
                return 0;
            } else {
                return diff < 0 ? -1 : 1;
            }
        }
    };

}
