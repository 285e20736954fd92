/*
 * Shows a bottom sheet listing roles for one room member, ticks the member's current role and, on
 * confirm, sends the change to the server. onCreate builds the list and sets selectedRole and
 * initialRole from userInfo.memberType. Item taps only move selectedRole. onOkClick maps the
 * chosen item type to a role number and calls setRole, which sends either a removal or a setMember
 * request. On success both paths update userInfo, dismiss the sheet, refresh the owning
 * RoomUserInfoPopView and, when this room is the one currently joined, broadcast a room message
 * naming the member.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.PopupFactory;
import app.room.RecyclerLayoutHelper;
import app.room.model.ApiException;
import app.room.model.CustomerInfo;
import app.room.model.PopMenuItem;
import app.room.model.RoomEnterResult;
import app.voice.MessageSender;
import app.voice.RoomRtcManager;
import app.billing2.AppUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class RoomUserInfoRolePopView extends BottomPopupView {

    /**
     * Has no methods. The success handlers cast the host to RoomUserInfoPopView.RoleChangeHandler
     * to reach the outer popup, so host must be set to such a handler.
     */
    public interface RoleChangeCallback {

    }

    public final CustomerInfo userInfo;
    public final String roomId;
    /**
     * True when roomId equals RoomRtcManager.currentRoomId at construction. It decides whether the
     * caller's own memberType is read from the live room info and whether the change is broadcast.
     * A null roomId throws in the constructor.
     */
    public final boolean isSelfRoom;

    public RoleChangeCallback host;

    public List<PopMenuItem> roleItems;
    /**
     * Holds list item types (9, 10, 14 or 15), not role numbers. initialRole keeps the value set
     * in onCreate so onOkClick can skip an unchanged choice.
     */
    public int selectedRole = 0;
    public int initialRole = 0;

    public RoomUserInfoRolePopView(Context context, CustomerInfo userInfo, String roomId) {
        super(context);
        this.userInfo = userInfo;
        this.roomId = roomId;
        this.isSelfRoom = roomId.equals(RoomRtcManager.currentRoomId);
    }

    @Override
    public void onCreate() {
        findViewById(R.id.sbtn_ok).setOnClickListener(clicked -> onOkClick(this, clicked));

        RecyclerView recyclerView = findViewById(R.id.rcv_list);
        // The returned list is filled below with add and also serves as the adapter's data, so it
        // must accept additions.
        roleItems = RecyclerLayoutHelper.setupLayoutManager(recyclerView,
                new LinearLayoutManager(getContext()));

        RoomEnterResult enterResult = isSelfRoom ? RoomRtcManager.Holder.instance.roomInfo : null;
        // When this is not the current room, or no room info is held, memberType defaults to 1,
        // and 1 is the only value for which item 9 is offered.
        int memberType = enterResult != null ? enterResult.memberType : 1;
        if (memberType == 1) {
            roleItems.add(new PopMenuItem(9, AppUtils.getStringRes(R.string.oi)));
        }
        roleItems.add(new PopMenuItem(10, AppUtils.getStringRes(R.string.io)));
        roleItems.add(new PopMenuItem(14, AppUtils.getStringRes(R.string.t8)));
        roleItems.add(new PopMenuItem(15, AppUtils.getStringRes(R.string.v9)));

        // Example: a member with memberType 3 starts with item 10 ticked. Any value outside 2 to
        // 4, such as 0 or 1, falls to item 15.
        if(userInfo.memberType == 2) {
            selectedRole = 9;
        } else if(userInfo.memberType == 3) {
            selectedRole = 10;
        } else if(userInfo.memberType == 4) {
            selectedRole = 14;
        } else {
            selectedRole = 15;
        }
        initialRole = selectedRole;

        BaseQuickAdapter<PopMenuItem, BaseViewHolder> adapter = new BaseQuickAdapter<PopMenuItem, BaseViewHolder>(R.layout.f2, roleItems) {

            @Override
            public void convert(BaseViewHolder helper, PopMenuItem item) {
                // The tick drawable depends on selectedRole, so after a tap every row must be
                // redrawn; the click listener calls notifyDataSetChanged for that.
                helper.setImageResource(R.id.iv_sel, selectedRole == item.itemType ? R.drawable.j0 : R.drawable.j2);
                helper.setText(R.id.tv_name, item.showItem);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedRole = roleItems.get(position).itemType;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.d_;
    }

    // List item types 9, 10, 14 and 15 stand for role values 2 to 5
    public static void onOkClick(RoomUserInfoRolePopView popup, View clicked) {
        int initialRole = popup.initialRole;
        int selectedRole = popup.selectedRole;
        // If the user returns to the starting item, nothing is sent and the sheet stays open.
        // Example: start at item 10, pick 14 and press OK, and setRole(4) runs.
        if (initialRole != selectedRole) {
            if (selectedRole == 9) {
                popup.setRole(2);
            } else if (selectedRole == 10) {
                popup.setRole(3);
            } else if (selectedRole == 14) {
                popup.setRole(4);
            } else if (selectedRole == 15) {
                popup.setRole(5);
            }
        }
    }

    private void setRole(int role) {
        // Role 5 does not go through setMember. It calls removeRoomMember, and on success sets the
        // member's memberType to 0.
        if (role == 5) {
            ApiClient.getInstance()
                    .removeRoomMember(roomId, userInfo.customerId)
                    .compose(new ResponseTransformer())
                    .compose(new RetryTransformer())
                    .subscribe(
                            new BaseLoadingObserver<Object>() {
                                @Override
                                public void onError(ApiException e) {
                                    super.onError(e);
                                    // A failure here only shows a toast and leaves the sheet open,
                                    // whereas the setMember path below shows a confirm dialog.
                                    ToastUtil.showToast(e.getDisplayMessage());
                                }

                                @Override
                                public void onNext(Object o) {
                                    userInfo.memberType = 0;
                                    if (isSelfRoom) {
                                        HashMap<String, Object> msgMap = new HashMap<>();
                                        // The broadcast carries commandType, roleType and
                                        // targetId. roleType is 3 for a removal and 2 for any
                                        // other role change.
                                        msgMap.put("commandType", 20);
                                        msgMap.put("roleType", 3);
                                        msgMap.put("targetId", userInfo.customerId);
                                        MessageSender.sendMessage(1, 1, msgMap, RoomRtcManager.Holder.instance, null);
                                    }
                                    RoomUserInfoRolePopView.this.dismiss();
                                    RoomUserInfoPopView.RoleChangeHandler handler = (RoomUserInfoPopView.RoleChangeHandler) host;
                                    RoomUserInfoPopView.refreshRoleViews(handler.outer);
                                    RoomUserInfoPopView.RoleChangeListener listener = handler.outer.roleChangeListener;
                                    if (listener != null) {
                                        listener.onRoleChanged();
                                    }
                                }
                            });
        } else {
            ApiClient.getInstance()
                    .setMember(roomId, userInfo.customerId, role)
                    .compose(new ResponseTransformer())
                    .compose(new RetryTransformer())
                    .subscribe(
                            new BaseLoadingObserver<Object>() {
                                @Override
                                public void onError(ApiException e) {
                                    super.onError(e);
                                    PopupFactory.showSimpleConfirm(RoomUserInfoRolePopView.this.getContext(), e.getDisplayMessage());
                                }

                                @Override
                                public void onNext(Object o) {
                                    // userInfo is updated before the owner refreshes, so
                                    // refreshRoleViews sees the new role number.
                                    userInfo.memberType = role;
                                    ToastUtil.showToast(R.string.u0);
                                    if (isSelfRoom) {
                                        HashMap<String, Object> msgMap = new HashMap<>();
                                        msgMap.put("commandType", 20);
                                        msgMap.put("roleType", 2);
                                        msgMap.put("targetId", userInfo.customerId);
                                        MessageSender.sendMessage(1, 1, msgMap, RoomRtcManager.Holder.instance, null);
                                    }
                                    RoomUserInfoRolePopView.this.dismiss();
                                    // Copied to a local and null-checked, so this path still
                                    // completes when no host was set.
                                    RoleChangeCallback hostCallback = host;
                                    if (hostCallback != null) {
                                        RoomUserInfoPopView.RoleChangeHandler handler = (RoomUserInfoPopView.RoleChangeHandler) hostCallback;
                                        RoomUserInfoPopView.refreshRoleViews(handler.outer);
                                        RoomUserInfoPopView.RoleChangeListener listener = handler.outer.roleChangeListener;
                                        if (listener != null) {
                                            listener.onRoleChanged();
                                        }
                                    }
                                }
                            });
        }
    }

}
