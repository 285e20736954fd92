/*
 * Shows a bottom sheet listing the current room's online users. onCreate builds the list and
 * adapter, starts the first load and caps the list height. loadOnlineUsers fetches the top online
 * customers, and setOnlineList either replaces the list or merges new users into it. A tapped user
 * is offered a mic invitation when a listener is set, or else opened in a user-info popup that can
 * reload this list or close it.
 */
package com.lanredex.club.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.OnlineUserAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.PopupInfo;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.callbacks.RequestWrapperH;
import app.util.ToastUtil;
import app.base.BaseActivity;
import app.room.PopupFactory;
import app.room.RecyclerLayoutHelper;
import app.room.model.ApiResponse;
import app.room.model.CustomerInfo;
import app.room.model.RoomOnlineInfo;
import app.club.observer.MicApplyCancelNoOp;
import app.club.observer.MicApplyConfirmAction;
import app.club.observer.OnlineUserPopCallback;
import app.billing2.AppUtils;
import app.voice.RoomRtcManager;

import java.util.List;

public class RoomOnlineUserPopView extends BottomPopupView {
    public TextView tvOnlineNum;
    public Context context;
    public OnlineUserAdapter adapter;
    /**
     * Any non-null listener is cast to OnlineUserPopCallback on item click, so another
     * implementation throws ClassCastException.
     */
    public OnlineUserListener listener;
    /**
     * Page 1 makes setOnlineList replace the list; any other value makes it merge by customer id.
     */
    public int pageIndex = 1;
    /**
     * This is the same list object the adapter displays, so changes to it show up after
     * notifyDataSetChanged.
     */
    public List<CustomerInfo> onlineUsers;

    public RoomOnlineUserPopView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.cy;
    }

    @Override
    public void onCreate() {
        tvOnlineNum = findViewById(R.id.tv_online_num);
        // The count shows "0" until the first response arrives.
        tvOnlineNum.setText(context.getString(R.string.qm, "0"));
        findViewById(R.id.iv_online_ques).setOnClickListener(v -> new RoomOnlineRankPopView(getContext()).show());
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        // The list returned by the helper becomes the adapter's data and the source for item
        // clicks.
        onlineUsers = RecyclerLayoutHelper.setupLayoutManager(rcvList, new LinearLayoutManager(context));
        adapter = new OnlineUserAdapter(onlineUsers);
        rcvList.setAdapter(adapter);
        // The request is asynchronous, so the height and empty view set below are in place before
        // any data arrives.
        loadOnlineUsers();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcvList.getLayoutParams();
        // Sets the list height to 60% of the screen, for example 2000 px gives 1200; the cast
        // drops any fraction.
        params.height = (int) (AppUtils.getScreenHeight() * 0.6f);
        rcvList.setLayoutParams(params);

        View emptyView = View.inflate(getContext(), R.layout.e6, null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes onlineUsers directly, since that list is the adapter's data.
                CustomerInfo user = onlineUsers.get(position);

                if (listener != null) {
                    OnlineUserPopCallback callback = (OnlineUserPopCallback) listener;
                    String customerId = user.customerId;
                    // Clicking on oneself does nothing
                    if (!AppUtils.accessId.equals(customerId)) {
                        // A null mic view means the user holds no seat, so a confirm dialog is
                        // shown whose confirm action is MicApplyConfirmAction for this id; a
                        // seated user gets a toast.
                        if (RoomRtcManager.Holder.instance.findMicViewByUser(customerId) == null) {
                            Activity activity = callback.room.activity;
                            PopupFactory.showConfirmWithCallbacks(activity, activity.getString(R.string.ni, user.nickName),
                                    callback.room.activity.getString(R.string.ng),
                                    callback.room.activity.getString(R.string.ja),
                                    new MicApplyConfirmAction(callback, customerId, RoomOnlineUserPopView.this),
                                    new MicApplyCancelNoOp(callback));
                        } else {
                            Activity activity = callback.room.activity;
                            ToastUtil.showToast(activity.getString(R.string.v3));
                        }
                    }
                } else {
                    // Without a listener, the tap opens the user's info popup for the current
                    // room.
                    PopupInfo popupInfo = new PopupInfo();
                    RoomUserInfoPopView userInfoPopView = new RoomUserInfoPopView(getContext(), user.customerId, RoomRtcManager.currentRoomId);
                    userInfoPopView.actionListener = new RoomUserInfoPopView.OnPopActionListener()
                    {
                        @Override
                        public void onRefresh()
                        {
                            // Resetting to page 1 makes the reload replace the list rather than
                            // merge into it.
                            pageIndex = 1;
                            loadOnlineUsers();
                        }

                        @Override
                        public void onClose()
                        {
                            dismiss();
                        }
                    };
                    userInfoPopView.popupInfo = popupInfo;
                    userInfoPopView.show();
                }
            }
        });
    }

    public final void loadOnlineUsers() {
        // The observer is built without a context, unlike the one in RoomMorePopView.
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                ApiResponse resp = (ApiResponse) o;
                setOnlineList((RoomOnlineInfo) resp.getData());
            }
        };
        RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance().getOnlineCustomerTop(RoomRtcManager.currentRoomId))
                .subscribe(observer);
        // Let the hosting activity track the request
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addSubscription(observer);
        }
    }

    public void setOnlineList(RoomOnlineInfo data) {
        // A null payload leaves the count, the list and the adapter's load state unchanged.
        if (data == null) return;
        tvOnlineNum.setText(context.getString(R.string.qm, data.onlineCount + ""));

        // The count is updated even when the user list is empty; an empty or null list ends
        // load-more.
        if (data.roomOnlineCustomerVOList != null && data.roomOnlineCustomerVOList.size() > 0) {
            if (pageIndex == 1) {
                onlineUsers.clear();
                onlineUsers.addAll(data.roomOnlineCustomerVOList);
            } else {
                // Merge keeps the first entry for each customer id: existing A, B plus response B,
                // C, C gives A, B, C, because each added user is checked against later ones.
                for (CustomerInfo user : data.roomOnlineCustomerVOList) {
                    boolean hasIn = false;
                    for (CustomerInfo check : onlineUsers) {
                        // Every stored customerId must be non-null, since equals is called on it.
                        if (check.customerId.equals(user.customerId)) {
                            hasIn = true;
                            break;
                        }
                    }
                    if (!hasIn) {
                        onlineUsers.add(user);
                    }
                }
            }
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty marker type; the item click relies only on the instance also being an
     * OnlineUserPopCallback.
     */
    public interface OnlineUserListener
    {

    }
}
