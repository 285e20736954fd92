/*
 * Offers follow-up actions on a user's profile card inside a voice room: report, add to or remove
 * from the personal block list, and a menu of room-role and mic actions built in onCreate. Menu
 * entries depend on the viewer role myRole, the target's memberType and, when the room is the
 * current RTC room, the target's mic seat. Every action calls ApiClient through
 * ResponseTransformer and RetryTransformer; on success it updates customerInfo in place,
 * broadcasts a room command through MessageSender when isOwner, closes the sheet and, for role and
 * block changes, calls listener.onChange. The listener field must be set before any role or block
 * action succeeds, since it is called without a null check.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.ui.ReportActivity;
import com.lanredex.club.widget.AudioMicView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import app.room.model.ApiException;
import app.room.model.CustomerInfo;
import app.room.model.MicRequest;
import app.room.model.PopMenuItem;
import app.room.model.RoomEnterResult;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import app.room.PopupFactory;

import app.voice.MessageSender;
import app.voice.RoomRtcManager;

import app.billing2.AppUtils;
import app.billing2.FormatUtils;

import app.util.ToastUtil;

import com.lxj.xpopup.core.PopupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 资料卡中的更多操作
 */
public class RoomUserInfoMorePopView extends BottomPopupView {
    /**
     * The same object the caller passed in; relation and member type changes are written into it,
     * so a caller holding it sees them by the time onChange runs.
     */
    public CustomerInfo customerInfo;
    /**
     * Must be non-null, because the constructor calls equals on it.
     */
    public String roomId;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_report)
    public TextView mTvReport;
    @BindView(R.id.tv_add_black)
    public TextView mTvAddBlack;
    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;
    /**
     * Backing list for adapter; it is filled after the adapter is attached, which is why onCreate
     * ends with notifyDataSetChanged. Each entry's itemType selects the action run on tap.
     */
    public List<PopMenuItem> items;
    public BaseQuickAdapter<PopMenuItem, BaseViewHolder> adapter;
    public ChangeListener listener;
    /**
     * True when roomId matches RoomRtcManager.currentRoomId; it gates every mic menu entry, the
     * use of the viewer's real room role, and the command broadcast after each successful action.
     */
    public boolean isOwner;
    public RoomUserInfoMorePopView(Context context, CustomerInfo customerInfo, String roomId) {
        super(context);
        this.customerInfo = customerInfo;
        this.roomId = roomId;
        isOwner = roomId.equals(RoomRtcManager.currentRoomId);
    }

    /**
     * Cancel only closes; report opens ReportActivity for the target and closes; the block button
     * toggles on customerRelationType.
     */
    @OnClick({R.id.tv_add_black,R.id.tv_cancel,R.id.tv_report})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_report:
                ReportActivity.start(getContext(),customerInfo.customerId,true);
                dismiss();
                break;
            case R.id.tv_add_black:
                // Relation type 3 marks a blocked target, so this branch removes the block and
                // resets the type to 0, while the else branch adds it and sets 3. Both close the
                // sheet and report -1 to the listener only after the server accepts the call.
                if (customerInfo.customerRelationType==3){
                    ApiClient.getInstance().cancelBlackList(AppUtils.accessId,customerInfo.customerId)
                            .compose(new ResponseTransformer()).compose(new RetryTransformer())
                            .subscribe(new BaseLoadingObserver<Object>(getContext()) {
                                @Override
                                public void onError(ApiException apiException) {
                                    super.onError(apiException);
                                    ToastUtil.showToast(apiException.getDisplayMessage());
                                }
                                @Override
                                public void onNext(Object o) {
                                    customerInfo.customerRelationType = 0;
                                    ToastUtil.showToast(R.string.b7);
                                    dismiss();
                                    listener.onChange(-1);
                                }
                            });
                }else{
                    ApiClient.getInstance().addCustomerBlackList(AppUtils.accessId,customerInfo.customerId)
                            .compose(new ResponseTransformer()).compose(new RetryTransformer())
                            .subscribe(new BaseLoadingObserver<Object>(getContext()) {
                                @Override
                                public void onError(ApiException apiException) {
                                    super.onError(apiException);
                                    ToastUtil.showToast(apiException.getDisplayMessage());
                                }
                                @Override
                                public void onNext(Object o) {
                                    customerInfo.customerRelationType = 3;
                                    ToastUtil.showToast(R.string.mg);
                                    dismiss();
                                    listener.onChange(-1);
                                }
                            });
                }


                break;
        }
    }

    @Override
    public void onCreate() {
        // Binding must come first, because every @BindView field used below is null until then.
        ButterKnife.bind(this,this);
        mRcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // An already-blocked target gets the unblock wording, the same string shown as the unblock
        // success toast.
        if (customerInfo.customerRelationType==3)mTvAddBlack.setText(R.string.b7);
        items = new ArrayList<>();
        adapter = new BaseQuickAdapter<PopMenuItem, BaseViewHolder>(R.layout.ep,items) {
            @Override
            public void convert(BaseViewHolder helper, PopMenuItem item) {
                helper.setText(R.id.tv_item,item.showItem);
            }
        };
        mRcvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // itemType values come from the menu built at the end of this method: 9 and 10 set
                // member type 2 or 3, 11 and 12 remove membership, 13 bans from the room, 4
                // invites to a free seat, 7 asks to open the mic, 6 bans the mic and 5 removes
                // from the seat.
                int item = items.get(position).itemType;
                if (item==9){
                    // A failure here shows a confirm popup instead of a toast. On success the
                    // local memberType becomes 2 and, in the current room, command 20 with
                    // roleType 2 announces the new role.
                    ApiClient.getInstance().setMember(roomId,customerInfo.customerId,2)
                            .compose(new ResponseTransformer()).compose(new RetryTransformer())
                            .subscribe(new BaseLoadingObserver<Object>() {
                                @Override
                                public void onError(ApiException apiException) {
                                    super.onError(apiException);
                                    PopupFactory.showSimpleConfirm(getContext(), apiException.getDisplayMessage());
                                }

                                @Override
                                public void onNext(Object o) {
                                    customerInfo.memberType = 2;
                                    ToastUtil.showToast(R.string.u0);
                                    if (isOwner){
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("commandType", 20);
                                        params.put("roleType", 2);
                                        params.put("targetId", customerInfo.customerId);
                                        // Every broadcast in this class passes
                                        // RoomRtcManager.Holder.instance and a null last argument.
                                        MessageSender.sendMessage(1,1,params,RoomRtcManager.Holder.instance,null);
                                    }

                                    dismiss();
                                    listener.onChange(1);
                                }
                            });
                }else if (item==10){
                    // Mirrors item 9 with member type 3, but shows no success toast and calls the
                    // listener before dismissing.
                    ApiClient.getInstance().setMember(roomId,customerInfo.customerId,3)
                            .compose(new ResponseTransformer()).compose(new RetryTransformer())
                            .subscribe(new BaseLoadingObserver<Object>() {
                                @Override
                                public void onError(ApiException apiException) {
                                    super.onError(apiException);
                                    ToastUtil.showToast(apiException.getDisplayMessage());
                                }

                                @Override
                                public void onNext(Object o) {
                                    customerInfo.memberType = 3;
                                    if (isOwner){
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("commandType", 20);
                                        params.put("roleType", 3);
                                        params.put("targetId", customerInfo.customerId);
                                        MessageSender.sendMessage(1,1,params,RoomRtcManager.Holder.instance,null);
                                    }

                                    listener.onChange(1);
                                    dismiss();
                                }
                            });
                }else if (item==11){
                    // Removal resets the local memberType to 0 and broadcasts roleType 0.
                    ApiClient.getInstance().removeRoomMember(roomId,customerInfo.customerId)
                            .compose(new ResponseTransformer()).compose(new RetryTransformer())
                            .subscribe(new BaseLoadingObserver<Object>() {
                                @Override
                                public void onError(ApiException apiException) {
                                    super.onError(apiException);
                                    ToastUtil.showToast(apiException.getDisplayMessage());
                                }
                                @Override
                                public void onNext(Object o) {
                                    customerInfo.memberType = 0;
                                    if (isOwner){
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("commandType", 20);
                                        params.put("roleType", 0);
                                        params.put("targetId", customerInfo.customerId);
                                        MessageSender.sendMessage(1,1,params,RoomRtcManager.Holder.instance,null);
                                    }
                                    listener.onChange(1);
                                    dismiss();
                                }
                            });

                }else if (item == 12){
                    // Same server call as item 11, offered for a target of member type 2; locally
                    // memberType becomes 0 while the broadcast carries roleType 3.
                    ApiClient.getInstance().removeRoomMember(roomId,customerInfo.customerId)
                            .compose(new ResponseTransformer()).compose(new RetryTransformer())
                            .subscribe(new BaseLoadingObserver<Object>() {
                                @Override
                                public void onError(ApiException apiException) {
                                    super.onError(apiException);
                                    ToastUtil.showToast(apiException.getDisplayMessage());
                                }
                                @Override
                                public void onNext(Object o) {
                                    customerInfo.memberType = 0;
                                    if (isOwner){
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("commandType", 20);
                                        params.put("roleType", 3);
                                        params.put("targetId", customerInfo.customerId);
                                        MessageSender.sendMessage(1,1,params,RoomRtcManager.Holder.instance,null);
                                    }
                                    dismiss();
                                    listener.onChange(1);
                                }
                            });

                }else if (item==13){
                    // Asks for the ban kind first and passes it on as a boolean that is true only
                    // for type 2. This sheet stays open until the ban request succeeds.
                    PopupInfo config = new PopupInfo();
                    BasePopupView popupView = new RoomQoutPopView(getContext(), new RoomQoutPopView.QuitCallback() {
                        @Override
                        public void onSelect(int type) {
                            ApiClient.getInstance().addRoomBlackList(roomId,customerInfo.customerId,type==2)
                                    .compose(new ResponseTransformer()).compose(new RetryTransformer())
                                    .subscribe(new BaseLoadingObserver<Object>() {
                                        @Override
                                        public void onError(ApiException apiException) {
                                            super.onError(apiException);
                                            ToastUtil.showToast(apiException.getDisplayMessage());
                                        }
                                        @Override
                                        public void onNext(Object o) {
                                            if (isOwner){
                                                HashMap<String, Object> params = new HashMap<>();
                                                params.put("commandType", 13);
                                                params.put("targetId", customerInfo.customerId);
                                                MessageSender.sendMessage(1,1,params,RoomRtcManager.Holder.instance,null);
                                            }

                                            // getLayoutDirectionFromLocale returns 1 for
                                            // right-to-left locales, so the nickname plus suffix
                                            // text is wrapped for RTL display exactly when the
                                            // device locale is RTL.
                                            ToastUtil.showToast(FormatUtils.wrapForDirection(customerInfo.nickName + " " + AppUtils.getStringRes(R.string.rj),TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())==1));
                                            dismiss();
                                            listener.onChange(1);
                                        }
                                    });
                        }
                    });
                    popupView.popupInfo  = config;
                    popupView.show();
                }else if (item==4){
                    //上麦
                    int freeMicPosition = RoomRtcManager.Holder.instance.findFreeMicPosition();
                    // The menu offers this item whenever the free position is not -1, but the
                    // request is sent only for a position above 0; with position 0 the tap does
                    // nothing and the sheet stays open.
                    if (freeMicPosition>0){
                        ApiClient.getInstance().inviteMic(roomId,customerInfo.customerId,freeMicPosition)
                                .compose(new ResponseTransformer()).compose(new RetryTransformer())
                                .subscribe(new BaseLoadingObserver() {
                                    @Override
                                    public void onError(ApiException apiException) {
                                        super.onError(apiException);
                                        ToastUtil.showToast(apiException.getDisplayMessage());

                                    }
                                    @Override
                                    public void onNext(Object o) {
                                        // The observer is raw, so the result arrives as Object and
                                        // is cast to MicRequest; its id goes out as auditRequestId
                                        // in command 3 together with the seat number captured
                                        // above.
                                        MicRequest result = (MicRequest) o;
                                        dismiss();
                                        if (isOwner){
                                            HashMap<String, Object> params = new HashMap<>();
                                            params.put("commandType", 3);
                                            params.put("auditRequestId", result.id);
                                            params.put("targetId", customerInfo.customerId);
                                            params.put("micPos", freeMicPosition);
                                            MessageSender.sendMessage(1,1,params,RoomRtcManager.Holder.instance,null);
                                        }
                                        ToastUtil.showToast(R.string.mk);
                                    }
                                });
                    }
                }else if (item==7){
                    // Only a user who already sits on a seat can be asked to open the mic; without
                    // a seat view the tap does nothing.
                    AudioMicView micView = RoomRtcManager.Holder.instance.findMicViewByUser(customerInfo.customerId);
                    if (micView!=null){
                        int posMic = micView.getPosMic();
                        ApiClient.getInstance().inviteOpenMic(roomId,customerInfo.customerId,posMic)
                                .compose(new ResponseTransformer()).compose(new RetryTransformer())
                                .subscribe(new BaseLoadingObserver() {
                                    @Override
                                    public void onError(ApiException apiException) {
                                        super.onError(apiException);
                                        ToastUtil.showToast(apiException.getDisplayMessage());
                                    }
                                    @Override
                                    public void onNext(Object o) {
                                        // Same cast as item 4; command 9 carries the request id
                                        // and the seat the user already holds.
                                        MicRequest result = (MicRequest) o;
                                        if (isOwner){
                                            HashMap<String, Object> params = new HashMap<>();
                                            params.put("commandType", 9);
                                            params.put("targetId", customerInfo.customerId);
                                            params.put("auditRequestId", result.id);
                                            params.put("micPos", posMic);
                                            MessageSender.sendMessage(1,1,params,RoomRtcManager.Holder.instance,null);
                                        }

                                        ToastUtil.showToast(R.string.tq);
                                        dismiss();
                                    }
                                });

                    }
                }else if (item==6){
                    // 禁麦
                    ApiClient.getInstance().banMic(roomId,customerInfo.customerId)
                            .compose(new ResponseTransformer()).compose(new RetryTransformer())
                            .subscribe(new BaseLoadingObserver<Object>() {
                                @Override
                                public void onError(ApiException apiException) {
                                    super.onError(apiException);
                                    ToastUtil.showToast(apiException.getDisplayMessage());
                                }
                                @Override
                                public void onNext(Object o) {
                                    // Mic ban and seat removal send their commands with 0 as the
                                    // first MessageSender argument, where role and invite commands
                                    // pass 1, and neither calls the listener.
                                    if (isOwner){
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("commandType",8);
                                        params.put("targetId",customerInfo.customerId);
                                        MessageSender.sendMessage(0,1,params,RoomRtcManager.Holder.instance,null);
                                    }
                                    dismiss();
                                    ToastUtil.showToast(R.string.ts);
                                }
                            });
                }else if (item==5){
                    // 下麦

                    ApiClient.getInstance().removeMicPosition(roomId,customerInfo.customerId)
                            .compose(new ResponseTransformer()).compose(new RetryTransformer())
                            .subscribe(new BaseLoadingObserver<Object>() {
                                @Override
                                public void onError(ApiException apiException) {
                                    super.onError(apiException);
                                    // Like item 9, a failure is shown in a confirm popup.
                                    PopupFactory.showSimpleConfirm(getContext(), apiException.getDisplayMessage());
                                }
                                @Override
                                public void onNext(Object o) {
                                    if (isOwner){
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("commandType",10);
                                        params.put("targetId",customerInfo.customerId);
                                        MessageSender.sendMessage(0,1,params,RoomRtcManager.Holder.instance,null);
                                    }
                                    ToastUtil.showToast(R.string.tt);
                                    dismiss();

                                }
                            });
                }

            }
        });
        // Viewers outside the current RTC room keep the default role 1; only in that room does
        // roomInfo.memberType replace it. For example myRole 1 with target memberType 0 yields
        // items 10 and 9, and myRole 2 with target 3 yields only 11.
        int myRole = 1;
        if (isOwner){
            RoomEnterResult roomInfo = RoomRtcManager.Holder.instance.roomInfo;
            if (roomInfo!=null){
                myRole = roomInfo.memberType;
            }
        }
            // Target member types 0, 2 and 3 each get their own role entries; any other member
            // type gets none here.
            if (customerInfo.memberType==0){
                if (myRole==1){
                    items.add(new PopMenuItem(10,AppUtils.getStringRes(R.string.ot)));
                    items.add(new PopMenuItem(9,AppUtils.getStringRes(R.string.ou)));
                }else if (myRole==2){
                    items.add(new PopMenuItem(10,AppUtils.getStringRes(R.string.ot)));
                }
            }else if (customerInfo.memberType==2){
                if (myRole==1){
                    items.add(new PopMenuItem(12,AppUtils.getStringRes(R.string.or)));
                }
            }else if (customerInfo.memberType==3){
                if (myRole==1){
                    items.add(new PopMenuItem(9,AppUtils.getStringRes(R.string.ou)));
                    items.add(new PopMenuItem(11,AppUtils.getStringRes(R.string.oq)));
                }else if (myRole==2){
                    items.add(new PopMenuItem(11,AppUtils.getStringRes(R.string.oq)));
                }
            }
        // Mic entries exist only for the current room, where the RTC manager knows the seats.
        if (isOwner){
            AudioMicView audioMicView = RoomRtcManager.Holder.instance.findMicViewByUser(customerInfo.customerId);
            int freeMicPosition = RoomRtcManager.Holder.instance.findFreeMicPosition();
            // A target without a seat view can be invited when the free position is not -1; a
            // seated target gets item 7 when micActive is true and item 6 otherwise, plus item 5
            // for removal.
            if (audioMicView==null){
                if (freeMicPosition!=-1 && (myRole==1||myRole==2)){
                    items.add(new PopMenuItem(4,AppUtils.getStringRes(R.string.t1)));
                }
            }else{
                // Role 1 may act on anyone; role 2 only on targets of member type 3 or 0. The same
                // test gates the room ban entry below.
                if (myRole==1||(myRole==2&&(customerInfo.memberType==3||customerInfo.memberType==0))){
                    if (audioMicView.micActive){
                        items.add(new PopMenuItem(7, AppUtils.getStringRes(R.string.sy)));
                    }else{
                        items.add(new PopMenuItem(6, AppUtils.getStringRes(R.string.su)));
                    }
                    items.add(new PopMenuItem(5,AppUtils.getStringRes(R.string.sv)));
                }
            }
        }
        // When added, the room ban entry is the last one in the list.
        if (myRole==1||(myRole==2&&(customerInfo.memberType==3||customerInfo.memberType==0))){
            items.add(new PopMenuItem(13,AppUtils.getStringRes(R.string.os)));
        }

        // Needed because items changed after setAdapter was called above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dc;
    }

    /**
     * Invoked only after a successful block, unblock, role or membership call; mic actions and
     * reports never call it.
     */
    public interface ChangeListener{
        /** Something about the user changed: -1 block list, 1 room role or room membership. */
        void onChange(int actionType);
    }
}
