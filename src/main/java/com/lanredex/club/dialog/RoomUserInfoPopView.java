/*
 * Shows a centred popup card for one room participant. The viewer's own card is filled from local
 * settings, and any other user's card is loaded from the server. onCreate binds the views with
 * ButterKnife and hides controls depending on whether the card is the viewer's own and whether
 * roomId matches RoomRtcManager.currentRoomId. It then either fills in local data or calls
 * getUserInfo, which stores the response in userInfo and decides which moderation buttons appear.
 * onClick reads userInfo for every action and sends follow, mic and room requests through
 * ApiClient, with room messages sent through MessageSender. setLayout sizes the avatar, the card
 * animation and the card container from the popup's maximum width.
 */
package com.lanredex.club.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lanredex.club.ui.msg.ChatActivity;
import com.lanredex.club.ui.msg.ChatHalfActivity;
import com.lanredex.club.widget.AudioMicView;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;
import com.lanredex.club.widget.ShapeRelativeLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.base.BaseActivity;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.FormatUtils;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import com.lxj.xpopup.core.PopupInfo;
import app.callbacks.RequestWrapperL;
import app.callbacks.RequestWrapperH;
import app.room.DataMapBuilder;
import app.room.FollowCallback;
import app.room.FollowCallback2;
import app.room.PopupFactory;
import app.room.UserInfoSvgaCallback;
import app.room.ViewCardCallback;
import app.room.YqMicCallback;
import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.CustomerInfo;
import app.room.model.DecorationSet;
import app.room.model.MicRequest;
import app.room.model.RoomEnterResult;
import app.room.model.RoomEvent;
import app.room.model.UserDetail;
import io.reactivex.Flowable;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;

import app.util.ToastUtil;

import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Which constructor is used decides the card's mode: the (userId, roomId) one gives another user's
 * card, and the svgaUrl one gives the viewer's own card, with customerId and roomId left null.
 */
public class RoomUserInfoPopView extends CenterPopupView {
    /**
     * Sent to the server as roomNo and compared with RoomRtcManager.currentRoomId to decide
     * whether in-room controls (gift, @, management row) stay visible.
     */
    public String roomId;
    /**
     * An empty value marks the viewer's own card; a value equal to AppUtils.accessId also hides
     * the more button, relation row and management row.
     */
    public String customerId;
    /**
     * Card decoration animation URL, set only by the own-card constructor; getUserInfo uses a
     * local variable of the same name for the head frame instead.
     */
    public String svgaUrl;
    /**
     * Null until a viewCard response arrives; onClick treats null as "not loaded" and only retries
     * the load, so the own card, which never sets it, ignores clicks.
     */
    public CustomerInfo userInfo;

    /**
     * onPrepare runs just before the gift or @ event is posted; onConfirm runs when the More popup
     * reports actionType 1.
     */
    public interface ActionCallback {
        void onConfirm();

        void onPrepare();
    }

