/*
 * Shows a bottom sheet of room switches and shortcuts. onCreate reveals rows by member and room
 * type, seeds each switch from preferences, the room config or the RTC manager, and only then
 * attaches this view as the change listener. onCheckChanged applies each toggle: mute goes to the
 * audio engine, the two effect switches to preferences, and heartbeat to a server request. Each
 * applied change posts a TypeRequest code from 1 to 4 on the shared event bus so other screens can
 * react. Clicks on the room-set, music and background rows open another activity or popup.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.room.RoomMusicActivity;
import com.lanredex.club.ui.room.RoomSetActivity;
import com.lanredex.club.widget.SwitchItemView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.PopupInfo;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.room.PostMapRequest;
import app.room.model.ApiResponse;
import app.room.model.RoomEnterResult;
import app.room.model.SwitchState;
import app.room.model.TypeRequest;
import app.callbacks.RequestWrapperH;
import app.billing2.EventBus;
import app.billing2.SpStorage;
import app.voice.RoomRtcManager;

import java.util.HashMap;

public class RoomMorePopView extends BottomPopupView implements SwitchItemView.OnCheckChangeListener {

    @BindView(R.id.sw_gift_effect)
    public SwitchItemView mSwGiftEffect;
    @BindView(R.id.sw_heart_value)
    public SwitchItemView mSwHeartValue;
    @BindView(R.id.sw_in_effect)
    public SwitchItemView mSwInMarquee;
    @BindView(R.id.sw_music)
    public SwitchItemView mSwMusic;
    @BindView(R.id.sw_mute)
    public SwitchItemView mSwMute;
    @BindView(R.id.sw_room_set)
    public SwitchItemView mSwRoomSet;
    @BindView(R.id.sw_bg_set)
    public SwitchItemView mSwBgSet;

    public final RoomEnterResult roomInfo;
    public final int roomType;

    /**
     * roomInfo must carry a non-null roomCustomerConfigVO.heartbeatSwitch, because onCreate reads
     * it with no null check.
     */
    public RoomMorePopView(Context context, RoomEnterResult info, int type) {
        super(context);
        roomInfo = info;
        roomType = type;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.d8;
    }

    @Override
    public void onCreate() {
        // Binding has to come first; every switch field is null until it runs.
        ButterKnife.bind(this, this);

        // Member types 1 and 2 both show the room-set row; any other value leaves the row as the
        // layout declares it.
        if (roomInfo.memberType == 1) {
            mSwRoomSet.setVisibility(View.VISIBLE);
        }else if (roomInfo.memberType == 2){
            mSwRoomSet.setVisibility(View.VISIBLE);
        }

        if (roomType == 0) {
            mSwMusic.setVisibility(View.VISIBLE);
        }
        // Both keys default to true, so the effects count as on until the user turns one off.
        Boolean giftEffect = SpStorage.getInstance().prefs.getBoolean("room_gift_effect", true);
        Boolean inRoom = SpStorage.getInstance().prefs.getBoolean("room_in_room_ani", true);
        // Seeding uses setCheckedNoEvent, and listeners are attached only afterwards, so initial
        // values never come back through onCheckChanged to rewrite preferences or call the server.
        mSwGiftEffect.getSwitchView().setCheckedNoEvent(giftEffect);
        mSwInMarquee.getSwitchView().setCheckedNoEvent(inRoom);
        Boolean heartBtn = roomInfo.roomCustomerConfigVO.heartbeatSwitch.switchStatus;
        mSwHeartValue.getSwitchView().setCheckedNoEvent(heartBtn);

        // Reads the flag that the mute branch of onCheckChanged writes, so the switch reopens in
        // the state last chosen.
        Boolean muteSwitch = RoomRtcManager.Holder.instance.remoteMuted;
        mSwMute.getSwitchView().setCheckedNoEvent(muteSwitch);

        mSwMute.setOnCheckChangeListener(this);
        mSwGiftEffect.setOnCheckChangeListener(this);
        mSwInMarquee.setOnCheckChangeListener(this);
        mSwHeartValue.setOnCheckChangeListener(this);

        // A negative micPosition means the user holds no seat, so the heartbeat switch is hidden.
        if (RoomRtcManager.Holder.instance.micPosition < 0) {
            mSwHeartValue.setVisibility(GONE);
        }
    }

    @Override
    public void onCheckChanged(SwitchItemView view, boolean isChecked) {
        // Views are matched by reference against the bound fields; a view matching none of them is
        // ignored.
        if (view == mSwMute) {
            RoomRtcManager manager = RoomRtcManager.Holder.instance;
            // The engine call mutes or unmutes every remote stream, and the manager flag records
            // the same value for the next time this popup opens.
            manager.agoraEngine.muteAllRemoteAudioStreams(isChecked);
            manager.remoteMuted = isChecked;
            // Posted codes: 1 for mute, 2 for gift effect, 3 for entry effect and 4 for heartbeat.
            EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(1));
        } else if (view == mSwGiftEffect) {
            // Written under the same key that onCreate reads, so the next popup shows this choice.
            SpStorage.getInstance().putBoolean("room_gift_effect", isChecked);
            EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(2));
        } else if (view == mSwInMarquee) {
            SpStorage.getInstance().putBoolean("room_in_room_ani", isChecked);
            EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(3));
        } else if (view == mSwHeartValue) {
            // Heartbeat is the only toggle confirmed by the server first; until a response with
            // code 0 arrives, roomInfo keeps its old value and no code 4 is posted.
            ApiClient apiClient = ApiClient.getInstance();
            String roomId = RoomRtcManager.currentRoomId;
            HashMap<String, Object> params = new HashMap<>();
            params.put("heartbeatSwitch", new SwitchState(isChecked));
            // The room id is appended to the path, so the request targets the room the RTC manager
            // currently holds.
            RequestWrapperH.wrapWithHandlerH(PostMapRequest.postParamsRequest(params, apiClient,
                            "funs/room/updateCustomerRoomConfig/" + roomId, apiClient.api))
                    .subscribe(new BaseLoadingObserver(getContext()) {
                        @Override
                        public void onNext(Object o) {
                            ApiResponse resp = (ApiResponse) o;
                            // Any non-zero code leaves roomInfo and the event bus untouched.
                            if (resp.getCode() == 0) {
                                // The stored value is set to isChecked, so it matches the value sent
                                // and the switch shown.
                                roomInfo.roomCustomerConfigVO.heartbeatSwitch.switchStatus = isChecked;
                                EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(4));
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.sw_room_set, R.id.sw_music, R.id.sw_bg_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sw_bg_set:
                // The background popup gets a fresh PopupInfo assigned directly before show.
                PopupInfo popupInfo = new PopupInfo();
                BasePopupView bgPopView = new RoomBgPopView(getContext());
                bgPopView.popupInfo = popupInfo;
                bgPopView.show();
                break;
            case R.id.sw_music:
                Intent intent = new Intent(getContext(), RoomMusicActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.sw_room_set:
                Intent handIntent = new Intent(getContext(), RoomSetActivity.class);
                getContext().startActivity(handIntent);
                break;
            default:
                break;
        }
    }
}
