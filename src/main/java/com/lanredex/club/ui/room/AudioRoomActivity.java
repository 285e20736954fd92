/*
 * Hosts a voice chat room screen: it joins a room, shows the room's details and mic seats, relays
 * room messages and gifts, and embeds an optional game web page. A static enterRoom call sends the
 * join request; PwdDialogHost handles the reply, stores a successful result in
 * RoomRtcManager.Holder.instance and starts the activity with roomId, micPos and pwd extras.
 * initView reads those extras, subscribes to the EventBus, and then refreshes, reuses the stored
 * result or calls loadRoomInfo; every successful path leads to onRoomLoaded and bindRoomInfo.
 * State is shared through RoomRtcManager's static currentRoomId and its singleton, plus the static
 * entering and enterObserver fields, so only one join request is pending across all callers.
 */
package com.lanredex.club.ui.room;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.lanredex.club.R;
import com.lanredex.club.dialog.GiftStoreDialog;
import com.lanredex.club.dialog.HostApplyPopView;
import com.lanredex.club.dialog.RoomClosePopView;
import com.lanredex.club.dialog.RoomEmojiPopView;
import com.lanredex.club.dialog.RoomInfoPopView2;
import com.lanredex.club.dialog.RoomInputPopView;
import com.lanredex.club.dialog.RoomMorePopView;
import com.lanredex.club.dialog.RoomOnlineUserPopView;
import com.lanredex.club.dialog.RoomPwdPopView;
import com.lanredex.club.dialog.RoomSharePopView;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.greendao.DaoManager;
import com.lanredex.club.ui.adapter.OnlinePicAdapter;
import com.lanredex.club.ui.adapter.RtMsgAdapter;
import com.lanredex.club.widget.AudioMicLayout;
import com.lanredex.club.widget.EnterEffectView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.ShapeButton;
import com.lanredex.club.widget.ShapeRelativeLayout;
import com.lanredex.club.widget.SvgaPlayerView;
import com.lanredex.club.widget.gift.GiftAniLayout;
import com.lanredex.club.widget.gift.GiftItemAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zhouwei.mzbanner.MZBannerView;

import app.base.BaseActivity;

import app.billing2.AndroidUtils;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.FormatUtils;
import app.billing2.SpStorage;
import app.util.StatusBarUtils;

import app.gift.GiftShowItem;

import app.room.DataMapBuilder;
import app.room.PopupFactory;
import app.room.RecyclerLayoutHelper;
import app.room.SingleMapBuilder;

import app.image.ImageLoader;

import app.room.model.AgoraEvent;
import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.CustomerInfo;
import app.room.model.Decoration;
import app.room.model.EmptyResult;
import app.room.model.EventMessage;
import app.room.model.ImMessage;
import app.room.model.MicUpdateEvent;
import app.room.model.PageResult2;
import app.room.model.RoomEnterResult;
import app.room.model.RoomEvent;
import app.room.model.RoomItem;
import app.room.model.RoomMicUser;
import app.room.model.RoomOnlineInfo;
import app.room.model.RoomPrivilege;
import app.room.model.TypeRequest;
import app.room.model.UserLevel;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import app.club.observer.AudioRoomCallbacks;
import app.club.observer.AudioRoomEventObserver;
import app.club.observer.AudioRoomEventObserver2;
import app.club.observer.AudioRoomListObserver;
import app.club.observer.AudioRoomMsgObserver;
import app.club.observer.BannerDataSubscriber;
import app.club.observer.MicMenuItemClickListener;
import app.club.observer.RoomCommandObserver;
import app.club.observer.RoomMessageChildClickListener;
import app.club.observer.RoomNoticeObserver;
import app.club.observer.RoomSeatRequestObserver;
import app.club.observer.RoomStatusObserver;
import app.club.observer.UnreadMessageUpdater;
import app.club.observer.UserInfoClickListener;
import app.club.observer.WebBridgeHost;
import app.club.observer.WebViewSettings;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.util.ToastUtil;

import app.voice.EngineInitTask;
import app.voice.JoinRoomTask;
import app.voice.MapUtil;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import app.voice.VoiceManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 房间页面
 */
public class AudioRoomActivity extends BaseActivity {

    //<editor-fold desc="控件">

    @BindView(R.id.fl_game_web) public FrameLayout mFlGameWeb;
    /**
     * Container shown over the room when the game opens; onBackPressed and the fl_empty_game click
     * hide it again.
     */
    @BindView(R.id.ll_game_container) public LinearLayout mLlGameContainer;
    /**
     * Visible only when bindRoomInfo finds liveRequestType 1; it then also loads the pending apply
     * count.
     */
    @BindView(R.id.fl_btm_apply_join) public FrameLayout mFlBtmApplyJoin;
    @BindView(R.id.fl_im_msg) public FrameLayout mFlImMsg;
    @BindView(R.id.rcv_list_im) public RecyclerView mRcvListIm;
    @BindView(R.id.tv_im_unread) public TextView mTvImUnread;

    //房间
    @BindView(R.id.srl_container) public RelativeLayout mRlContainer;
    /**
     * Shows either an animated SVGA background or a static image, depending on which of the two
     * setRoomBackground loads into it.
     */
    @BindView(R.id.iv_svg_room_bg) public SVGAImageView mIvRoomBg;
    @BindView(R.id.iv_close) public ImageView mIvClose;
    @BindView(R.id.tv_room_name) public TextView mTvRoomName;
    /**
     * Shows "ID: " plus the room number, unless bindRoomInfo replaces it with decoration text and
     * a flashing colour.
     */
    @BindView(R.id.tv_room_ht_id) public FlashTextView mTvRoomHtId;
    /**
     * Its icon reflects roomInfo.attentionStatus. It is hidden on the owner's own room, and
     * toggleAttention switches the icon after a successful request.
     */
    @BindView(R.id.iv_add_foc) public ImageView mIvAddFoc;
    @BindView(R.id.civ_photo_room) public ImageView mIvRoomPhoto;
    @BindView(R.id.ll_online_user) public LinearLayout mLlOnlineUser;
    @BindView(R.id.tv_online_total) public TextView mTvOnlineTotal;
    /**
     * Horizontal avatar strip. loadOnlineUsers resizes its width to at most three 35dp slots.
     */
    @BindView(R.id.rcv_list_room_u_all) public RecyclerView mRcvListRoomOnlineAll;
    @BindView(R.id.iv_game) public ImageView mIvGame;

    //礼物
    @BindView(R.id.tv_coin_rec) public TextView mTvCoinRec;
    @BindView(R.id.iv_btm_gift) public ImageView mIvBtmGift;

    //麦位
    @BindView(R.id.aml_mic_list) public AudioMicLayout mAmlMicList;
    /**
     * Red badge with the pending mic-apply count, filled in by loadMicApplyCount.
     */
    @BindView(R.id.tv_mic_apply_unread) public TextView mTvMicApplyUnread;

    //底部
    @BindView(R.id.rl_text_input) public ShapeRelativeLayout mRlTextInput;
    @BindView(R.id.iv_btm_emoji) public ImageView mIvBtmEmoji;

    //礼物动画
    @BindView(R.id.gift_ani) public GiftAniLayout mGiftAni;

    @BindView(R.id.iv_play_music) public ImageView mIvPlayMusic;
    /**
     * Its icon switches between the open-mic and muted drawables, both on local toggles and on mic
     * events in bindRoomInfo.
     */
    @BindView(R.id.iv_btm_mic) public ImageView mIvBtmMic;
    @BindView(R.id.iv_btm_more) public ImageView mIvBtmMore;

    //座驾，进场
    @BindView(R.id.enter_effect_view) public EnterEffectView mEnterEffectView;

    //Banner
    @BindView(R.id.mz_card_view) public CardView mMZBannerCard;
    @BindView(R.id.mz_pager_view) public MZBannerView mMZBannerView;

    //Svga
    @BindView(R.id.svga_player) public SvgaPlayerView mSvgaPlayerView;

    //礼物特效
    @BindView(R.id.gift_effect_view) public EnterEffectView mGiftEffectView;

    /**
     * Bound here, but not referenced anywhere else in this class.
     */
    @BindView(R.id.tv_say_hi) public TextView mTvSayHi;

    //未读消息
    @BindView(R.id.btn_room_msg_unread) public ShapeButton mBtnRoomMsgUnread;

    //</editor-fold>

