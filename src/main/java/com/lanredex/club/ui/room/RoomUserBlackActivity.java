/*
 * Shows the current room's blacklist as a paged, pull-to-refresh list. initView wires swipe
 * refresh and the adapter's load-more callback to RoomBlackListRefreshListener, sends row taps to
 * the member's homepage and child taps to BlackListChildClickListener for removal, then loads the
 * first page. loadBlackList posts roomNo, pageNum and a page size of 20 and merges the result into
 * blackList. That list is shared in place by the adapter, the click handlers and
 * RemoveBlackCallback.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.RoomMemberAdapter;
import com.lanredex.club.ui.me.HomepageActivity;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.base.BaseActivity;
import app.callbacks.RequestWrapperH;
import app.room.RecyclerLayoutHelper;
import app.room.SingleMapBuilder;
import app.room.model.ApiResponse;
import app.room.model.ApiException;
import app.room.model.CustomerHead;
import app.room.model.PageResult2;
import app.club.observer.RoomBlackListRefreshListener;
import app.billing2.AppUtils;
import app.voice.RoomRtcManager;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class RoomUserBlackActivity extends BaseActivity {
  @BindView(R.id.tv_title)
  public TextView mTvTitle;

  @BindView(R.id.rcv_list)
  public RecyclerView mRcvList;

  @BindView(R.id.swp_view)
  public SwipeRefreshLayout mSwpView;

  /**
   * Public so RemoveBlackCallback can report a removed row.
   */
  public RoomMemberAdapter adapter;

  /**
   * The adapter's own data list, mutated in place by this class and RemoveBlackCallback.
   */
  public List<CustomerHead> blackList;

  /**
   * 1-based page index used by the next request; lowered again when a later page fails.
   */
  public int pageNum = 1;

  @Override
  public int getLayoutId() {
    return R.layout.bh;
  }

  @Override
  public void initView() {

    mSwpView.setColorSchemeColors(getResources().getColor(R.color.e0));
    // The same listener class serves refresh with 0 here and load-more with 1 below.
    mSwpView.setOnRefreshListener(new RoomBlackListRefreshListener(this, 0));

    mTvTitle.setText(R.string.rf);

    // The list returned here becomes the adapter's data, so edits to blackList show in the view
    // after a notify.
    blackList = RecyclerLayoutHelper.setupLayoutManager(mRcvList,
        new LinearLayoutManager(context));
    adapter = new RoomMemberAdapter(4, blackList);
    mRcvList.setAdapter(adapter);
    // Index i maps straight into blackList because the adapter holds that list.
    adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
      CustomerHead member = blackList.get(i);
      HomepageActivity.start(context, member.customerId, false);
    });
    adapter.setOnLoadMoreListener(new RoomBlackListRefreshListener(this, 1),
        mRcvList);
    adapter.setOnItemChildClickListener(new BlackListChildClickListener(this));

    View empty = View.inflate(context, R.layout.e6, null);
    adapter.setEmptyView(empty);

    loadBlackList();
  }

  public final void loadBlackList() {
    ApiClient instance = apiClient;

    final String roomId = RoomRtcManager.currentRoomId;
    // pageNum is read once for the request; the callbacks below read the field again when the
    // response arrives.
    final int pageCopy = pageNum;
    HashMap<String, Object> singleEntryMap = SingleMapBuilder.buildTwoEntryMap(instance,
        "roomNo", roomId);
    // paramsSign is the same map object, so the puts below end up in the JSON built from
    // singleEntryMap.
    HashMap<String, Object> paramsSign = singleEntryMap;
    paramsSign.put("pageNum", pageCopy);
    paramsSign.put("pageSize", 20);
    String params = AppUtils.toJson2(singleEntryMap);

    Flowable data = instance.api
        .fetchCustomerHeadPage(instance.buildRequestBody("funs/room/pageBlackList", params));

    Flowable t = RequestWrapperH.wrapWithHandlerH(data);
    BaseLoadingObserver<Object> subscriber = new BaseLoadingObserver<Object>() {
      @Override
      public void onError(ApiException e) {
        super.onError(e);
        // The next request asks for the failed page again.
        if (pageNum > 1) {
          pageNum--;
          adapter.loadMoreFail();
        }
      }

      @Override
      public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;
        PageResult2 result = (PageResult2) response.getData();
        List<CustomerHead> list = result != null ? result.list : null;
        // A page-1 response replaces the rows, so a refresh drops stale entries.
        if (pageNum == 1) {
          blackList.clear();
        }
        if (list != null && list.size() > 0) {
          blackList.addAll(list);
          // Example: totalPage 3 with pageNum 2 keeps load-more open; at pageNum 3 it ends.
          if (result.totalPage > pageNum) {
            adapter.loadMoreComplete();
          } else {
            adapter.loadMoreEnd();
          }
        } else {
          // A missing or empty page also ends load-more.
          adapter.loadMoreEnd();
        }
        // A full refresh is used because a single pass may both clear the rows and append new
        // ones.
        adapter.notifyDataSetChanged();
      }
    };
    t.subscribe(subscriber);
    addSubscription(subscriber);
  }

  @OnClick(R.id.iv_back)
  public void onClick() {
    finish();
  }
}
