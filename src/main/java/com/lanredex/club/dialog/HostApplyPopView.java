/*
 * Shows a bottom sheet of pending mic requests for a room, loaded page by page from the server.
 * Rows can be approved or refused, a row opens the requester's homepage, and the avatar opens a
 * user info popup. When not in host mode, a button lets the current user apply for a mic or cancel
 * their own request. onCreate wires the list, adapter and click handlers, then calls loadApplyList
 * for page 1; reaching the end of the list increments pageIndex and calls it again. loadApplyList
 * fills applyList, which is the adapter's data, then reports the count and refreshes the title and
 * button from RoomRtcManager's room state.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.HostApplyAdapter;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lanredex.club.widget.ShapeButton;
import com.lxj.xpopup.core.BottomPopupView;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.base.BaseActivity;
import app.billing2.AppUtils;
import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.AuditInfo;
import app.room.model.PageResult2;
import com.lxj.xpopup.core.PopupInfo;
import app.room.HostApplyCloseCallback;
import app.room.HostApplyCallback;
import app.room.PostMapRequest;
import app.room.RecyclerLayoutHelper;
import app.room.SingleMapBuilder;
import io.reactivex.Flowable;
import app.callbacks.RequestWrapperL;
import app.callbacks.RequestWrapperH;
import app.util.ToastUtil;
import app.voice.RoomRtcManager;

import java.util.List;

public class HostApplyPopView extends BottomPopupView {
    /**
     * 1-based number of the next page to request; onError steps it back after a later page fails,
     * so the next load-more asks for that page again.
     */
    public int pageIndex = 1;
    public Context context;
    public RecyclerView recyclerView;
    public HostApplyAdapter adapter;
    public ShapeButton applyButton;
    public String roomNo;
    /**
     * This is the list the adapter is built on, and click positions index straight into it, so
     * loadApplyList changes it in place with clear and addAll rather than assigning a new list.
     */
    public List<AuditInfo> applyList;
    public TextView titleView;
    /**
     * True asks the server for type 3 requests for host review; false asks for type 1 and enables
     * the audience apply/cancel button.
     */
    public boolean hostMode;
    /**
     * May be null; when set, it gets the loaded row count after every successful page.
     */
    public ApplyCountListener countListener;


    public HostApplyPopView(Context context, String roomNo, boolean hostMode, ApplyCountListener countListener) {
        super(context);
        this.context = context;
        this.countListener = countListener;
        this.roomNo = roomNo;
        this.hostMode = hostMode;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.co;
    }

    @Override
    public void onCreate() {
        recyclerView = (findViewById(R.id.rcv_list));
        applyButton = (findViewById(R.id.sbtn_apply));
        titleView = (findViewById(R.id.tv_title));
        // The returned list becomes applyList and is handed to the adapter on the next line, so
        // the adapter shows exactly what loadApplyList writes into it.
        applyList = RecyclerLayoutHelper.setupLayoutManager(recyclerView, new LinearLayoutManager(context));
        adapter = new HostApplyAdapter(applyList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the requester's homepage, looked up by the customerId at that
                // position.
                HomepageActivity.start(context, applyList.get(position).customerId, false);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AuditInfo item = applyList.get(position);
                // Agree and refuse send the decision through audit; the avatar opens a user info
                // popup for that requester in this room.
                switch (view.getId()) {
                    case R.id.iv_agree:
                        audit(HostApplyPopView.this, item, true);
                        break;
                    case R.id.iv_refuse:
                        audit(HostApplyPopView.this, item, false);
                        break;
                    case R.id.civ_photo:
                        Context context = HostApplyPopView.this.context;
                        PopupInfo popupOptions = new PopupInfo();
                        RoomUserInfoPopView userInfoPopView = new RoomUserInfoPopView(getContext(), item.customerId, roomNo);
                        userInfoPopView.actionListener = new RoomUserInfoPopView.OnPopActionListener() {

                            @Override
                            public void onClose() {
                                // Closing the user info popup also dismisses this sheet.
                                dismiss();
                            }

                            @Override
                            public void onRefresh() {

                            }
                        };
                        userInfoPopView.popupInfo = popupOptions;
                        userInfoPopView.show();
                        break;
                }
            }
        });
        // In the audience view, members with memberType 0 get the per-row actions hidden, and the
        // button below decides between applying and cancelling.
        if (!hostMode) {
            titleView.setText(R.string.iu);
            if (RoomRtcManager.Holder.instance.roomInfo.memberType == 0) {
                adapter.hideActions = true;
            }

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current user counts as already applied when their accessId matches any
                    // listed customerId; e.g. if it matches the second row, the tap cancels
                    // instead of applying.
                    boolean isApplied = false;
                    for (AuditInfo a : applyList) {
                        if (a.customerId.equals(AppUtils.accessId)) {
                            isApplied = true;
                            break;
                        }
                    }
                    if (isApplied) {
                        cancelJoinMicOfAudit();
                    } else {
                        requestApplyMic();
                    }
                }
            });
        }
        // The empty view shows whenever applyList holds no rows.
        adapter.setEmptyView(View.inflate(context, R.layout.e6, null));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number advances before the request; onError undoes this if the load
                // fails.
                pageIndex++;
                loadApplyList();
            }
        }, recyclerView);
        loadApplyList();
    }

    /**
     * Requests page pageIndex for roomNo (type 3 in host mode, 1 otherwise), then updates
     * applyList, the load-more state, the count listener and, in the audience view, the title and
     * apply button.
     */
    public final void loadApplyList() {
        Flowable request = ApiClient.getInstance()
            .getAuditRequestPage(
                roomNo,
                hostMode ? 3 : 1,
                pageIndex)
            .compose(new ResponseTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    ToastUtil.showToast(e.getDisplayMessage());
                    if (pageIndex != 1) {
                        // The next request asks for the failed page again.
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onNext(Object value) {
                    // The transformer passes the ApiResponse on, and its data is cast to the page
                    // of AuditInfo rows.
                    PageResult2<AuditInfo> result = (PageResult2<AuditInfo>) ((ApiResponse) value).getData();
                    // The first page replaces the list, later pages are appended
                    if (result != null && result.list != null && result.list.size() > 0) {
                        if (pageIndex == 1) {
                            applyList.clear();
                        }
                        applyList.addAll(result.list);
                        // Only pages after the first finish a load-more; page 1 comes from a fresh
                        // load.
                        if (pageIndex != 1) {
                            adapter.loadMoreComplete();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page after the first ends paging. An empty first page clears
                        // the list, so rows that are no longer pending disappear.
                        if (pageIndex != 1) {
                            adapter.loadMoreEnd();
                        } else {
                            applyList.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (countListener != null) {
                        // This is the number of rows loaded so far, e.g. 20 after two pages of 10,
                        // not a total reported by the server.
                        countListener.onCountChanged(applyList.size());
                    }
                    if (!hostMode) {
                        // The button shows the apply text only when the user holds no mic seat and
                        // memberType is 0; otherwise it is hidden, although the block below may
                        // show it again.
                        if (RoomRtcManager.Holder.instance.getMicInfo(AppUtils.accessId) == null && RoomRtcManager.Holder.instance.roomInfo.memberType == 0) {
                            applyButton.setVisibility(View.VISIBLE);
                            applyButton.setText(R.string.iu);
                        } else {
                            applyButton.setVisibility(View.GONE);
                        }
                        if (applyList.size() == 0) {
                            titleView.setText(R.string.iu);
                        } else {
                            // The title embeds the loaded count as a string.
                            titleView.setText(context.getString(R.string.ix, applyList.size() + ""));
                            if (RoomRtcManager.Holder.instance.roomInfo.memberType == 0) {
                                boolean isApplied = false;
                                for (AuditInfo a : applyList) {
                                    if (a.customerId.equals(AppUtils.accessId)) {
                                        isApplied = true;
                                        break;
                                    }
                                }
                                // If the user's own request is listed, the button shows the
                                // R.string.iv text, which matches the click handler's cancel
                                // branch.
                                if (isApplied) {
                                    applyButton.setVisibility(View.VISIBLE);
                                    applyButton.setText(R.string.iv);
                                }
                            }
                        }
                    }
                }
            };
        request.subscribe(observer);
        // The observer is added to the activity's subscriptions only when the context is a
        // BaseActivity.
        Context context = this.context;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addSubscription(observer);
        }
    }

    /**
     * Approves (canApply true) or refuses a single request; AuditResultObserver receives the view
     * and the item so it can act on the outcome.
     */
    public static void audit(HostApplyPopView view, AuditInfo auditInfo, boolean canApply) {
        Flowable request = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance()
            .auditRoomRequest(auditInfo.auditRequestId, canApply)));
        AuditResultObserver observer = new AuditResultObserver(view, auditInfo, canApply);
        request.subscribe(observer);
        Context context = view.context;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addSubscription(observer);
        }
    }

    private void requestApplyMic() {
        // A free seat is looked up first; -1 means none was found, and seat 1 is requested
        // instead.
        int pos = RoomRtcManager.Holder.instance.findFreeMicPosition();
        if (pos == -1) pos = 1;
        RequestWrapperH.wrapWithHandlerH(ApiClient.getInstance()
            .getJoiningMic(RoomRtcManager.currentRoomId, pos))
            .subscribe(new HostApplyCallback(this, pos));
    }

    /**
     * Posts roomNo to withdraw the current user's pending mic request; HostApplyCloseCallback
     * handles the reply and receives this view.
     */
    private void cancelJoinMicOfAudit() {
        ApiClient apiClient = ApiClient.getInstance();
        Flowable request = RequestWrapperH.wrapWithHandlerH(PostMapRequest.postParamsRequest(
            SingleMapBuilder.buildTwoEntryMap(apiClient, "roomNo", RoomRtcManager.currentRoomId),
            apiClient, "funs/room/audit/joiningMicOfCancel", apiClient.api));
        HostApplyCloseCallback callback = new HostApplyCloseCallback(this, context);
        request.subscribe(callback);
        Context context = this.context;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addSubscription(callback);
        }
    }




    /**
     * Called with applyList's size after each successful page load.
     */
    public interface ApplyCountListener {
        void onCountChanged(int count);
    }
}