    //<editor-fold desc="变量">
    //当前直播间id
    public String roomId;
    //直播间记住的基本信息
    public RoomEnterResult roomInfo;
    //online_sub
    public List<CustomerInfo> onlineUsers;
    /**
     * Set once in onRoomLoaded, so the 60-second follow prompt is scheduled at most once per
     * activity instance, even if the room loads again.
     */
    public boolean attentionTimerStarted;
    /**
     * Static: true from the moment enterRoom subscribes until PwdDialogHost gets onNext or
     * onError. While true, a new enterRoom call disposes the pending request.
     */
    public static boolean entering;
    /**
     * Guard against double sends. sendGift sets it, and both the success and the error callbacks
     * clear it.
     */
    public boolean sendingGift = false;
    //房间管理
    public AudioMicManager micManager;
    /**
     * Observer of the most recent join request, shared by all callers of enterRoom, so a newer
     * entry attempt can cancel an older one.
     */
    public static BaseLoadingObserver<ApiResponse<RoomEnterResult>> enterObserver;
    /**
     * Password from the "pwd" extra, resent by loadRoomInfo when the join request is repeated from
     * inside this screen.
     */
    public String roomPwd;
    /**
     * closePopView is created once and reshown. extraPopView and micTipPopView are dismissed and
     * replaced each time a new message must be shown.
     */
    public BasePopupView errorPopView,micTipPopView,inputPopView,extraPopView,closePopView;
    //上麦邀请弹窗、被管理员操作的提示弹窗
    public BasePopupView popupView,kickPopup;
    /**在线状态**/
    public OnlinePicAdapter onlinePicAdapter;
    /**
     * Only cleared in onDestroy. The chat adapter is built on RoomRtcManager's messageHistory, not
     * on this list.
     */
    public List<ImMessage> imMessages = new ArrayList<>();
    public List<ImMessage> tempMessages = new ArrayList<>();
    public RtMsgAdapter imAdapter;
    /**
     * Set when the gift panel opens. sendGift reads its panel to refresh the list after a free
     * gift is sent.
     */
    public GiftStoreDialog giftStoreDialog;
    /**
     * Null until the first game click, which builds the web view. Later clicks reuse it to notify
     * the page instead of rebuilding.
     */
    public WebBridgeHost webBridgeHost;
    //初始麦位
    public int initialMicPos;
    //svga
    public String currentSvgaUrl = "";
    //im滚动
    public boolean scrolledUp = false;
    // 未读消息：上滑后第一条新消息的位置，0 表示没有未读
    public int unreadCount;
    //</editor-fold>

    /**
     * 接受或拒绝上麦邀请（auditRequestId），接受后上对应麦位
     */
    public static void operateMic(AudioRoomActivity activity, String auditRequestId, boolean enable, int position) {
        // The audit request goes through both request wrappers. RoomSeatRequestObserver receives
        // enable, position and the request id so it can act on the reply, for example by taking
        // the given seat after an accept.
        Flowable observable = RequestWrapperL.wrapWithHandlerL(
                RequestWrapperH.wrapWithHandlerH(activity.apiClient.auditRoomRequest(auditRequestId, enable)));
        RoomSeatRequestObserver observer = new RoomSeatRequestObserver(activity, enable, position, auditRequestId);
        observable.subscribe(observer);
        // Registering the observer ties its disposal to the activity's subscription list.
        activity.addSubscription(observer);
    }

    /**
     * 展示礼物消息的动画
     */
    public static void showGiftEffect(AudioRoomActivity activity, ImMessage message) {
        Map<String, Object> msgBody = message.msgBody;
        // A gift message without a body produces no animation at all.
        if (msgBody == null) {
            return;
        }
        String customerId = AppUtils.getString(msgBody, "customerId");
        String photo = AppUtils.getString(msgBody, "photo");
        String nickName = AppUtils.getString(msgBody, "nickName");
        String targetId = AppUtils.getString(msgBody, "targetId");
        String targetName = AppUtils.getString(msgBody, "targetName");
        String giftId = AppUtils.getString(msgBody, "giftId");
        // Fields missing from the body come back from the AppUtils getters with their default
        // values. The code below reads nickName and targetName lengths directly, so it relies on
        // these getters returning them.
        int giftNum = AppUtils.getInt(msgBody, "giftNum");
        String giftName = AppUtils.getString(msgBody, "giftName");
        String giftPic = AppUtils.getString(msgBody, "giftPic");
        int streamersEffect = AppUtils.getInt(msgBody, "sendStreamersEffect");
        // Gift looked up in the local database. When it is unknown, the display name falls back to
        // the giftName carried in the message, and no full-screen animation can play.
        AppGiftBean gift = DaoManager.getGift(giftId);
        String showGiftName = gift != null ? gift.getShowGiftName() : giftName;
        boolean sendAnonymity = AppUtils.getBoolean(msgBody, "sendAnonymity");
        boolean targetAnonymity = AppUtils.getBoolean(msgBody, "targetAnonymity");
        // msgType 3 goes to the banner-style mGiftEffectView. Every other type is queued into the
        // mGiftAni combo layout and may also trigger the full-screen SVGA.
        if (message.msgType == 3) {
            String targetPhoto = AppUtils.getString(msgBody, "targetPhoto");
            String targetRoomName = AppUtils.getString(msgBody, "targetRoomName");
            Object levelObj = msgBody.get("sendCustomerLevel");
            String levelJson;
            UserLevel level;
            int nobleLevel;
            // The level object in the body is serialized to JSON with Gson and parsed back as
            // UserLevel, which turns a loose map into a typed value. A missing or empty level
            // gives nobleLevel 0.
            if (levelObj != null && !TextUtils.isEmpty(levelJson = AppUtils.getGson().toJson(levelObj))
                    && (level = AppUtils.getGson().fromJson(levelJson, UserLevel.class)) != null) {
                nobleLevel = level.nobleLevel;
            } else {
                nobleLevel = 0;
            }
            // The first asset is used only for nobleLevel 6 with sendStreamersEffect other than 2.
            // For example, level 6 with effect 2, or level 5 with any effect, both fall back to
            // normal_gift.svga. The query string passes layout sizes to the effect view.
            String svgaPath = nobleLevel == 6 && streamersEffect != 2
                    ? "ani/gift_dihuang.svga?svgaW=750&svgaH=200&marginLeft=120&contentH=104"
                    : "ani/normal_gift.svga?svgaW=750&svgaH=200&marginLeft=120&contentH=104";
            // Names are cut to 8 characters so the banner fits. For example, "ABCDEFGHIJ" becomes
            // "ABCDEFGH", while a 5-character name is left unchanged.
            String shortNickName = nickName.length() > 8 ? nickName.substring(0, 8) : nickName;
            String shortTargetName = targetName.length() > 8 ? targetName.substring(0, 8) : targetName;
            // Anonymous senders or targets get photo "0" and the R.string.pr text in place of
            // their real photo and name.
            activity.mGiftEffectView.showWithGift(svgaPath, sendAnonymity ? "0" : photo,
                    sendAnonymity ? activity.getString(R.string.pr) : shortNickName, customerId,
                    targetAnonymity ? "0" : targetPhoto,
                    targetAnonymity ? activity.getString(R.string.pr) : shortTargetName,
                    message.msgRoomId, giftPic, giftNum, targetRoomName);
        } else {
            // The full-screen animation plays only when the "room_gift_effect" preference is on
            // (default true) and the local gift record has an animation URL.
            if (SpStorage.getInstance().getBoolean("room_gift_effect", true) && gift != null
                    && !TextUtils.isEmpty(gift.giftAnimationUrl)) {
                activity.mSvgaPlayerView.play(gift.giftAnimationUrl);
            }
            Object levelObj = msgBody.get("levelInfo");
            String levelJson;
            UserLevel level;
            int nobleLevel;
            // Same JSON round trip as above, but here the level comes from the "levelInfo" key,
            // not from "sendCustomerLevel".
            if (levelObj != null && !TextUtils.isEmpty(levelJson = AppUtils.getGson().toJson(levelObj))
                    && (level = AppUtils.getGson().fromJson(levelJson, UserLevel.class)) != null) {
                nobleLevel = level.nobleLevel;
            } else {
                nobleLevel = 0;
            }
            // A sendStreamersEffect of 2 forces the queued item's level to 0, so the same gift
            // shows without noble styling.
            GiftShowItem item = new GiftShowItem(customerId, targetId, giftId, nickName, photo, targetName,
                    showGiftName, giftPic, sendAnonymity, targetAnonymity, streamersEffect == 2 ? 0 : nobleLevel);
            item.giftCount = giftNum;
            // The queue is null once onDestroy has torn the layout down, so late messages are
            // dropped instead of queued.
            GiftAniLayout.GiftQueue giftQueue = activity.mGiftAni.giftQueue;
            if (giftQueue != null) {
                try {
                    // put can block until the queue has room. If the thread is interrupted, the
                    // item is silently skipped.
                    giftQueue.queue.put(item);
                } catch (InterruptedException e) {
                }
            }
            // Every gift of this branch also makes the mic manager reload its seat list.
            activity.micManager.loadMicList();
        }
    }

    public static void enterRoom(final Context context, final String roomId) {
        // Convenience entry with no password and micPos -1, meaning no seat requested.
        enterRoom(context, roomId, "",-1);
    }

    // 其它页面使用的进房入口，都走 enterRoom
    public static void start(Context context, String roomId) {
        // Every start, launch and password variant below only forwards to enterRoom, so all entry
        // points share the same join and cancel logic.
        enterRoom(context, roomId);
    }

    public static void launch(Context context, String roomId) {
        enterRoom(context, roomId);
    }

    /**
     * Forwards the password and seat unchanged. An empty password is simply not put into the
     * intent.
     */
    public static void start(Context context, String roomId, String password, int micPos) {
        enterRoom(context, roomId, password, micPos);
    }

    public static void launch(Context context, String roomId, String password, int micPos) {
        enterRoom(context, roomId, password, micPos);
    }