    /**
     * May stay null; each use checks it first.
     */
    public ActionCallback callback;
    /** Told when the card changed something the list it was opened from shows, or closes it. */
    public OnPopActionListener actionListener;
    /** Told after a role change made from this card went through. */
    public RoleChangeListener roleChangeListener;
    @BindView(R.id.edge_iv_photo)
    public EdgeImageView mEdgeImageView;
    @BindView(R.id.tv_name)
    public FlashTextView mTvName;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.iv_gender)
    public ImageView mIvGender;
    @BindView(R.id.ll_gender)
    public LinearLayout mLlGender;
    @BindView(R.id.tv_country)
    public TextView mTvCountry;
    @BindView(R.id.iv_room_type)
    public ImageView mIvRoomType;
    @BindView(R.id.iv_set_role)
    public ImageView mIvSetRole;
    @BindView(R.id.iv_mute_mic)
    public ImageView mIvMuteMic;
    @BindView(R.id.iv_yq_shangmic)
    public ImageView mIvYqShangmic;
    @BindView(R.id.iv_qt_mic)
    public ImageView mIvQtMic;
    @BindView(R.id.iv_qt_room)
    public ImageView mIvQtRoom;
    @BindView(R.id.ll_uinfo_container)
    public LinearLayout mLlUinfoContainer;
    @BindView(R.id.sbtn_follow)
    public ImageView mSbtnFollow;
    @BindView(R.id.sbtn_gift)
    public ImageView mSbtnGift;
    @BindView(R.id.sbtn_ait)
    public ImageView mSbtnAit;
    @BindView(R.id.ll_name_container)
    public LinearLayout mLlNameContainer;
    @BindView(R.id.sbtn_chat_im)
    public ImageView mSbtnChatIm;
    @BindView(R.id.tv_uid)
    public FlashTextView mTvUid;
    @BindView(R.id.svga_view)
    public SVGAImageView mSVGAImageView;
    @BindView(R.id.rl_card_container)
    public ShapeRelativeLayout mRlCardContainer;
    @BindView(R.id.level_view)
    public MultipleLevelView mMultipleLevelView;
    @BindView(R.id.ll_relation)
    public LinearLayout mLlRelation;
    @BindView(R.id.ll_set_more)
    public LinearLayout mLlSetMore;


    @Override
    public int getImplLayoutId() {
        // CenterPopupView inflates this layout as the card's content before onCreate runs.
        return R.layout.db;
    }

    /**
     * Other-user card; svgaUrl stays null here, and the card decoration comes from the server
     * response instead.
     */
    public RoomUserInfoPopView(Context context, String userId, String roomId) {
        super(context);
        this.customerId = userId;
        this.roomId = roomId;
    }

    /**
     * Own card: customerId and roomId stay null, so onCreate hides the in-room and management
     * controls and fills the card from local data.
     */
    public RoomUserInfoPopView(Context context, String svgaUrl) {
        super(context);
        this.svgaUrl = svgaUrl;
    }

    /**
     * Only runs for another user; the own-profile path in onCreate() fills the card from local data. The
     * request goes to the viewCard endpoint with the room number and the viewed user's id.
     */
    private void getUserInfo() {
        // Guards the own-card case as well, so refreshUserInfo and clicks on the own card never
        // send a request.
        if (TextUtils.isEmpty(customerId)) return;
        ApiClient client = ApiClient.getInstance();
        Map<String, Object> data = DataMapBuilder.buildFourEntryMap(client,
                "roomNo", roomId,
                "viewCustomerId", customerId);
        Flowable observable = RequestWrapperH.wrapWithHandlerH(client.api.fetchCustomerInfo(
                client.buildPostBody("funs/room/mic/viewCard", AppUtils.toJson2(data))));

        // Only onNext is overridden; request errors fall through to BaseLoadingObserver's own
        // handling.
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object object) {
                ApiResponse response = (ApiResponse) object;
                CustomerInfo result = (CustomerInfo) response.getData();
                // Null data closes the card at once; a message popup is shown only when the
                // response code is nonzero, so a code 0 with no data just closes silently.
                if (result == null) {
                    RoomUserInfoPopView.this.dismiss();
                    if (response.getCode() != 0) {
                        PopupFactory.showSimpleConfirm(getContext(), response.getMessage());
                    }
                } else {
                    userInfo = result;
                    // A pretty number replaces the plain id. It flashes unless decorationUrl is
                    // "2", and at nobleLevel 6 it also needs fancyIdEffect 1: decorationUrl "1"
                    // with nobleLevel 6 and fancyIdEffect 0 gives no flashing, while nobleLevel 3
                    // flashes.
                    if (userInfo.prettyNumberVO != null && !TextUtils.isEmpty(userInfo.prettyNumberVO.decorationName)) {
                        mTvUid.setText(userInfo.prettyNumberVO.decorationName);
                        boolean isFlashing = !"2".equals(userInfo.prettyNumberVO.decorationUrl);
                        if (userInfo.customerLevel.nobleLevel == 6) {
                            mTvUid.setFlashingColor(isFlashing && userInfo.customerLevel.fancyIdEffect == 1, R.color.bj);
                        } else {
                            mTvUid.setFlashingColor(isFlashing, R.color.bj);
                        }
                    } else {
                        mTvUid.setText(customerId);
                        mTvUid.setFlashing(false);
                    }
                    // Empty when there is no head decoration; setSvgAUrl is still called with that
                    // empty string below.
                    String svgaUrl = "";
                    if (userInfo.headDecoration != null) {
                        svgaUrl = userInfo.headDecoration.getDecorationUrl();
                    }

                    // Must come after the uid text is set above, because an anonymous user's
                    // pretty number or id is overwritten here with the same placeholder text as
                    // the name.
                    if (userInfo.anonymity) {
                        mEdgeImageView.setPicRes(R.drawable.gq);
                        mTvName.setText(R.string.pr);
                        mTvUid.setText(R.string.pr);
                    } else {
                        mEdgeImageView.setPhotoRes(result.photo, R.drawable.e6);
                        mTvName.setText(result.nickName);
                    }
                    mEdgeImageView.setSvgAUrl(svgaUrl);
                    mMultipleLevelView.setLevelImg(userInfo.customerLevel);

                    // With a card URL, setLayout reads its svgaH parameter and the animation is
                    // decoded asynchronously into UserInfoSvgaCallback; a bad URL is swallowed. A
                    // decoration with an empty URL skips setLayout entirely, keeping the layout's
                    // own sizes.
                    if (userInfo.cardDecoration != null) {
                        String cardUrl = userInfo.cardDecoration.getDecorationUrl();
                        if (!TextUtils.isEmpty(cardUrl)) {
                            setLayout(cardUrl);
                            SVGAParser parser = SVGAParser.Companion.shareParser();
                            try {
                                parser.decodeFromURL(new URL(cardUrl), new UserInfoSvgaCallback(RoomUserInfoPopView.this), null);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        setLayout("");
                    }
                    mTvName.setFlashing(userInfo.customerLevel.nickNameEffect == 1);
                    mTvAge.setText(result.age);
                    // A sex value of 1 selects the first background and icon pair; every other
                    // value selects the second.
                    mLlGender.setBackgroundResource(result.sex == 1 ? R.drawable.nn : R.drawable.no);
                    mIvGender.setImageResource(result.sex == 1 ? R.drawable.ek : R.drawable.em);
                    mTvCountry.setText(result.queryCountryDto.nationalFlagEmoji);
                    // memberType 1 to 4 each pick a badge image; any other value leaves the
                    // layout's default image showing. Anonymous members and non-members get no
                    // badge at all.
                    int memberType = userInfo.memberType;
                    if (userInfo.isMember) {
                        if (!userInfo.anonymity) {
                            if (memberType == 1) {
                                mIvRoomType.setImageResource(R.drawable.hb);
                            } else if (memberType == 2) {
                                mIvRoomType.setImageResource(R.drawable.i5);
                            } else if (memberType == 3) {
                                mIvRoomType.setImageResource(R.drawable.hc);
                            } else if (memberType == 4) {
                                mIvRoomType.setImageResource(R.drawable.i7);
                            }
                        } else {
                            mIvRoomType.setVisibility(GONE);
                        }

                    } else {
                        mIvRoomType.setVisibility(GONE);
                    }
                    // Type 1 swaps the follow icon and type 3 hides the button; 0 and 2 keep the
                    // default. The follow click uses the same values, sending addFollow for 0 and
                    // 2 and cancelFollow otherwise.
                    int customerRelationType = userInfo.customerRelationType;
                    if (customerRelationType == 1) {
                        mSbtnFollow.setImageResource(R.drawable.dn);
                    } else if (customerRelationType == 3) {
                        mSbtnFollow.setVisibility(GONE);
                    }
                    // Moderation controls are worked out only while the management row is visible.
                    // onCreate() hides it for the viewer's own card and when the room is not the current
                    // room.
                    if (mLlSetMore.getVisibility() == VISIBLE) {
                        // The target counts as on a mic when a mic view is found for them; that
                        // view's micActive flag picks the mute icon.
                        RoomRtcManager rtcManager = RoomRtcManager.Holder.instance;

                        AudioMicView audioMicView = rtcManager.findMicViewByUser(customerId);
                        boolean isInMic = audioMicView != null;
                        if (audioMicView != null)
                            if (audioMicView.micActive) {
                                mIvMuteMic.setImageResource(R.drawable.dialogs_mute_mic);
                            } else {
                                mIvMuteMic.setImageResource(R.drawable.ih);
                            }

                        RoomEnterResult roomInfo = rtcManager.roomInfo;
                        // Without room info no moderation button is made visible, though
                        // everything filled in above stays.
                        if (roomInfo == null) return;
                        // The viewer's own memberType from the room info is compared with the
                        // target's. Type 1 gets all controls for anyone, type 2 only for targets
                        // of type 3, 4 or 0, and type 3 only the invite for a type 4 or 0 target
                        // not on a mic. For example, viewer 2 and target 1 gives no buttons.
                        int myMemberType = roomInfo.memberType;
                        if (myMemberType == 1) {
                            mIvSetRole.setVisibility(VISIBLE);
                            mIvQtRoom.setVisibility(VISIBLE);
                            if (isInMic) {//在麦上
                                mIvMuteMic.setVisibility(VISIBLE);
                                mIvQtMic.setVisibility(VISIBLE);
                            } else {//不在麦上
                                mIvYqShangmic.setVisibility(VISIBLE);
                            }
                        } else if (myMemberType == 2) {
                            if ((memberType == 3 || memberType == 4 || memberType == 0)) {
                                mIvSetRole.setVisibility(VISIBLE);
                                mIvQtRoom.setVisibility(VISIBLE);
                                if (isInMic) {//在麦上
                                    mIvMuteMic.setVisibility(VISIBLE);
                                    mIvQtMic.setVisibility(VISIBLE);

                                } else {//不在麦上
                                    mIvYqShangmic.setVisibility(VISIBLE);

                                }
                            }
                        } else if (myMemberType == 3) {
                            if ((memberType == 4 || memberType == 0)) {
                                if (!isInMic) {//可邀请被查看用户上麦
                                    mIvYqShangmic.setVisibility(VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        };
        // The subscription is also registered with the hosting BaseActivity when the context is
        // one, so the activity holds it alongside its other requests.
        observable.subscribe(observer);
        if (getContext() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getContext();
            baseActivity.addSubscription(observer);
        }
    }

    /**
     * Sizes the avatar, the card animation and the card container; an empty or parameterless URL
     * keeps the default svgaH of 200 design units.
     */
    private void setLayout(String cardUrl) {
        double svgaH = 200.0;
        // Only the text after the first '?' is parsed. Pairs without '=' or without a value are
        // skipped, a later duplicate key overwrites an earlier one, and "svgaH=1=2" yields "1". A
        // non-numeric svgaH makes parseDouble throw.
        if (cardUrl.contains("?")) {
            int index = cardUrl.indexOf("?");
            if (cardUrl.length() > index + 1) {
                String temp = cardUrl.substring(index + 1, cardUrl.length());
                String[] params = temp.split("&");
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < params.length; i++) {
                    if (params[i].contains("=")) {
                        String[] kv = params[i].split("=");
                        if (kv.length > 1) {
                            map.put(kv[0], kv[1]);
                        }
                    }
                }
                String sH = map.get("svgaH");
                if (!TextUtils.isEmpty(sH)) {
                    svgaH = Double.parseDouble(sH);
                }
            }
        }
        // s converts design units to pixels for a 750-unit-wide design: a popup max width of 750
        // px gives s = 1, and 1500 px gives s = 2.
        float s = getMaxWidth() / 750f;
        float svgaHeight = (float) (s * svgaH);
        float headWidth = s * 130f;
        // With s = 1 and svgaH 200, headWidth is 130, frameWidth 208, yMove 180 and cardHeight
        // 104.
        float frameWidth = 1.6f * headWidth;
        float yMove = svgaHeight * 0.9f;

        float cardHeight = frameWidth / 2f;

        //header width & height
        int size = (int) frameWidth;
        //header margins
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mEdgeImageView.getLayoutParams();
        //card margins
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mSVGAImageView.getLayoutParams();
        RelativeLayout.LayoutParams cardLp = (RelativeLayout.LayoutParams) mRlCardContainer.getLayoutParams();
        lp2.height = (int) svgaHeight;
        lp1.width = size;
        lp1.height = size;
        // The card container's top margin is the larger of cardHeight and yMove, and whichever of
        // the avatar or animation would otherwise sit lower is shifted down by the difference.
        // Example: 104 < 180, so the avatar gets 76 and the card 180. With svgaH 100, yMove is 90
        // < 104, so the animation gets 14 and the card 104.
        if (cardHeight > yMove) {
            lp2.setMargins(0, (int) (cardHeight - yMove), 0, 0);
            cardLp.setMargins(0, (int) cardHeight, 0, 0);
        } else {
            lp1.setMargins(0, (int) (yMove - cardHeight), 0, 0);
            cardLp.setMargins(0, (int) yMove, 0, 0);
        }

        // Setting the params back makes the new sizes and margins take effect in the next layout
        // pass.
        mEdgeImageView.setLayoutParams(lp1);
        mSVGAImageView.setLayoutParams(lp2);
        mRlCardContainer.setLayoutParams(cardLp);
        // The avatar's own size fields are updated to match the new params: baseSize is the head
        // width and size the larger frame width. postInvalidate then asks for a redraw and may be
        // called off the main thread.
        mEdgeImageView.laidOut = false;
        mEdgeImageView.baseSize = (int) headWidth;
        mEdgeImageView.size = size;
        mEdgeImageView.postInvalidate();
    }

    /**
     * Every listed view routes here. Before userInfo is loaded, any click only retries the load
     * and performs no action.
     */
    @OnClick({R.id.edge_iv_photo, R.id.iv_more, R.id.iv_mute_mic, R.id.iv_qt_mic, R.id.iv_qt_room, R.id.iv_set_role, R.id.iv_yq_shangmic, R.id.sbtn_follow, R.id.sbtn_gift, R.id.sbtn_ait, R.id.sbtn_chat_im, R.id.tv_uid})
    public void onClick(View view) {
        if (userInfo == null) {
            getUserInfo();
            return;
        }

        switch (view.getId()) {
            // The invite is sent only when findFreeMicPosition returns a value above 0; otherwise
            // the click does nothing. YqMicCallback receives the chosen position.
            case R.id.iv_yq_shangmic:
                RoomRtcManager rtcManager = RoomRtcManager.Holder.instance;
                int targetMicPos = rtcManager.findFreeMicPosition();
                if (targetMicPos > 0) {
                    Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                            ApiClient.getInstance().inviteMic(roomId, userInfo.customerId, targetMicPos)));
                    BaseLoadingObserver observer = new YqMicCallback(this, targetMicPos);
                    observable.subscribe(observer);
                }
                break;
            case R.id.iv_qt_mic:
                // A target with nobleLevel 5 or more cannot be removed from the mic, muted or
                // removed from the room; a message popup is shown instead.
                if (userInfo.customerLevel.nobleLevel >= 5) {
                    PopupFactory.showSimpleConfirm(getContext(), AppUtils.getStringRes(R.string.mf));
                } else {
                    Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                            ApiClient.getInstance().removeMicPosition(roomId, userInfo.customerId)));
                    BaseLoadingObserver observer = new ViewCardCallback(this);
                    observable.subscribe(observer);
                }
                break;
            case R.id.iv_mute_mic:
                if (userInfo.customerLevel.nobleLevel >= 5) {
                    PopupFactory.showSimpleConfirm(getContext(), AppUtils.getStringRes(R.string.mf));
                } else {
                    RoomRtcManager rtcManager1 = RoomRtcManager.Holder.instance;
                    // A found mic view whose micActive is true leads to toggleMic(false), which
                    // requests inviteOpenMic, and an inactive one leads to banMic. If the target
                    // has no mic view any more, the buttons switch to the invite state.
                    AudioMicView micView = rtcManager1.findMicViewByUser(customerId);
                    if (micView != null) {
                        if (micView.micActive) {
                            toggleMic(false);
                        } else {
                            toggleMic(true);
                        }
                    } else {
                        mIvQtMic.setVisibility(GONE);
                        mIvYqShangmic.setVisibility(VISIBLE);
                    }
                }

                break;
            case R.id.iv_qt_room:
                if (userInfo.customerLevel.nobleLevel >= 5) {
                    PopupFactory.showSimpleConfirm(getContext(), AppUtils.getStringRes(R.string.mf));
                } else {
                    // Removal from the room goes through a confirmation popup; RoomQuitCallback
                    // receives this card.
                    PopupInfo cfg = new PopupInfo();
                    BasePopupView pop = new RoomQoutPopView(getContext(), new RoomQuitCallback(this));
                    pop.popupInfo = cfg;
                    pop.show();
                }
                break;
            case R.id.iv_set_role:
                // An anonymous target's role cannot be changed from the card.
                if (userInfo.anonymity) {
                    PopupFactory.showSimpleConfirm(getContext(), AppUtils.getStringRes(R.string.ps));
                    return;
                }
                PopupInfo cfg = new PopupInfo();
                RoomUserInfoRolePopView pop = new RoomUserInfoRolePopView(getContext(), userInfo, roomId);
                // A role change made in the role popup reloads this card and tells roleChangeListener.
                pop.host = new RoleChangeHandler(this);
                pop.popupInfo = cfg;
                pop.show();
                break;
            case R.id.iv_more:
                // After any change reported by the More popup the card reloads; actionType 1
                // additionally calls callback.onConfirm.
                PopupInfo cfg2 = new PopupInfo();
                RoomUserInfoMorePopView pop2 = new RoomUserInfoMorePopView(getContext(), userInfo, roomId);
                pop2.listener = new RoomUserInfoMorePopView.ChangeListener() {
                    @Override
                    public void onChange(int actionType) {
                        getUserInfo();
                        if (callback != null) {
                            if (actionType == 1) {
                                callback.onConfirm();
                            }
                        }
                    }
                };
                pop2.popupInfo = cfg2;
                pop2.show();
                break;

            case R.id.tv_uid:
                if (userInfo.anonymity) {
                    PopupFactory.showSimpleConfirm(getContext(), AppUtils.getStringRes(R.string.ps));
                    return;
                }
                // Copies the pretty number when there is one, else the plain customerId, under the
                // clip label "id_code".
                String id = customerId;
                if (userInfo.prettyNumberVO != null && !TextUtils.isEmpty(userInfo.prettyNumberVO.decorationName)) {
                    id = userInfo.prettyNumberVO.decorationName;
                }
                ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData primary = ClipData.newPlainText("id_code", id);
                myClipboard.setPrimaryClip(primary);
                ToastUtil.showToast(R.string.mi);
                break;
            case R.id.sbtn_follow:
                if (userInfo.anonymity) {
                    PopupFactory.showSimpleConfirm(getContext(), AppUtils.getStringRes(R.string.ps));
                    return;
                }
                // The request is chosen from customerRelationType as loaded; FollowCallback and
                // FollowCallback2 receive this card to react to the result.
                if (userInfo.customerRelationType == 0 || userInfo.customerRelationType == 2) {
                    Flowable followObservable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                            ApiClient.getInstance().addFollow(AppUtils.accessId, customerId)));
                    BaseLoadingObserver followObserver = new FollowCallback(this, getContext());
                    followObservable.subscribe(followObserver);
                    if (getContext() instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) getContext();
                        baseActivity.addSubscription(followObserver);
                    }
                } else {
                    Flowable cancelFollowObservable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                            ApiClient.getInstance().cancelFollow(AppUtils.accessId, customerId)));
                    BaseLoadingObserver cancelFollowObserver = new FollowCallback2(this);
                    cancelFollowObservable.subscribe(cancelFollowObserver);
                    if (getContext() instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) getContext();
                        baseActivity.addSubscription(cancelFollowObserver);
                    }
                }
                break;
            case R.id.sbtn_gift:
                // The gift button posts RoomEvent type 2 and the @ button type 1, each carrying
                // the target's id, name, photo and anonymity. Both close the card and tell the
                // opening list to close.
                if (callback != null) callback.onPrepare();
                EventBus.EventBusHolder.instance.subject.onNext(new RoomEvent(2, customerId, userInfo.nickName, userInfo.photo, userInfo.anonymity));
                dismiss();
                if (actionListener != null) actionListener.onClose();
                break;
            case R.id.sbtn_ait:
                if (callback != null) callback.onPrepare();
                EventBus.EventBusHolder.instance.subject.onNext(new RoomEvent(1, customerId, userInfo.nickName, userInfo.photo, userInfo.anonymity));
                dismiss();
                if (actionListener != null) actionListener.onClose();
                break;
            case R.id.sbtn_chat_im:
                if (userInfo.anonymity) {
                    return;
                }
                // Inside the current room the chat opens as a half-screen P2P session so the room
                // stays visible; any other room opens the full ChatActivity. Anonymous targets get
                // neither.
                if (roomId.equals(RoomRtcManager.currentRoomId)) {
                    Context context = getContext();
                    String targetId = customerId;
                    Intent intent = new Intent(context, ChatHalfActivity.class);
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("sessionType", SessionTypeEnum.P2P);
                    context.startActivity(intent);
                } else {
                    ChatActivity.start(getContext(), customerId);
                }

                break;
            case R.id.edge_iv_photo:
                if (userInfo.anonymity) {
                    return;
                }
                // Anonymous targets return above, so their homepage is never opened from the card.
                HomepageActivity.start(getContext(), customerId, false);
                break;
        }
    }


    /**
     * isClose true requests banMic, and on success sends a room message with commandType 8 for the
     * target. false requests inviteOpenMic for the target's current mic position and sends
     * commandType 9 with the returned MicRequest id as auditRequestId. Failures show the error's
     * display message.
     */
    public final void toggleMic(boolean isClose) {
        if (isClose) {
            ApiClient.getInstance().banMic(roomId, userInfo.customerId)
                    .compose(new ResponseTransformer())
                    .compose(new RetryTransformer())
                    .subscribe(new BaseLoadingObserver<Object>() {

                        @Override
                        public void onError(ApiException exception) {
                            super.onError(exception);
                            ToastUtil.showToast(exception.getDisplayMessage());
                        }

                        @Override
                        public void onNext(Object micRequest) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("commandType", 8);
                            data.put("targetId", userInfo.customerId);
                            MessageSender.sendMessage(0, 1, data, RoomRtcManager.Holder.instance, null);
                            RoomUserInfoPopView.this.dismiss();
                            mIvMuteMic.setImageResource(R.drawable.dialogs_mute_mic);
                            ToastUtil.showToast(R.string.ts);
                        }
                    });
        } else {
            // If the target has left the mic since the click, no request is sent and nothing
            // changes.
            RoomRtcManager rtcManager = RoomRtcManager.Holder.instance;
            AudioMicView micView = rtcManager.findMicViewByUser(userInfo.customerId);
            if (micView != null) {
                int micPos = micView.getPosMic();
                ApiClient.getInstance().inviteOpenMic(roomId, userInfo.customerId, micPos)
                        .compose(new ResponseTransformer())
                        .compose(new RetryTransformer())
                        .subscribe(new BaseLoadingObserver() {

                            @Override
                            public void onError(ApiException exception) {
                                super.onError(exception);
                                ToastUtil.showToast(exception.getDisplayMessage());
                            }

                            @Override
                            public void onNext(Object object) {
                                MicRequest micRequest = (MicRequest) object;
                                HashMap<String, Object> data = new HashMap<>();
                                data.put("commandType", 9);
                                data.put("targetId", userInfo.customerId);
                                data.put("auditRequestId", micRequest.id);
                                data.put("micPos", micPos);
                                MessageSender.sendMessage(1, 1, data, RoomRtcManager.Holder.instance, null);
                                mIvMuteMic.setImageResource(R.drawable.ih);
                                ToastUtil.showToast(R.string.tq);
                                RoomUserInfoPopView.this.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    public void onCreate() {
        // Binding must come first, because every step below uses the bound views.
        ButterKnife.bind(this, this);
        // Hides the more, relation and management rows for the own card or when viewing oneself.
        if (TextUtils.isEmpty(customerId) || AppUtils.accessId.equals(customerId)) {
            mIvMore.setVisibility(GONE);
            mLlRelation.setVisibility(GONE);
            mLlSetMore.setVisibility(GONE);
        }
        // Outside the current room the gift, @ and management rows are hidden. Both checks must
        // run before getUserInfo, which only works out moderation buttons while the management row
        // is still visible.
        if (TextUtils.isEmpty(roomId) || !roomId.equals(RoomRtcManager.currentRoomId)) {
            mSbtnAit.setVisibility(GONE);
            mSbtnGift.setVisibility(GONE);
            mLlSetMore.setVisibility(GONE);
        }

        mSVGAImageView.setBackgroundColor(Color.TRANSPARENT);
        mSVGAImageView.setLoops(-1);
        // Own-card path: the role badge keeps its space but stays invisible, and the data comes
        // from AppUtils.settings and AppUtils.dbHelper rather than the server.
        if (TextUtils.isEmpty(customerId)) {
            mIvRoomType.setVisibility(View.INVISIBLE);
            //处理当前用户
            UserDetail me = AppUtils.settings;
            if (me != null) {
                mEdgeImageView.setPhotoRes(me.headUrl, R.drawable.e6);
                if (me.prettyNumberVO != null && !TextUtils.isEmpty(me.prettyNumberVO.decorationName)) {
                    // Unlike the other-user card, the own card prefixes the shown id with "ID:".
                    mTvUid.setText("ID:" + me.prettyNumberVO.decorationName);
                    boolean isFlashing = !"2".equals(me.prettyNumberVO.decorationUrl);
                    if (me.customerLevelVO.nobleLevel == 6) {
                        mTvUid.setFlashingColor(isFlashing && me.customerLevelVO.fancyIdEffect == 1, R.color.bj);
                    } else {
                        mTvUid.setFlashingColor(isFlashing, R.color.bj);
                    }
                } else {
                    mTvUid.setText("ID:" + me.customerId);
                    mTvUid.setFlashing(false);
                }

                mTvName.setText(me.nickName);
                if (me.customerLevelVO.nickNameEffect == 1) {
                    mTvName.setFlashing(true);
                } else {
                    mTvName.setFlashing(false);
                }
                boolean isMale = "1".equals(me.sexType);
                // Age is worked out from the birthday timestamp by FormatUtils.yearsSince. A
                // sexType of "1" picks the first gender pair, like sex 1 for other users.
                mTvAge.setText("" + FormatUtils.yearsSince(new Date(me.birthday)));
                mLlGender.setBackgroundResource(isMale ? R.drawable.nn : R.drawable.no);
                mIvGender.setImageResource(isMale ? R.drawable.ek : R.drawable.em);
                mTvCountry.setText(me.queryCountryDto.nationalFlagEmoji);
                mMultipleLevelView.setLevelImg(me.customerLevelVO);
            }
            //用户svga
            DecorationSet decorationSet = AppUtils.dbHelper;
            if (decorationSet != null) {
                // The head frame animation comes from the locally stored decoration set and is
                // applied only when non-empty.
                String headSvga = decorationSet.getHeadFrameUrl();
                if (!TextUtils.isEmpty(headSvga)) {
                    if (mEdgeImageView != null) {
                        mEdgeImageView.setSvgAUrl(headSvga);
                    }
                }
            }
            // Only the svgaUrl constructor sets this URL. The other constructor with an empty
            // customerId leaves it null, and the default geometry is used then.
            setLayout(svgaUrl == null ? "" : svgaUrl);
            //名片svga
            String cardUrl = svgaUrl;
            // With a null svgaUrl, new URL throws MalformedURLException, which is swallowed, so no
            // card animation is decoded.
            SVGAParser parser = SVGAParser.Companion.shareParser();
            try {
                parser.decodeFromURL(new URL(cardUrl), new UserInfoSvgaCallback(this), null);
            } catch (Exception e) {
            }
        } else {
            // Other-user path: the card shows layout defaults until the response fills it.
            getUserInfo();
        }

    }

    /** Loads the card's user again (after an action changed them). */
    public static void refreshUserInfo(RoomUserInfoPopView popView) {
        // Public static entry to the private getUserInfo so callback classes holding the card can
        // reload it; it does nothing on the own card.
        popView.getUserInfo();
    }

    /** Loads the card again after a role change, so the role badge and controls follow it. */
    public static void refreshRoleViews(RoomUserInfoPopView popView) {
        // Same reload as refreshUserInfo, through getUserInfo, which also works out the moderation
        // buttons again.
        popView.getUserInfo();
    }

    /** What the list a card was opened from does when the card acts. */
    public interface OnPopActionListener {
        /** The user was changed (e.g. removed from the room): the list reloads. */
        void onRefresh();

        /** The card's action leads elsewhere in the room: the list closes too. */
        void onClose();
    }

    /**
     * Set from outside the card; null means nobody is told about role changes.
     */
    public interface RoleChangeListener {
        void onRoleChanged();
    }

    /** The role popup's host when it is opened from a card: outer is that card. */
    public static class RoleChangeHandler implements RoomUserInfoRolePopView.RoleChangeCallback {
        /**
         * The card the role popup was opened from, kept so role-change results can be applied to
         * it.
         */
        public final RoomUserInfoPopView outer;

        public RoleChangeHandler(RoomUserInfoPopView outer) {
            this.outer = outer;
        }
    }
}
