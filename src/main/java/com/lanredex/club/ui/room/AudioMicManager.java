/*
 * Keeps an audio room's seat grid in step with the server and runs seat actions for the logged-in
 * user. loadMicList fetches the room's seat list and paints each reported seat into micLayout. It
 * then clears views whose user is gone or has moved, tells eventListener whether the user holds a
 * seat, and switches the RoomRtcManager singleton between broadcaster and audience. joinMic
 * chooses between a direct seat request (requestMicPosition) and an approval application
 * (applyForMic); the two share pendingMicRequest and retryCount to limit retries.
 * updateVolumeIcons, also run by setupMics, swaps default seat images by room level and caches
 * lastLevel. roomNo, activity, micLayout and eventListener are read without null checks on the
 * network paths, so they must be set before these methods run.
 */
package com.lanredex.club.ui.room;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.AudioMicLayout;
import com.lanredex.club.widget.AudioMicView;
import com.lanredex.club.widget.SoundLevelView;

import app.room.PopupFactory;
import app.room.PostMapRequest;
import app.room.SingleMapBuilder;

import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.Decoration;
import app.room.model.MicRequestDetail;
import app.room.model.PopMenuItem;
import app.room.model.RoomEnterResult;
import app.room.model.RoomMicList;
import app.room.model.RoomMicUser;

import app.util.ToastUtil;

import app.billing2.AppUtils;
import app.billing2.FormatUtils;

import app.voice.ClientRoleTask;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import app.voice.VoiceManager;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

/**
 * 麦位管理器
 * 管理麦位列表与麦位操作
 */
public class AudioMicManager {

    /**
     * 麦位事件监听器
     */
    public interface MicEventListener {
        /**
         * 1 = the current user is on a seat, 2 = not on a seat, 3 = seats redrawn (room level)
         */
        void onMicEvent(int event);
    }

    /**
     * Host activity: supplies strings and popups, and receives every request observer through
     * addSubscription.
     */
    public AudioRoomActivity activity;
    /**
     * Seat views; server entries are matched to them by micId through findMicViewByPos and by user
     * id through getUserId.
     */
    public AudioMicLayout micLayout;
    /**
     * Room number sent with every seat request: list, take seat and apply.
     */
    public String roomNo;
    /**
     * Receives seat events; loadMicList calls it without a null check, updateVolumeIcons only when
     * it is non-null.
     */
    public MicEventListener eventListener;

    /**
     * Last seat list from loadMicList, replaced wholesale on each response whose data is non-null.
     */
    public List<RoomMicUser> micInfoList;
    /**
     * Room level whose icons were last applied; 0 means none applied yet, which is the value
     * setupMics resets it to.
     */
    public int lastLevel = 0;
    public PopupWindow popupWindow;
    public BaseQuickAdapter<PopMenuItem, BaseViewHolder> micAdapter;
    /**
     * Room entry result; joinMic tolerates null and then treats the room as needing no approval,
     * with memberType 0.
     */
    public RoomEnterResult roomInfo;

    // 麦位选择相关
    public AudioMicView selectedMicView;
    public boolean isPending;
    /**
     * Application recorded by applyForMic while it awaits approval, with micId set to the chosen
     * seat; cleared after each requestMicPosition send, and while set it blocks the 10080 retry.
     */
    public MicRequestDetail pendingMicRequest;

    // Noble privilege: may take a free seat without applying in an approval room
    public boolean onMic = false;

    // Set once the seat layout is bound to this manager
    public boolean initialized;

    // 标记当前登录者是否在麦上
    public boolean isSelfOnMic;

    // 重试次数
    public int retryCount = 0;