    public static void startWithPassword(Context context, String roomId, String password, int micPos) {
        enterRoom(context, roomId, password, micPos);
    }

    public static void launchWithPassword(Context context, String roomId, String password, int micPos) {
        enterRoom(context, roomId, password, micPos);
    }

    public static void enterOwnRoom(Context context, String roomId, String password, int micPos) {
        enterRoom(context, roomId, password, micPos);
    }

    /**
     * 进入房间
     */
    public static void enterRoom(final Context context, final String roomId, String password, int micPos) {

        // When the requested room is already the current RTC room, the join request is skipped and
        // the screen is reopened directly with fresh extras. initView then refreshes the room
        // instead of rejoining.
        if(RoomRtcManager.currentRoomId.equals(roomId)){
            Intent intent=new Intent(context, AudioRoomActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("micPos", micPos);
            if (!TextUtils.isEmpty(password)) {
                intent.putExtra("pwd", password);
            }
            context.startActivity(intent);
            return;
        }
        //正进入房间时，取消上一次请求
        if(entering) {
            // Disposing the earlier request means only the latest roomId can open a screen, even
            // if the older reply would have arrived first.
            if(enterObserver != null && !enterObserver.isDisposed())
            {
                enterObserver.dispose();
                enterObserver = null;
            }
        }

        // PwdDialogHost carries the room number, password and seat so it can build the activity
        // intent once the join succeeds.
        BaseLoadingObserver<ApiResponse<RoomEnterResult>> observer = new PwdDialogHost(context, roomId, password, micPos);
        // A static entry point has no activity, so it uses ApiClient.getInstance() instead of the
        // activity's apiClient field.
        Flowable<ApiResponse<RoomEnterResult>> observable =  RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().joinRoom(roomId,password));
        observable.subscribe(observer);
        enterObserver = observer;
        // The subscription is tracked only when the caller is a BaseActivity. From other contexts
        // it runs until it completes or a newer enterRoom disposes it.
        if(context instanceof BaseActivity) {
            ((BaseActivity) context).addSubscription(observer);
        }
        // Marked only after subscribing, so the next call knows enterObserver may still be
        // pending.
        entering = true;
    }

    /**
     * 进房请求的回调：密码错误时弹出密码框，被拉黑或其它原因时提示，可以加入时打开房间
     */
    public static class PwdDialogHost extends BaseLoadingObserver<ApiResponse<RoomEnterResult>> {
        /**
         * Any Context can start the join, so it is kept as a Context and used both for popups and
         * for startActivity.
         */
        public final Context activity;
        public final String roomNo;
        public final String password;
        //进房后要上的麦位
        public final int mode;

        /**
         * The last argument is the seat passed on as the "micPos" extra, stored under the name
         * mode.
         */
        public PwdDialogHost(Context activity, String roomNo, String password, int mode) {
            this.activity = activity;
            this.roomNo = roomNo;
            this.password = password;
            this.mode = mode;
        }

        @Override
        public void onError(ApiException e) {
            // The base class handles the error display. Clearing the flag keeps the next enterRoom
            // from trying to dispose a finished request.
            super.onError(e);
            entering = false;
        }