    /**
     * 加载麦位列表
     */
    public void loadMicList() {
        // One-element array so the anonymous observer below can overwrite the flag; a plain local
        // would have to be effectively final.
        final boolean[] isOnMic = {false};
        ApiClient client = ApiClient.getInstance();
        HashMap map = SingleMapBuilder.buildTwoEntryMap(client, "roomNo", roomNo);
        Flowable observable = RequestWrapperH.wrapWithHandlerH(client.api.fetchRoomMicList(
                client.buildPostBody("funs/room/mic/micInfo/list", AppUtils.toJson2(map))));
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                // A null data payload changes nothing: the list, the views, the RTC state and the
                // listener are all left as they were.
                RoomMicList micList = (RoomMicList) ((ApiResponse) o).getData();
                if (null != micList) {
                    micInfoList = micList.roomMicInfoVOList;
                    // Recomputed from this response alone; the first pass sets it if any entry
                    // carries the current user's id.
                    isSelfOnMic = false;
                    // Non-empty list: one pass paints the reported seats, and a second clears
                    // views whose user is absent or sits at another seat. Empty list: every seat
                    // is reset.
                    if (micInfoList.size() > 0 ) {
                        // 先更新当前用户基础信息
                        for (RoomMicUser micDetail : micInfoList) {
                            // Entries whose micId has no matching view are skipped.
                            AudioMicView micView = micLayout.findMicViewByPos(micDetail.micId);
                            if (null != micView) {
                                // No customer id means a vacant seat, so only its lock state is
                                // applied here; any user still drawn on it is cleared by the
                                // second pass.
                                if (TextUtils.isEmpty(micDetail.customerId)) {
                                    micView.setMicLock(micDetail.lockStatus);
                                }else {
                                    micView.setUserId(micDetail.customerId);
                                    micView.setMemberInfo(micDetail.memberType);
                                    Decoration decoration = micDetail.headDecoration;
                                    if (decoration != null) {
                                        micView.setEdgeSvga(decoration.getDecorationUrl());
                                    }
                                    // The name effect is on only when a level object exists and
                                    // its nickNameEffect is exactly 1.
                                    boolean nickNameEffect = null != micDetail.customerLevel && 1 == micDetail.customerLevel.nickNameEffect;
                                    // 麦位上匿名用户头像使用默认图，名称使用匿名用户，原头像、名称不显示
                                    if (micDetail.anonymity) {
                                        micView.setMicPic(R.drawable.gq);
                                    } else {
                                        micView.setMicPic(micDetail.photo);
                                    }
                                    String name = micDetail.anonymity ? AppUtils.getStringRes(R.string.pr) : micDetail.nickName;
                                    micView.setNameAndStyle(name, nickNameEffect);
                                    //房间的热度值显示
                                    if(micDetail.heartSwitch){
                                        // Below 1000 the heat is shown through formatDouble. Below
                                        // 1,000,000 it is shown as thousands in plain double text,
                                        // e.g. 2500 -> "2.5k" and 1234 -> "1.234k". Otherwise it
                                        // is shown as millions cut, not rounded, to two decimals,
                                        // e.g. 1,234,567 -> (int)123.4567 = 123 -> 1.23 ->
                                        // "1.23m".
                                        double num = micDetail.heart;
                                        String sNum;
                                        if(num < 1000){
                                            sNum = FormatUtils.formatDouble(micDetail.heart);
                                        } else if (num < 1000000) {
                                            double f = num / 1000;
                                            sNum = f +"k";
                                        }else {
                                            int i = (int)(num/1000000 *  100);
                                            float s = (float) i/100;
                                            sNum = s+"m";
                                        }
                                        micView.setBtnRoomXdz(sNum);
                                    }else {
                                        micView.mBtnRoomXdz.setVisibility(View.GONE);
                                    }
                                    // 麦克风状态
                                    micView.micActive = !micDetail.microPhoneStatus;
                                    if (micView.micActive) {
                                        micView.mIvMicStatus.setVisibility(View.VISIBLE);
                                        micView.mIvMicStatus.setImageResource(R.drawable.ia);
                                    } else {
                                        micView.mIvMicStatus.setVisibility(View.GONE);
                                    }
                                    // 当前用户是否在麦上
                                    if (micDetail.customerId.equals(AppUtils.accessId)) {
                                        isSelfOnMic = true;
                                        // 同步麦位状态到 RTC Manager
                                        RoomRtcManager rtc = RoomRtcManager.Holder.instance;
                                        rtc.micPosition = micDetail.micId;
                                        rtc.localMuted = !micDetail.microPhoneStatus;
                                        rtc.localDeafened = micDetail.isManagerOperationMute;
                                    }
                                }
                            }
                        }
                        //移除没有在麦上的用户
                        for (AudioMicView micView : micLayout.getMicView()) {
                            // Reset for each view; otherwise a match found for an earlier view
                            // would stop later views from being cleared.
                            isOnMic[0] = false;
                            String micVUserId = micView.getUserId();
                            if (!TextUtils.isEmpty(micVUserId)) {
                                for (RoomMicUser micInfo : micInfoList) {
                                    if (micVUserId.equals(micInfo.customerId)) {
                                        // The same user at the same seat is kept. The same user
                                        // found at another seat has moved, so this stale view is
                                        // cleared; the first pass has already drawn the new seat.
                                        if (micView.getPosMic() == micInfo.micId) {
                                            isOnMic[0] = true;
                                            break;
                                        } else {
                                            micView.resetMic();
                                        }
                                    }
                                }
                                // No list entry puts this view's user at this seat, so the view is
                                // cleared.
                                if (isOnMic[0] == false) {
                                    micView.resetMic();
                                }
                            }
                        }
                    }else{
                        for (AudioMicView micView : micLayout.micViews) {
                            micView.resetMic();
                        }
                    }
                    // 当前用户是否在麦上 1、在 2、未在  3刷新
                    if(isSelfOnMic){
                        RoomRtcManager rtc = RoomRtcManager.Holder.instance;
                        // ClientRoleTask runs on VoiceManager's executor only when RTC is not
                        // already broadcasting, so repeated refreshes while seated queue no extra
                        // role switch.
                        if (!rtc.broadcasting) {
                            VoiceManager.getInstance().executor.execute(new ClientRoleTask(rtc));
                        }
                        eventListener.onMicEvent(1);
                    } else {
                        eventListener.onMicEvent(2);
                        // 同步麦位状态到 RTC Manager
                        RoomRtcManager rtc = RoomRtcManager.Holder.instance;
                        // -1 records that the user holds no seat; the switch to audience happens
                        // only if RTC is still broadcasting.
                        rtc.micPosition = -1;
                        // 用户已下麦，切换到观众角色
                        if (rtc.broadcasting) {
                            rtc.becomeAudience();
                        }
                    }
                }
            }
        };
        observable.subscribe(observer);
        activity.addSubscription(observer);
    }

    /**
     * Prepares the seat layout just bound to this manager: every seat starts empty and the default
     * seat icons follow the room level.
     */
    public void setupMics() {
        // Reset runs before the level icons so every seat starts with no user id;
        // updateVolumeIcons only repaints unlocked seats that have no user.
        for (AudioMicView micView : micLayout.getMicView()) {
            micView.resetMic();
        }
        // A new layout has no level icons yet, so they are applied whatever the last level was.
        lastLevel = 0;
        // This call also fires event 3. If roomLevel is itself 0, it equals lastLevel and no icon
        // is set.
        updateVolumeIcons();
    }

    /**
     * Takes the selected seat (menu item "join"). In a room where seats need approval
     * (liveRequestType 1), a visitor without the noble on-mic privilege applies instead; the owner,
     * admins, hosts and members take it at once.
     */
    public void joinMic() {
        // A null roomInfo gives memberType 0 and no approval, so the seat is requested directly.
        int memberType = roomInfo != null ? roomInfo.memberType : 0;
        boolean needsApproval = roomInfo != null && roomInfo.roomConfigVO != null
                && roomInfo.roomConfigVO.liveRequestType == 1;
        // memberType 1 to 4 skips approval. Example: in an approval room with onMic false,
        // memberType 5 -> applyForMic, and memberType 3 -> direct request for the selected seat.
        // selectedMicView must be non-null on both paths.
        if (needsApproval && !onMic && (memberType < 1 || memberType > 4)) {
            applyForMic();
        } else {
            // No approval record: roomAuditId 0
            requestMicPosition(selectedMicView.getPosMic(), 0);
        }
    }

    /**
     * 请求上麦位
     *
     * @param posMic  麦位（-1 表示不指定麦位）
     */
    public void requestMicPosition(final int posMic, int roomAuditId) {
        // 仅在有效麦位时重置重试计数
        if (posMic != -1) {
            // Only a caller-chosen seat resets the counter; the -1 retry leaves retryCount at 1.
            retryCount = 0;
        }
        ApiClient client = ApiClient.getInstance();
        HashMap<String, Object> map = new HashMap<>();
        // roomAuditId is always sent (joinMic passes 0); micId only when a seat was named.
        map.put("roomAuditId", roomAuditId);
        map.put("roomNo", roomNo);
        if (posMic != -1) {
            map.put("micId", posMic);
        }
        Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                PostMapRequest.postParamsRequest(map, client, "funs/room/mic/onMicPosition", client.api)));
        BaseLoadingObserver<Object> observer = new BaseLoadingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The server accepted, so the RTC manager is told the seat, which is -1 on
                        // the retry path.
                        RoomRtcManager.Holder.instance.requestMicPosition(posMic);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // 错误码 10080 时不指定麦位重试一次
                        if (pendingMicRequest == null && retryCount == 0
                                && e.getCode() == 10080) {
                            // Retry trace: seat 3 fails with 10080, retryCount goes from 0 to 1,
                            // and the request is repeated with -1. If that also returns 10080,
                            // retryCount is 1 and no further request is made.
                            retryCount++;
                            requestMicPosition(-1, roomAuditId);
                        }
                    }
                };
        observable.subscribe(observer);
        activity.addSubscription(observer);
        // Any recorded application is dropped once a seat request has been sent; onError reads
        // pendingMicRequest later, when the error arrives.
        pendingMicRequest = null;
    }

    /**
     * 申请上麦
     */
    public final void applyForMic() {
        // The seat is read from selectedMicView here and again in onNext, so the stored micId is
        // the seat selected when the response is handled.
        Flowable observable = ApiClient.getInstance().getJoiningMic(roomNo, selectedMicView.getPosMic())
                .compose(new ResponseTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver() {
                    @Override
                    public void onNext(Object o) {
                        ApiResponse resp = (ApiResponse) o;
                        // Only code 0 carries a record; any other code shows the server's message
                        // in a confirm popup.
                        if (0 == resp.getCode()) {
                            MicRequestDetail record = (MicRequestDetail) resp.getData();
                            // statusEnum 1 goes straight to the RTC seat request without calling
                            // onMicPosition; requested true shows a confirm popup with string mh
                            // and records nothing.
                            if (1 == record.statusEnum) {
                                RoomRtcManager.Holder.instance.requestMicPosition(selectedMicView.getPosMic());
                            } else if (record.requested) {
                                PopupFactory.showSimpleConfirm(activity,
                                        activity.getString(R.string.mh));
                            } else {// 记录申请并发送上麦申请消息
                                ToastUtil.showToast(R.string.iw);
                                // The record is kept for the retry check in requestMicPosition and
                                // gets the selected seat as micId before the room message with
                                // commandType 4 is sent.
                                pendingMicRequest = record;
                                pendingMicRequest.micId = selectedMicView.getPosMic();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("commandType", 4);
                                MessageSender.sendMessage(2, 1, map, RoomRtcManager.Holder.instance, null);
                            }
                        } else {
                            PopupFactory.showSimpleConfirm(activity, resp.getMessage());
                        }
                    }
                };
        observable.subscribe(observer);
        activity.addSubscription(observer);
    }

    /**
     * 根据等级切换麦位默认图标与波纹渐变
     */
    public void updateVolumeIcons() {
        // Event 3 is fired on every call, before the unchanged-level shortcut.
        final int index = RoomRtcManager.Holder.instance.roomLevel;
        if (eventListener != null) {
            eventListener.onMicEvent(3);
        }
        // 等级未变化时跳过
        if (lastLevel == index || micLayout == null) {
            return;
        }
        lastLevel = index;
        int volumeIconRes ;
        boolean useGradient ;
        // Level bands: up to 40 -> ib, 41 to 50 -> ic, above 50 -> id with gradient; e.g. level 45
        // -> ic with no gradient.
        if (index <= 40) {
            volumeIconRes = R.drawable.ib;
            useGradient = false;
        } else if (index <= 50) {
            volumeIconRes = R.drawable.ic;
            useGradient = false;
        } else {
            volumeIconRes = R.drawable.id;
            useGradient = true;
        }
        // 遍历所有麦位，更新默认图标和波纹渐变效果
        for (AudioMicView view : micLayout.getMicView()) {
            // Every seat gets the new default, including locked or occupied seats.
            view.defaultMicPic = volumeIconRes;
            // Locked seats and seats with a user's picture keep their image; only the default
            // changes.
            if (!view.micLock && TextUtils.isEmpty(view.getUserId())) {
                view.setMicPic(volumeIconRes);
            }
            if (useGradient) {
                SoundLevelView slv = view.mSlvView;
                // The gradient is built once per SoundLevelView and reused on later calls; null
                // positions spread the four colours evenly along the diagonal from (0,0) to
                // (100,100), mirrored beyond it.
                if (slv.gradient == null) {
                    LinearGradient mGradient = slv.gradient = new LinearGradient(0, 0, 100, 100,
                            new int[]{0xffffde5c, 0xffffb03f, 0xffff5432, 0xffff2cdf},
                            null, Shader.TileMode.MIRROR);
                    slv.paint.setShader(mGradient);
                }
            }
        }
    }
}