        @Override
        public void onNext(ApiResponse<RoomEnterResult> value) {
            // Cleared first, so any reply, including a rejection, lets a new attempt start without
            // cancelling.
            entering = false;
            RoomEnterResult roomEnterResult = value.getData();
            // A non-zero code or a missing result falls through silently here; only the success
            // flag of a present result decides what the user sees.
            if (value.getCode() == 0 && roomEnterResult != null) {
                if (!roomEnterResult.success) {//不允许加入
                    if (roomEnterResult.failType == 2) {//密码错误
                        // The password popup can't be dismissed by touching outside, by pressing
                        // back, or automatically, so the user must answer it through
                        // RoomPwdConfirmCallback.
                        PopupInfo config = new PopupInfo();
                        Boolean no = Boolean.FALSE;
                        config.isDismissOnTouchOutside = no;
                        config.isDismissOnBackPressed = no;
                        config.autoDismiss = no;
                        BasePopupView pop=new RoomPwdPopView(activity, new RoomPwdConfirmCallback(this), AppUtils.getStringRes(R.string.n9));
                        pop.popupInfo = config;
                        pop.show();
                        ToastUtil.showToast(R.string.rc);
                    } else if (roomEnterResult.failType == 1) {
                        // failType 1 shows a fixed message with a cancel option; the confirm
                        // action is handled by ClearSessionCallback.
                        PopupFactory.showConfirmWithCancel(activity, AppUtils.getStringRes(R.string.sd),
                            AppUtils.getStringRes(R.string.qj),new ClearSessionCallback(this));
                    }
                    else{
                        // Any other failType shows the server's own failTypeText.
                        PopupFactory.showConfirmWithCancel(activity, roomEnterResult.failTypeText,
                                AppUtils.getStringRes(R.string.qj),new ClearSessionCallbackAlt(this));
                    }
                } else {//可以加入
                    // Storing the result in the singleton lets initView reuse it without a second
                    // join request, as long as roomNo matches the roomId extra.
                    RoomRtcManager.Holder.instance.roomInfo=roomEnterResult;
                    //记录身份
                    RoomRtcManager.currentMemberType=roomEnterResult.memberType;

                    // The same extras are read back in initView. micPos carries the seat from the
                    // caller, and pwd is added only when non-empty.
                    Intent intent=new Intent(activity, AudioRoomActivity.class);
                    intent.putExtra("roomId", roomNo);
                    intent.putExtra("micPos", mode);
                    if (!TextUtils.isEmpty(password)) {
                        intent.putExtra("pwd", password);
                    }
                    activity.startActivity(intent);
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        //状态栏由本页自己处理
        useDefaultStatusBar = false;
        // The flag is cleared before the layout id is returned, because initView inserts the
        // status bar itself into fl_tp_container.
        return R.layout.ak;
    }

    @Override
    public void initView() {
        EventBus bus = EventBus.EventBusHolder.instance;
        // Posted before this screen's own TypeRequest subscription further down is made.
        bus.subject.onNext(new TypeRequest(15));
        //沉侵设置(插入状态栏)
        StatusBarUtils.setStatusBar(this, 10, findViewById(R.id.fl_tp_container), false);

        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        roomPwd=intent.getStringExtra("pwd");
        // Default -1 means no seat requested. onRoomLoaded gives -2 a special meaning.
        initialMicPos = intent.getIntExtra("micPos", -1);
        // Without a room id the screen closes before any subscription or NIM observer is
        // registered, so onDestroy has nothing to undo.
        if(TextUtils.isEmpty(roomId)){
            finish();
            return;
        }
        // Room settings are loaded on the shared RTC manager before any room data is bound.
        RoomRtcManager.Holder.instance.loadRoomSettings();

        /*********************************麦位布局**********************************/
        micManager = new AudioMicManager();
        /********************************** 礼物动画 **********************************/
        mGiftAni.setGiftAdapter(new GiftItemAdapter(context));
        /********************************* IM聊天 **********************************/
        mRcvListIm.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is backed by the singleton's messageHistory, so chat survives leaving and
        // reopening the same room. onRoomLoaded clears it only when switching to another channel.
        imAdapter = new RtMsgAdapter(RoomRtcManager.Holder.instance.messageHistory);
        mRcvListIm.setAdapter(imAdapter);
        // Tracks whether the user scrolled the chat up. A dy of 0 leaves the flag as it is, and
        // the unread button resets it to false.
        mRcvListIm.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    // 向上滚动
                    scrolledUp = true;
                } else if (dy > 0) {
                    // 向下滚动
                    scrolledUp = false;
                }
            }
        });
        /*********************************房间背景**********************************/
        mIvRoomBg.setLoops(0);
        mIvRoomBg.setBackgroundColor(Color.TRANSPARENT);
        //online_sub
        onlineUsers = RecyclerLayoutHelper.setupLayoutManager(mRcvListRoomOnlineAll,
                new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        onlinePicAdapter = new OnlinePicAdapter(onlineUsers);
        mRcvListRoomOnlineAll.setAdapter(onlinePicAdapter);
        //在线用户点击
        onlinePicAdapter.setOnItemClickListener(new UserInfoClickListener(this));
        /*********************************事件订阅**********************************/
        Flowable<ImMessage> observable1 = bus.observe(ImMessage.class).observeOn(AndroidSchedulers.mainThread());
        AudioRoomMsgObserver observer1 = new AudioRoomMsgObserver(this);
        observable1.subscribe(observer1);
        addSubscription(observer1);
        Flowable<EmptyResult> observable81 = bus.observe(EmptyResult.class).observeOn(AndroidSchedulers.mainThread());
        AudioRoomListObserver observer81 = new AudioRoomListObserver(this);
        observable81.subscribe(observer81);
        addSubscription(observer81);
        Flowable<RoomEvent> observable2 = bus.observe(RoomEvent.class).observeOn(AndroidSchedulers.mainThread());
        AudioRoomEventObserver observer2 = new AudioRoomEventObserver(this);
        observable2.subscribe(observer2);
        addSubscription(observer2);

        Flowable<AgoraEvent> observable5 = bus.observe(AgoraEvent.class).observeOn(AndroidSchedulers.mainThread());
        AudioRoomEventObserver2 observer5 = new AudioRoomEventObserver2(this);
        observable5.subscribe(observer5);
        addSubscription(observer5);
        Flowable<TypeRequest> observable51 = bus.observe(TypeRequest.class).observeOn(AndroidSchedulers.mainThread());
        RoomCommandObserver observer51 = new RoomCommandObserver(this);
        observable51.subscribe(observer51);
        addSubscription(observer51);
        /********************************* 房间消息点击 **********************************/
        imAdapter.setOnItemChildClickListener(new RoomMessageChildClickListener(this));
        Flowable<EventMessage> observable4 = bus.observe(EventMessage.class).observeOn(AndroidSchedulers.mainThread());
        RoomStatusObserver observer4 = new RoomStatusObserver(this);
        observable4.subscribe(observer4);
        addSubscription(observer4);
        /***************************加载房间信息****************************/
        if (RoomRtcManager.currentRoomId.equals(roomId)) {//在当前房间（刷新）
            refreshRoomInfo();
        } else {
            // Set before loading, so a failed load has to reset it; RoomExitHost's error dialog
            // clears it before finishing.
            RoomRtcManager.currentRoomId=roomId;
            RoomEnterResult data = RoomRtcManager.Holder.instance.roomInfo;
            if (data!= null && roomId.equals(data.roomNo)) {
                //实例中有数据
                roomInfo = data;
                onRoomLoaded();
            } else {
                loadRoomInfo();
            }
        }
        // Registered with true here and unregistered with false in onDestroy, so NIM callbacks
        // stop once the screen is gone.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        // Banner list request with argument 3; BannerDataSubscriber fills mMZBannerView from the
        // reply.
        Flowable bannerObservable = RequestWrapperH.wrapWithHandlerH(apiClient.getBanners(3));
        BannerDataSubscriber bannerObserver = new BannerDataSubscriber(this);
        bannerObservable.subscribe(bannerObserver);
        addSubscription(bannerObserver);

        // Shared by the gift banner and the entry-effect views. An empty atRoomId opens the game
        // for customerId "-1" and a user card otherwise. A non-empty one asks for confirmation,
        // leaves the current room, finishes this screen and enters customerId as a room number.
        EnterEffectView.EffectClickListener clickListener = new EnterEffectView.EffectClickListener() {
            @Override
            public void onEffectClick(String customerId, String atRoomId) {
                if (TextUtils.isEmpty(atRoomId)) { // 没跳转直播间 （展示-个人资料）
                    if("-1".equals(customerId)) {
                        mIvGame.performClick();//游戏
                    }else {
                        PopupInfo config = new PopupInfo();
                        BasePopupView pop3 = new RoomUserInfoPopView(context, customerId, roomId);
                        pop3.popupInfo = config;
                        pop3.show();
                    }
                } else { // 弹窗-进入某某直播间
                    // No prompt is shown when the id equals the current roomId.
                    if(roomId.equals(customerId)) { return; }
                    PopupFactory.showConfirmNoCancel(context, getString(R.string.o4,
                            atRoomId),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The current room is left before finishing, so the new
                                    // enterRoom call does not match currentRoomId and does a real
                                    // join.
                                    RoomRtcManager.Holder.instance.leaveRoom();
                                    finish();
                                    enterRoom(context, customerId);
                                }
                            });
                }
            }
        };
        // 礼物特效
        mGiftEffectView.setIClickListener(clickListener);
        // 座驾 进场
        mEnterEffectView.setIClickListener(clickListener);
    }


    @OnClick({ R.id.iv_game,R.id.iv_share,R.id.iv_play_music, R.id.rl_text_input,R.id.fl_im_msg,R.id.btn_room_msg_unread,R.id.srl_container,
            R.id.iv_btm_gift, R.id.ll_online_user, R.id.iv_btm_emoji, R.id.iv_btm_more,
            R.id.iv_add_foc,R.id.iv_notice,R.id.tv_coin_rec,R.id.fl_empty_game,R.id.fl_btm_apply_join,
            R.id.iv_btm_mic})
    public void onClick(View view) {
        // Every click is ignored until roomInfo has loaded, so the cases below may dereference it.
        if(roomInfo == null) { return; }
        switch (view.getId()) {
            case R.id.btn_room_msg_unread: // 未读消息
                // 滚动到最下面（最新的）
                scrolledUp = false;
                unreadCount = 0;
                mBtnRoomMsgUnread.setVisibility(View.GONE);
                // Scrolls to the last adapter position, which is the newest message.
                mRcvListIm.scrollToPosition(imAdapter.getItemCount() - 1);
                break;
            case R.id.fl_btm_apply_join: // 申请上麦
                PopupInfo config5 = new PopupInfo();
                BasePopupView pop5 = new HostApplyPopView(context, roomId,false,new AudioRoomCallbacks(this,0));
                pop5.popupInfo = config5;
                pop5.show();
                break;
            case R.id.iv_btm_mic: // 麦克风
                // State comes from local flags: not muted gives 0, muted only gives 1, muted and
                // deafened gives 2. For example, localMuted true and localDeafened false gives 1,
                // which reopens the mic.
                int state = 0;
                RoomRtcManager rm = RoomRtcManager.Holder.instance;
                if(rm.localMuted){
                    if(rm.localDeafened) {
                        state = 2;
                    }else {
                        state = 1;
                    }
                }
                if (state==0) {
                    // State 0: the server ban request must succeed before the local mute, the
                    // commandType 6 room message and the muted icon are applied, so a failure only
                    // shows a toast.
                    BaseLoadingObserver observer = new BaseLoadingObserver<Object>() {
                        @Override
                        public void onError(ApiException ex) {
                            super.onError(ex);
                            ToastUtil.showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(Object t) {
                            HashMap<String, Object> tmp = new HashMap<>();
                            tmp.put("commandType", 6);
                            RoomRtcManager.Holder.instance.setMuted(true,false);
                            MessageSender.sendMessage(0, 1,
                                    tmp, RoomRtcManager.Holder.instance, null);
                            mIvBtmMic.setImageResource(R.drawable.i_);
                        }
                    };
                    RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                            ApiClient.getInstance().banMic(roomId, AppUtils.accessId)))
                            .subscribe(observer);
                    addSubscription(observer);
                }else if(state==1){
                    // State 1 reverses state 0: after openMic succeeds, the mic is unmuted
                    // locally, a commandType 7 message is sent and the open icon is shown.
                    BaseLoadingObserver observer = new BaseLoadingObserver<Object>() {
                        @Override
                        public void onError(ApiException ex) {
                            super.onError(ex);
                            ToastUtil.showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(Object t) {
                            HashMap<String, Object> tmp = new HashMap<>();
                            tmp.put("commandType", 7);
                            RoomRtcManager.Holder.instance.setMuted(false,false);
                            MessageSender.sendMessage(0, 1,
                                    tmp, RoomRtcManager.Holder.instance, null);
                            mIvBtmMic.setImageResource(R.drawable.i9);
                        }
                    };
                    ApiClient client = ApiClient.getInstance();
                    // Unlike banMic, the open request is built by hand from a map with roomNo and
                    // customerId, posted to funs/room/mic/openMic.
                    HashMap map = DataMapBuilder.buildFourEntryMap(client, "roomNo", roomId,
                            "customerId", AppUtils.accessId );
                    RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(client.api.fetchObject(
                            client.buildRequestBody("funs/room/mic/openMic", AppUtils.toJson2(map)))))
                            .subscribe(observer);
                    addSubscription(observer);
                }else if (state==2) {
                    // State 2 makes no request. It shows only a tip, replacing any tip still on
                    // screen.
                    if ( micTipPopView != null && micTipPopView.isShow()) {
                        micTipPopView.dismiss();
                    }
                    micTipPopView = PopupFactory.showSimpleConfirm(context, getString(R.string.pf));
                }
                break;
            case R.id.tv_coin_rec:
                startActivity(new Intent(context, RoomRankActivity.class));
                break;
            case R.id.fl_im_msg: // 分享
                PopupInfo config7 = new PopupInfo();
                // This popup gets true and the iv_share popup gets false. Both open
                // RoomSharePopView.
                BasePopupView pop7 = new RoomSharePopView(context,true);
                pop7.popupInfo = config7;
                pop7.show();
                break;
            case R.id.fl_empty_game:
                mLlGameContainer.setVisibility(View.GONE);
                break;
            case R.id.iv_game: // 游戏
                // Without a game URL, the click refreshes room info instead, which may deliver one
                // for the next click.
                if (!TextUtils.isEmpty(roomInfo.fruitGameUrl)) {
                    WebBridgeHost host = this.webBridgeHost;
                    if(host == null) {
                        WebBridgeHost newHost = new WebBridgeHost();
                        this.webBridgeHost = newHost;
                        BaseActivity activity = context;
                        FrameLayout gameWeb = this.mFlGameWeb;
                        String fruitGameUrl = roomInfo.fruitGameUrl;
                        // The language parameter is added with "?" or "&" depending on whether a
                        // query already exists. For example, base "g" becomes
                        // "g?language=L&x-access-id=I&x-access-token=T&time=22", while an existing
                        // language= is kept.
                        if (fruitGameUrl.contains("?")) {
                            if (!fruitGameUrl.contains("language=")) {
                                fruitGameUrl = fruitGameUrl + "&language=" + AppUtils.language;
                            }
                        } else {
                            fruitGameUrl = fruitGameUrl + "?language=" + AppUtils.language;
                        }
                        // These two parameters are always joined with "&", which relies on the "?"
                        // check above having already started a query.
                        if (!fruitGameUrl.contains("x-access-id=")) {
                            fruitGameUrl = fruitGameUrl + "&x-access-id=" + AppUtils.accessId;
                        }
                        if (!fruitGameUrl.contains("x-access-token=")) {
                            fruitGameUrl = fruitGameUrl + "&x-access-token=" + AppUtils.accessToken + "&time=22";
                        }
                        newHost.activity = activity;
                        // Throws right away if the activity is null, before any web view is built.
                        Objects.requireNonNull(activity, "activity can not be null .");
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                        // AgentWeb places the web view inside mFlGameWeb with full width and
                        // height and no progress indicator, using the host's own WebView and
                        // Chrome clients.
                        AgentWeb.CommonBuilder webBuilder = AgentWeb.with(activity)
                                .setAgentWebParent(gameWeb, params)
                                .closeIndicator();
                        webBuilder.setAgentWebWebSettings(new WebViewSettings(newHost));
                        webBuilder.setWebViewClient(newHost.viewClient);
                        webBuilder.setWebChromeClient(newHost.chromeClient);
                        AgentWeb.PreAgentWeb preAgentWeb = webBuilder.createAgentWeb();
                        preAgentWeb.ready();
                        // The page load starts here, and the settings tweaks below are applied to
                        // the same AgentWeb afterwards.
                        newHost.agentWeb = preAgentWeb.go(fruitGameUrl);
                        WebSettings settings = newHost.agentWeb.getAgentWebSettings().getWebSettings();
                        settings.setUseWideViewPort(true);
                        settings.setLoadWithOverviewMode(true);
                        settings.setMinimumFontSize(5);
                        newHost.agentWeb.getWebCreator().getWebView().getSettings().setSupportZoom(true);
                        // The bridge is exposed to page scripts under the name "android".
                        WebBridgeHost.JsBridge bridge = newHost.new JsBridge(null);
                        newHost.agentWeb.getJsInterfaceHolder().addJavaObject("android", bridge);
                        newHost.agentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
                    }else {
                        // With an existing host, the page is not reloaded; it only gets a
                        // gameUpdateNotice JavaScript call.
                        AgentWeb agentWeb = host.agentWeb;
                        if (agentWeb != null) {
                            //通知游戏页刷新
                            agentWeb.getJsAccessEntrace().quickCallJs("gameUpdateNotice");
                        }
                    }
                    mLlGameContainer.setVisibility(View.VISIBLE);
                }
                else{
                    refreshRoomInfo();
                }
                break;
            case R.id.iv_btm_gift: // 礼物
                // Gifts come from the local database. If none are stored, the click starts a gift
                // download and returns without opening the panel, so the user has to tap again.
                List<AppGiftBean> listg = DaoManager.getAllGift();
                if(listg == null || listg.size() == 0)
                {   // 获取礼物列表
                    addSubscription(apiClient.getGifts());
                    return;
                }
                GiftStoreDialog.Builder giftBuilder = new GiftStoreDialog.Builder(context,listg);
                giftBuilder.fromProfile = false;
                giftBuilder.sendListener = new AudioRoomCallbacks(this,1);
                giftStoreDialog = giftBuilder.show();
                // The panel's recipient list is the mic manager's current seat list at the moment
                // the panel opens.
                giftStoreDialog.panel.setMembers(micManager.micInfoList);
                break;
            case R.id.rl_text_input: // 输入框
                // The input popup is built once and reshown afterwards. Its send callback wraps
                // the text with the optional chat bubble URL and sends it as type 0 before
                // dismissing.
                if(inputPopView==null) {
                    PopupInfo pc = new PopupInfo();
                    BasePopupView inputPop = new RoomInputPopView(context, new RoomInputPopView.OnSendListener() {
                        @Override
                        public void onSend(String msg, String faceUrl, String sourceUrl) {
                            // The map starts with only the text. msgBubble is added only when the
                            // singleton has a bubble URL.
                            HashMap typedMap = MapUtil.newSingleEntryMap("text", msg);
                            String msgBubble = RoomRtcManager.Holder.instance.chatBubbleUrl;

                            if (!TextUtils.isEmpty(msgBubble)) {
                                typedMap.put("msgBubble", msgBubble);
                            }
                            MessageSender.sendMessage(0, 0,
                                    typedMap, RoomRtcManager.Holder.instance,null);
                            inputPopView.dismiss();
                        }
                    });
                    inputPop.popupInfo = pc;
                    inputPop.show();
                    inputPopView = inputPop;
                }
                else{
                    inputPopView.show();
                }
                break;
            case R.id.ll_online_user: // 在线列表
                PopupInfo config8 = new PopupInfo();
                BasePopupView pop8 = new RoomOnlineUserPopView(context);
                pop8.popupInfo = config8;
                pop8.show();
                // The page is reset to 1 so loadOnlineUsers replaces the avatar list instead of
                // merging into it.
                onlinePage=1;
                loadOnlineUsers();
                break;
            case R.id.srl_container: //房间信息
                // The refresh runs in the background while the info popup opens at once, so the
                // popup may first show the older roomInfo.
                refreshRoomInfo();

                PopupInfo config9 = new PopupInfo();
                BasePopupView pop9 = new RoomInfoPopView2(context);
                pop9.popupInfo = config9;
                pop9.show();
                break;
            case R.id.iv_btm_emoji: // 表情包
                mRcvListIm.getY();
                PopupInfo config = new PopupInfo();
                // NobleHost gives the emoji panel a way back to this screen for noble-only emojis.
                BasePopupView pop = new RoomEmojiPopView(context, new NobleHost(this));
                pop.popupInfo = config;
                pop.show();
                break;
            case R.id.iv_btm_more: // 更多菜单
                if(roomInfo==null){
                    return;
                }
                PopupInfo config4 = new PopupInfo();
                // The popup gets the current roomInfo and the RTC singleton's micPosition, so its
                // options can depend on the user's seat.
                BasePopupView pop4 = new RoomMorePopView(context, this.roomInfo,
                        RoomRtcManager.Holder.instance.micPosition);
                pop4.popupInfo = config4;
                pop4.show();
                break;
            case R.id.iv_add_foc: // 关注
                toggleAttention();
                break;
            case R.id.iv_notice: // 公告
                // The basic-info request is wrapped by both handlers, and RoomNoticeObserver shows
                // the notice from the reply.
                Flowable observable = RequestWrapperL.wrapWithHandlerL(
                        RequestWrapperH.wrapWithHandlerH(apiClient.getRoomBasicInfo(roomId)));
                RoomNoticeObserver observer = new RoomNoticeObserver(this, context);
                observable.subscribe(observer);
                addSubscription(observer);
                break;
            case R.id.iv_play_music:
                startActivity(new Intent(context,RoomMusicActivity.class));
                break;
            case R.id.iv_share:
                PopupInfo config3 = new PopupInfo();
                BasePopupView pop3 = new RoomSharePopView(context,false);
                pop3.popupInfo = config3;
                pop3.show();
                break;
            default:
                break;
        }
    }


    /**
     * 关闭对话框
     */
    public final void showCloseDialog() {
        // Without room data there is nothing to confirm, so chat and RTC are left and the screen
        // finishes right away.
        RoomRtcManager rrm = RoomRtcManager.Holder.instance;
        if (roomInfo == null) {
            //退出并关闭-聊天室、rtc
            rrm.leaveRoom();
            rrm.emitStopSpeaking();
            finish();
            return;
        }
        // A hidden popup is reused. When it is already showing, a new one is built and replaces
        // the reference.
        if (closePopView != null && !closePopView.isShow()) {
            closePopView.show();
            return;
        }
        PopupInfo config = new PopupInfo();
        closePopView=new RoomClosePopView(context, new AudioRoomCloseListener(this));
        closePopView.popupInfo = config;
        closePopView.show();
    }

    /**
     * 关闭弹窗的回调：最小化或退出时关闭本页
     */
    public static class AudioRoomCloseListener implements RoomClosePopView.CloseListener {
        /**
         * Keeps the activity so the close popup's choices can act on this screen.
         */
        public final AudioRoomActivity activity;

        public AudioRoomCloseListener(AudioRoomActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * 表情面板的回调：非贵族选了贵族表情时，由本页提示开通贵族
     */
    public static class NobleHost implements RoomEmojiPopView.EmojiSelectListener {
        /**
         * Keeps the activity so the emoji panel can call back into this screen.
         */
        public final AudioRoomActivity activity;

        public NobleHost(AudioRoomActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * 关注房间（关注提示弹窗），已关注时不变
     */
    public final void followRoom() {
        // Only follows. If the room is already followed, nothing is sent, unlike toggleAttention,
        // which would unfollow.
        if (roomInfo != null && !roomInfo.attentionStatus) {
            toggleAttention();
        }
    }

    /**
     * 关注
     */
    public final void toggleAttention() {
        // Nothing happens on the owner's own room, which matches the follow icon being hidden
        // there.
        if (roomInfo != null && !roomInfo.roomCustomerId.equals(AppUtils.accessId)) {//直播间主播不是本人时才需要展示
            ApiClient client = apiClient;
            // The target state picks the endpoint: attention when not yet following,
            // cancelAttention otherwise.
            boolean newState = !roomInfo.attentionStatus;
            HashMap map = SingleMapBuilder.buildTwoEntryMap(client, "roomNo", roomId);
            Flowable<ApiResponse<String>> observable = RequestWrapperH.wrapWithHandlerH(client.api.fetchString(
                    client.buildRequestBody(newState ? "funs/room/attention" : "funs/room/cancelAttention",
                            AppUtils.toJson2(map))));

            BaseLoadingObserver<ApiResponse<String>> observer = new BaseLoadingObserver<ApiResponse<String>>(context) {
                @Override
                public void onNext(ApiResponse<String> value) {
                    if (value.getCode() == 0) {
                        // The local flag is flipped only after a code 0 reply, so a failed request
                        // leaves both the flag and the icon unchanged.
                        roomInfo.attentionStatus = !roomInfo.attentionStatus;
                        if (roomInfo.attentionStatus) {
                            ToastUtil.showToast(R.string.ls);
                            mIvAddFoc.setImageResource(R.drawable.hm);
                            //发送消息
                            HashMap<String, Object> tmp = new HashMap<>();
                            // A newly followed room also sends a type 4 room message with
                            // simple_msg_type 1. Unfollowing sends nothing.
                            tmp.put("simple_msg_type", 1);
                            MessageSender.sendMessage(0, 4,
                                    tmp, RoomRtcManager.Holder.instance, null);
                        } else {
                            mIvAddFoc.setImageResource(R.drawable.ha);
                            ToastUtil.showToast(R.string.uq);
                        }
                    }
                }
            };
            observable.subscribe(observer);
            addSubscription(observer);
        }
    }

    @Override
    public void onBackPressed() {
        // With the game showing, back goes to the web view first. The container is hidden only
        // when there is no AgentWeb or it doesn't handle the key, for example when there is no
        // page history left.
        if (mLlGameContainer.getVisibility() == View.VISIBLE) {
            AgentWeb agentWeb = webBridgeHost.agentWeb;
            if (agentWeb == null || !agentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
                mLlGameContainer.setVisibility(View.GONE);
            }
        } else if (roomInfo != null) {
            // Once a room is loaded, back opens the close popup instead of leaving, so leaving is
            // always confirmed.
            showCloseDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Executors are stopped with shutdownNow and nulled, and the layout's references are
        // dropped, so gift items still queued are discarded.
        super.onDestroy();
        GiftAniLayout giftAni = this.mGiftAni;
        if (giftAni != null) {
            ScheduledExecutorService showExecutor = giftAni.showExecutor;
            if (showExecutor != null) {
                showExecutor.shutdownNow();
                giftAni.showExecutor = null;
            }
            ScheduledExecutorService clearExecutor = giftAni.clearExecutor;
            if (clearExecutor != null) {
                clearExecutor.shutdownNow();
                giftAni.clearExecutor = null;
            }
            giftAni.listener = null;
            giftAni.topItem = null;
            giftAni.bottomItem = null;
            giftAni.giftQueue = null;
            giftAni.giftAdapter = null;
        }
        WebBridgeHost host = this.webBridgeHost;
        if (host != null) {
            AgentWeb agentWeb = host.agentWeb;
            if (agentWeb != null) {
                // The web view's lifecycle is closed out only if the game was ever opened.
                agentWeb.getWebLifeCycle().onDestroy();
            }
        }
        SvgaPlayerView svgaPlayerView = this.mSvgaPlayerView;
        if (svgaPlayerView != null) {
            svgaPlayerView.release();
        }
        List<ImMessage> messages = this.imMessages;
        if (messages != null) {
            messages.clear();
        }
        if (imAdapter != null) {
            imAdapter = null;
        }
        // Pairs with the registration in initView and removes the same observer instance.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        GiftAniLayout giftAni = this.mGiftAni;
        if (giftAni != null) {
            ScheduledExecutorService showExecutor = giftAni.showExecutor;
            if (showExecutor != null) {
                // In contrast to onDestroy, shutdown lets a running task finish. onResume detects
                // the shut-down state and restarts the tasks.
                showExecutor.shutdown();
            }
            ScheduledExecutorService clearExecutor = giftAni.clearExecutor;
            if (clearExecutor != null) {
                clearExecutor.shutdown();
            }
        }
        WebBridgeHost host = this.webBridgeHost;
        if (host != null) {
            AgentWeb agentWeb = host.agentWeb;
            if (agentWeb != null) {
                agentWeb.getWebLifeCycle().onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GiftAniLayout giftAni = this.mGiftAni;
        if (giftAni != null) {
            ScheduledExecutorService showExecutor = giftAni.showExecutor;
            if (showExecutor != null) {
                // A shut-down executor, left over from onPause, restarts its task. A null one, as
                // after onDestroy, is first replaced by a new single-thread scheduled pool.
                if (showExecutor.isShutdown()) {
                    giftAni.startShowTask();
                }
            } else {
                giftAni.showExecutor = Executors.newScheduledThreadPool(1);
                giftAni.startShowTask();
            }
            ScheduledExecutorService clearExecutor = giftAni.clearExecutor;
            if (clearExecutor != null) {
                if (clearExecutor.isShutdown()) {
                    giftAni.startClearTask();
                }
            } else {
                giftAni.clearExecutor = Executors.newScheduledThreadPool(1);
                giftAni.startClearTask();
            }
        }
        WebBridgeHost host = this.webBridgeHost;
        if (host != null) {
            AgentWeb agentWeb = host.agentWeb;
            if (agentWeb != null) {
                agentWeb.getWebLifeCycle().onResume();
            }
        }
        // Runs on every resume, including the first one after creation.
        RoomRtcManager.Holder.instance.emitStopSpeaking();
        // Sets NIM's chatting account to "all" with SessionTypeEnum.None each time the screen
        // returns.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    /**
     * Page index for the online list. Page 1 replaces the avatars, and any other page merges new
     * users into them.
     */
    public int onlinePage = 1;

    // 在线人数
    public final void loadOnlineUsers() {
        // Queries by the static currentRoomId, not this screen's roomId field. The two are kept
        // equal once the room is set up.
        Flowable<ApiResponse<RoomOnlineInfo>> observable = RequestWrapperH.wrapWithHandlerH(
                apiClient.getOnlineCustomerTop(RoomRtcManager.currentRoomId));
        BaseLoadingObserver<ApiResponse<RoomOnlineInfo>> observer = new BaseLoadingObserver<ApiResponse<RoomOnlineInfo>>() {
            @Override
            public void onNext(ApiResponse<RoomOnlineInfo> value) {
                RoomOnlineInfo ro = value.getData();
                if (ro == null) return;
                int total = ro.onlineCount;
                // The total is written before the empty-list check, so the count updates even when
                // the reply carries no avatars.
                mTvOnlineTotal.setText(total + "");

                // 一屏显示3个
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRcvListRoomOnlineAll.getLayoutParams();

                // An empty or missing list returns early and leaves the previous avatars in place.
                if (ro.roomOnlineCustomerVOList == null || ro.roomOnlineCustomerVOList.size() == 0) {
                    return;
                }

                List<CustomerInfo> newUsers = ro.roomOnlineCustomerVOList;
                if (onlinePage == 1) {
                    onlineUsers.clear();
                    onlineUsers.addAll(newUsers);
                    // Width fits at most three 35dp avatars. For example, 5 users give 105dp, 2
                    // users give 70dp and 1 user gives 35dp.
                    if(onlineUsers.size() > 2){
                        layoutParams.width = AppUtils.dpToPx(105);
                    }
                    else {
                        layoutParams.width = AppUtils.dpToPx(onlineUsers.size() * 35);
                    }
                    mRcvListRoomOnlineAll.setLayoutParams(layoutParams);
                    onlinePicAdapter.setNewData(onlineUsers);
                    return;
                }
                // Later pages are merged by customerId: each new user is compared with every
                // existing one and appended only if its id is not already present, keeping the
                // reply's order.
                boolean exist;
                for (CustomerInfo c : newUsers) {
                    exist = false;
                    for (CustomerInfo oc : onlineUsers) {
                        if (oc.customerId.equals(c.customerId)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) onlineUsers.add(c);
                }

                if(onlineUsers.size() > 2){
                    layoutParams.width = AppUtils.dpToPx(105);
                }
                else {
                    layoutParams.width = AppUtils.dpToPx(onlineUsers.size() * 35);
                }
                mRcvListRoomOnlineAll.setLayoutParams(layoutParams);
                // After an in-place merge the whole adapter is refreshed. The page-1 path passes
                // the list to setNewData instead.
                onlinePicAdapter.notifyDataSetChanged();
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * 加载房间数据
     */
    public final void loadRoomInfo() {
        // Repeats the join request with the password from the intent. Used when the singleton has
        // no result for this room.
        Flowable<ApiResponse<RoomEnterResult>> observable = RequestWrapperH.wrapWithHandlerH(apiClient.joinRoom(roomId, roomPwd));
        BaseLoadingObserver<ApiResponse<RoomEnterResult>> observer = new RoomExitHost(this);
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * 进入房间页后的加房请求回调：成功时显示房间，失败时提示并关闭房间
     */
    public static class RoomExitHost extends BaseLoadingObserver<ApiResponse<RoomEnterResult>> {
        public final AudioRoomActivity activity;

        public RoomExitHost(AudioRoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(ApiException e) {
            super.onError(e);
            // Any transport error ends the visit. Confirming clears currentRoomId, which initView
            // set before loading, so the next enterRoom call does a real join, then the screen
            // finishes.
            PopupFactory.showConfirmWithCancel(activity.context, e.getDisplayMessage(),
                    activity.getString(R.string.qj), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            RoomRtcManager.currentRoomId = "";
                            activity.finish();
                        }
                    });
        }

        @Override
        public void onNext(ApiResponse<RoomEnterResult> value) {
            if (value.getCode() == 0 && value.getData() != null) {
                RoomEnterResult data = value.getData();
                // The failure handling matches PwdDialogHost, but the callbacks here belong to a
                // screen that is already open, so they can close it.
                if (!data.success) {
                    if (data.failType == 2) {
                        PopupInfo config = new PopupInfo();
                        Boolean no = Boolean.FALSE;
                        config.isDismissOnTouchOutside = no;
                        config.isDismissOnBackPressed = no;
                        config.autoDismiss = no;
                        BasePopupView pop = new RoomPwdPopView(activity.context,
                                new RoomPwdCallback(this), activity.getString(R.string.n9));
                        pop.popupInfo = config;
                        pop.show();
                        ToastUtil.showToast(R.string.rc);
                    } else if (data.failType == 1) {
                        PopupFactory.showConfirmWithCancel(activity.context,
                                activity.getString(R.string.sd),
                                activity.getString(R.string.qj), new ClearAndFinishCallback(this));
                    } else {
                        PopupFactory.showConfirmWithCancel(activity.context, data.failTypeText,
                                activity.getString(R.string.qj), new ClearAndFinishCallbackB(this));
                    }
                } else {
                    // Success binds the room via onRoomLoaded and then loads the first page of
                    // online users.
                    activity.roomInfo = data;
                    activity.onRoomLoaded();
                    activity.loadOnlineUsers();
                }
            } else {
                // A non-zero code shows the server message. Its confirm action is handled by
                // ClearAndFinishCallbackC.
                PopupFactory.showConfirmWithCancel(activity.context, value.getMessage(),
                        activity.getString(R.string.qj), new ClearAndFinishCallbackC(this));
            }
        }
    }

    /**
     * 刷新房间数据
     */
    public final void refreshRoomInfo() {
        ApiClient client=apiClient;
        // Refresh sends the id under "roomId", while the join request passes it as the room
        // number.
        HashMap map = SingleMapBuilder.buildTwoEntryMap(client, "roomId", roomId);
        Flowable<ApiResponse<RoomEnterResult>> observable = RequestWrapperH.wrapWithHandlerH(client.api.fetchRoomEnterResult(client.buildPostBody("funs/room/refreshRoomInfo", AppUtils.toJson2(map))));
        BaseLoadingObserver<ApiResponse<RoomEnterResult>> observer = new BaseLoadingObserver<ApiResponse<RoomEnterResult>>() {
            @Override
            public void onNext(ApiResponse<RoomEnterResult> value) {
                RoomEnterResult c = value.getData();
                // A missing result keeps the current roomInfo. A new one replaces it and is
                // rebound in full.
                if(c==null)return;
                // 更新实体
                roomInfo = c;
                bindRoomInfo();
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * 赠送礼物给多个用户
     */
    public final void sendGift(AppGiftBean gift, HashSet<String> targetIds, int giftNum, List<RoomMicUser> micUsers) {
        // Empty target sets and sends while one is already in flight both return without any
        // request or feedback.
        if (targetIds.size() == 0) {
            return;
        }
        if (sendingGift) {
            return;
        }
        sendingGift = true;
        ApiClient client = this.apiClient;
        String giftId = gift.giftId;
        String roomNo = roomId;
        HashMap<String, Object> map = new HashMap<>();
        // The HashSet of ids is serialized by Gson as a JSON array.
        map.put("gainCustomerIds", targetIds);
        map.put("giftGivingSourceType", 1);
        map.put("giftId", giftId);
        map.put("roomNo", roomNo);
        map.put("giftNum", giftNum);
        Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                client.api.fetchGiftTradeList(client.buildPostBody("customer/gift/sendGiftToMultiCustomer",
                AppUtils.getGson().toJson(map)))));
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                sendingGift = false;
                // EventMessage(1) is posted after both failure and success.
                EventBus.EventBusHolder.instance.subject.onNext(new EventMessage(1));
                // Code 5001 opens the wallet with the server's message. Every other error replaces
                // any earlier error popup with a plain confirm dialog.
                if (e.getCode() == 5001) {
                    AndroidUtils.openWallet(AudioRoomActivity.this.context, e.getDisplayMessage());
                } else {
                    if (extraPopView != null && extraPopView.isShow()) {
                        extraPopView.dismiss();
                    }
                    extraPopView = PopupFactory.showConfirmNoCancel(AudioRoomActivity.this.context,
                            e.getDisplayMessage(), new OnConfirmListener() {
                                @Override
                                public void onConfirm() {}
                            });
                }
            }

            @Override
            public void onNext(Object value) {
                // The reply is used only as a List. A null list sends no room messages, though the
                // flag is already cleared.
                List list = (List) value;
                sendingGift = false;
                if (list != null) {
                    EventBus.EventBusHolder.instance.subject.onNext(new EventMessage(1));
                    // One type 2 room message per target. For example, 3 selected targets produce
                    // 3 messages, each naming one targetId.
                    for (String targetId : targetIds) {
                        HashMap<String, Object> msgMap = new HashMap<>();
                        msgMap.put("giftId", gift.giftId);
                        msgMap.put("giftNum", giftNum);
                        msgMap.put("giftName", gift.getGiftName());
                        msgMap.put("giftPic", gift.giftUrl);
                        msgMap.put("targetId", targetId);
                        RoomPrivilege user = AppUtils.configService;
                        if (user != null) {
                            msgMap.put("sendStreamersEffect", user.streamersEffect);
                        }
                        // Target name and anonymity come from the seat list passed in. A target
                        // not on any seat gets no targetName key, and when ids repeat the last
                        // match wins.
                        for (RoomMicUser micUser : micUsers) {
                            if (micUser.customerId.equals(targetId)) {
                                msgMap.put("targetName", micUser.nickName);
                                msgMap.put("targetAnonymity", micUser.anonymity);
                            }
                        }
                        MessageSender.sendMessage(0, 2, msgMap, RoomRtcManager.Holder.instance, null);
                        // giftCoins is parsed as a number, so "0" and "0.00" both count as free.
                        // The panel refresh sits inside the loop and runs once per target.
                        if (Double.parseDouble(gift.giftCoins) == 0.0) {
                            giftStoreDialog.panel.refreshGifts();
                        }
                    }
                }
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Every received NIM batch, whatever its size or content, posts one UnreadMessageUpdater to
     * the main handler.
     */
    public Observer<List<IMMessage>> messageObserver = new MessageObserver();

    private class MessageObserver implements Observer<List<IMMessage>> {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // 每次新消息，未读数量
            UnreadMessageUpdater updater
                    = new UnreadMessageUpdater(AudioRoomActivity.this);
            AppUtils.mainHandler.post(updater);
        }
    }

    /**
     * 绑定房间基本信息
     */
    public final void bindRoomInfo() {
        // The fields are copied into locals so the listener and the manager setup below work on
        // one consistent snapshot.
        AudioMicManager manager = micManager;
        String currentRoomId = roomId;
        RoomEnterResult currentInfo = roomInfo;
        AudioMicLayout micLayout = this.mAmlMicList;
        // Event 1 shows the mic and emoji buttons and picks the icon from local mute state. Event
        // 2 hides them. Event 3 sets the background from roomLevel: above 50, above 40, above 30,
        // and unchanged at 30 or less. For example, level 45 gets h9.
        AudioMicManager.MicEventListener listener = new AudioMicManager.MicEventListener() {
                @Override
                public void onMicEvent(int event) {
                    if (event == 1) {
                        mIvBtmMic.setVisibility(View.VISIBLE);
                        mIvBtmEmoji.setVisibility(View.VISIBLE);
                        //按本地操作设置state
                        int state = 0;
                        RoomRtcManager rm = RoomRtcManager.Holder.instance;
                        if (rm.localMuted) {
                            if (rm.localDeafened)
                                state = 2;
                            else state = 1;
                        }
                        mIvBtmMic.setImageResource(state==0?R.drawable.i9:R.drawable.i_);
                    } else if (event == 2) {
                        mIvBtmMic.setVisibility(View.GONE);
                        mIvBtmEmoji.setVisibility(View.GONE);
                    }else if(event == 3){
                        int roomLevel = RoomRtcManager.Holder.instance.roomLevel;
                        if (roomLevel > 50) {
                            mRlContainer.setBackgroundResource(R.drawable.h_);
                        } else if (roomLevel > 40) {
                            mRlContainer.setBackgroundResource(R.drawable.h9);
                        } else if (roomLevel > 30) {
                            mRlContainer.setBackgroundResource(R.drawable.h8);
                        }
                    }

                }
            };
        // Room data is handed to the manager on every bind, including refreshes.
        manager.roomInfo = currentInfo;
        manager.roomNo = currentRoomId;
        RoomPrivilege user = AppUtils.configService;
        if (user != null) {
            // onMic is updated only when configService is present; otherwise the previous value
            // stays.
            manager.onMic = user.onMic == 1;
        }
        // On the first bind the manager's layout differs from mAmlMicList, so it is registered in
        // the singleton, wired up, subscribed to MicUpdateEvent and loaded once. Later refreshes
        // skip this, which avoids duplicate subscriptions and listeners.
        if (micLayout != manager.micLayout) {
            RoomRtcManager.Holder.instance.micManager = manager;
            manager.micLayout = micLayout;
            manager.activity = this;
            manager.eventListener = listener;
            manager.setupMics();
            BaseActivity managerActivity = manager.activity;
            Flowable<MicUpdateEvent> micObservable = EventBus.EventBusHolder.instance
                    .observe(MicUpdateEvent.class).observeOn(AndroidSchedulers.mainThread());
            MicUpdateObserver micObserver = new MicUpdateObserver(manager);
            micObservable.subscribe(micObserver);
            managerActivity.addSubscription(micObserver);
            manager.micLayout.setOnAudioMicClickListener(new MicMenuItemClickListener(manager, 0));
            manager.loadMicList();
            manager.initialized = true;
        }
        RoomRtcManager rtc = RoomRtcManager.Holder.instance;
        rtc.roomInfo = roomInfo;
        // The member type is recorded for the whole app. loadMicApplyCount uses it to decide who
        // sees the apply badge.
        if (roomInfo != null) RoomRtcManager.currentMemberType = roomInfo.memberType;

        mTvRoomName.setText(roomInfo.roomName);
        mTvRoomHtId.setText("ID: " + roomInfo.roomNo);
        Decoration roomFancy = roomInfo.roomFancy;
        if (roomFancy != null && !TextUtils.isEmpty(roomFancy.decorationName)) {
            // Decoration text replaces the plain ID. The text flashes unless decorationUrl is "2".
            mTvRoomHtId.setText(getString(R.string.mu, roomInfo.roomFancy.decorationName));
            mTvRoomHtId.setFlashingColor(!"2".equals(roomInfo.roomFancy.decorationUrl), R.color.bj);
        }
        ImageLoader.loadWithSize(context, roomInfo.coverUrl, AppUtils.dpToPx(5), 3, mIvRoomPhoto);
        RoomItem bg = roomInfo.roomCustomerConfigVO.background;

        if (bg != null) {
            String url = bg.url;
            String svgaUrl = bg.svgaUrl;

            // An SVGA background takes priority over a static image URL. With neither set, the
            // current background stays.
            if(!TextUtils.isEmpty(svgaUrl)){
                setRoomBackground(svgaUrl,true);
            } else if (!TextUtils.isEmpty(url))  {
                setRoomBackground(url,false);
            }
        }

        // INVISIBLE keeps the layout space of the follow icon on the owner's own room.
        if (roomInfo.roomCustomerId.equals(AppUtils.accessId)) {
            mIvAddFoc.setVisibility(View.INVISIBLE);
        } else {
            mIvAddFoc.setImageResource(roomInfo.attentionStatus ? R.drawable.hm : R.drawable.ha);
        }

        //房间默认申请上麦
        if (roomInfo.roomConfigVO.liveRequestType == 1) {
            mFlBtmApplyJoin.setVisibility(View.VISIBLE);
            loadMicApplyCount();
        } else {
            mFlBtmApplyJoin.setVisibility(View.GONE);
        }
        mTvCoinRec.setText(FormatUtils.formatDouble(roomInfo.diamondAmount));
        // The game button's visibility follows fruitGameStatus, independently of whether a URL is
        // present.
        mIvGame.setVisibility(roomInfo.fruitGameStatus ? View.VISIBLE : View.GONE);
    }

    /**
     * 读取平台申请数量
     */
    public final void loadMicApplyCount() {
        // Asks for page 1 with page size 1; only the reply's totalCount is used.
        Flowable<PageResult2> observable = RequestWrapperL.wrapWithHandlerL(
                RequestWrapperH.wrapWithHandlerH(apiClient.getAuditRequestPage(roomId,1,1)));

        BaseLoadingObserver<PageResult2> observer = new BaseLoadingObserver<PageResult2>() {
            @Override
            public void onNext(PageResult2 value) {
                int count=0;
                // The badge is hidden first and shown again only for member types 1, 2 or 3 with a
                // count above 0.
                mTvMicApplyUnread.setVisibility(View.GONE);
                if(value != null) {
                    if (roomInfo.memberType == 1 ||
                            roomInfo.memberType == 2 ||
                            roomInfo.memberType == 3) {
                        count = value.totalCount;
                        if (count > 0) {//不为0时才展示红点
                            mTvMicApplyUnread.setText(String.valueOf(count));
                            mTvMicApplyUnread.setVisibility(View.VISIBLE);
                        } else {
                            mTvMicApplyUnread.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * 设置房间背景
     */
    public final void setRoomBackground(String url,boolean isSvga) {
        if (isSvga) {
            // The same SVGA URL is not decoded twice. currentSvgaUrl is updated before decoding
            // starts, so repeated refreshes during a download also skip.
            if (currentSvgaUrl.equals(url)) {
                return;
            }
            currentSvgaUrl = url;
            SVGAParser parser = SVGAParser.Companion.shareParser();
            try {
                parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // The decode finishes asynchronously, possibly after the view reference is
                        // gone.
                        if (mIvRoomBg == null) return;
                        mIvRoomBg.setVideoItem(videoItem);
                        // Starts at frame 0 and plays, looping as configured in initView.
                        mIvRoomBg.stepToFrame(0, true);
                    }
                    @Override
                    public void onError() {
                    }
                }, null);
            } catch (Exception e) {
            }
        } else {
            // Clearing the remembered URL makes a later switch back to the same SVGA decode it
            // again.
            currentSvgaUrl = "";
            ImageLoader.loadDefault(context, url,mIvRoomBg);
        }
    }

    /**
     * 房间信息加载完成
     */
    public final void onRoomLoaded() {
        RoomRtcManager rtc = RoomRtcManager.Holder.instance;
        // Runs after the RTC engine is initialised. It joins the channel and clears the chat only
        // when the target room is not already joined, then seeds the history with one system tip
        // at index 0.
        Runnable run=new Runnable() {
            @Override
            public void run() {
                RoomRtcManager rtc = RoomRtcManager.Holder.instance;
                String roomId= AudioRoomActivity.this.roomId;
                RoomRtcManager.currentRoomId=roomId;
                if(!roomId.equals(rtc.joinedChannel)) {//目标不等于已连接RTC时才连接
                    rtc.messageHistory.clear();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("text", AppUtils.getStringRes(R.string.sa));
                    rtc.messageHistory.add(0, new ImMessage(0, 3, map));

                    // The join task runs on VoiceManager's executor, and the RTC manager then
                    // loads its own room info.
                    VoiceManager.getInstance().executor.execute(new JoinRoomTask(rtc, roomId));
                    rtc.loadRoomInfo();
                }
            }
        };
        // Engine initialisation runs off the UI thread, with the join runnable passed in to run
        // after it. bindRoomInfo below runs right away without waiting.
        VoiceManager.getInstance().executor.execute(new EngineInitTask(rtc, run));
        bindRoomInfo();
        EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(9));
        if (!roomInfo.roomCustomerId.equals(AppUtils.accessId)) { //直播间主播不是本人时才需要展示
            if (!roomInfo.attentionStatus && !attentionTimerStarted) {
                attentionTimerStarted = true;
                // One-shot follow prompt: 60 seconds after entry, AudioRoomCallbacks with code 2
                // runs on the main thread, unless the room is already followed or owned by the
                // user.
                addSubscription(Flowable.just(1)
                        .delay(60L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AudioRoomCallbacks(this,2)));
            }
        }
        /********************麦位********************/
        if (initialMicPos == -2) {
            // Reset to -1 so a later onRoomLoaded on this instance doesn't trigger it again.
            initialMicPos = -1;
            addSubscription(Flowable.just(1)
                    .delay(2L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer o) {
                            // Two seconds later, if the mic list has entries, a RoomEvent 3 with
                            // the first seat's user details is posted to the bus. An empty list
                            // posts nothing.
                            List<RoomMicUser> micInfoList = micManager.micInfoList;
                            if (micInfoList != null && micInfoList.size() > 0) {
                                RoomMicUser mic = micInfoList.get(0);
                                RoomEvent eventClick=new RoomEvent(3, mic.customerId, mic.nickName, mic.photo, mic.anonymity);
                                EventBus.EventBusHolder.instance.subject.onNext(eventClick);
                            }
                        }
                    }));
        }
    }
}
