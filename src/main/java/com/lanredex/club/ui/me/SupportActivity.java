/*
 * Shows a paged ranking list of users for the customer id passed in the intent, with the first
 * three entries of the first page moved into a header view. initView wires up the swipe refresh,
 * the header and the adapter listeners, then calls loadSupports. loadSupports always requests page
 * 1 and replaces the list, while onLoadMoreRequested requests the page held in `page` and appends
 * to it. The two paths share the `page` counter: a refresh resets it to 1, and any page that
 * leaves more items to fetch advances it.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.SupportAdapter;
import com.lanredex.club.ui.adapter.SupportViewHolder;

import app.util.ToastUtil;

import app.room.model.ApiException;
import app.room.model.UserListPage;

import app.room.RecyclerLayoutHelper;

import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import java.util.List;

import io.reactivex.Flowable;

import app.util.StatusBarUtils;

import app.network.api.BaseLoadingObserver;

import app.image.ImageLoader;

import app.text.TextUpdater;

import app.listener.HeaderPoster;

import app.base.BaseActivity;

/**
 * @Description: 粉丝页面
 */
public class SupportActivity extends BaseActivity
    implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.view_temp) public View mViewTemp;
  @BindView(R.id.iv_back) public ImageView mIvBack;
  @BindView(R.id.tv_title) public TextView mTvTitle;
  @BindView(R.id.recycler_support) public RecyclerView mRecyclerSupport;
  @BindView(R.id.sw_layout) public SwipeRefreshLayout mSwLayout;

  /**
   * Read from the "customerId" intent extra in initView before the first request, and sent with
   * every page request.
   */
  public String customerId;
  public SupportAdapter adapter;
  public SupportViewHolder topHolder;
  /**
   * Next page number for onLoadMoreRequested; after a first page that leaves more items it is 2.
   */
  public int page; // 当前页数

  @Override
  public int getLayoutId() {
    return R.layout.bm;
  }

  @Override
  public void initView() {
    // 初始化标题设置
    mTvTitle.setText(R.string.u9);
    // 下拉刷新
    mSwLayout.setColorSchemeColors(getResources().getColor(R.color.e0));
    mSwLayout.setOnRefreshListener(this);
    // Must be read before loadSupports runs at the end of initView, because the request uses it.
    customerId = getIntent().getStringExtra("customerId");
    mViewTemp.post(new HeaderPoster(this));
    StatusBarUtils.setStatusBar(context, 0, null, false);
    // 初始化RecyclerView
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    // The helper attaches the layout manager to the RecyclerView and returns the list that becomes
    // the adapter's initial data.
    List<UserListPage.UserListItem> mDataList =
        RecyclerLayoutHelper.setupLayoutManager(
            mRecyclerSupport, layoutManager);
    adapter = new SupportAdapter(mDataList);
    topHolder = new SupportViewHolder(context);
    // The header holder is kept in topHolder so that loadSupports can later fill its three top
    // slots and totals.
    adapter.addHeaderView(topHolder.rootView);
    adapter.setOnItemClickListener(this);
    adapter.setOnLoadMoreListener(this, mRecyclerSupport);
    mRecyclerSupport.setAdapter(adapter);
    loadSupports();
  }

  // 请求榜单数据
  public final void loadSupports() {
    // A swipe has already shown the indicator, so it is only switched on here for the initial call
    // from initView.
    if (!mSwLayout.isRefreshing()) {
      mSwLayout.setRefreshing(true);
    }
    // Restarts paging; the request below always asks for page 1 regardless of the counter.
    page = 1;
    Flowable observable =
        apiClient
            .getBestSupportPage(customerId, 1)
            .compose(new ResponseTransformer())
            .compose(new RetryTransformer());
    BaseLoadingObserver observer =
        new BaseLoadingObserver() {
          @Override
          public void onError(ApiException e) {
            super.onError(e);
            ToastUtil.showToast(e.getDisplayMessage());
            mSwLayout.setRefreshing(false);
          }

          @Override
          public void onNext(Object o) {
            UserListPage res = (UserListPage) o;
            // When allCount is 0 the existing list and load-more state are left untouched.
            if (res != null && res.allCount != 0) {
              adapter.setNewData(res.list);
              // Example: 20 items returned with allCount 50 enables load-more and sets page to 2;
              // 20 of 20 disables it.
              if (res.list != null && res.list.size() < res.allCount) {
                adapter.setEnableLoadMore(true);
                page++;
              } else {
                adapter.setEnableLoadMore(false);
              }
            }
            // Without a list there is nothing to put in the header, so the indicator is cleared
            // and the method stops here.
            if (res == null || res.list == null) {
              mSwLayout.setRefreshing(false);
              return;
            }
            SupportViewHolder holder = topHolder;
            // 前三名从列表移到头部展示
            if (res.list.size() > 0) {
              holder.customer1 = res.list.get(0);
              res.list.remove(holder.customer1);
            }
            if (res.list.size() > 0) {
              holder.customer2 = res.list.get(0);
              res.list.remove(holder.customer2);
            }
            if (res.list.size() > 0) {
              holder.customer3 = res.list.get(0);
              res.list.remove(holder.customer3);
            }
            if (holder.customer1 != null) {
              holder.mTvName1.setText(holder.customer1.nickName);
              TextUpdater.appendAndSet(new StringBuilder(), holder.customer1.coin, "", holder.mTvCoin1);
              ImageLoader.loadInto(holder.context, holder.customer1.photo, holder.mIvHeader1, R.color.j3);
            }
            if (holder.customer2 != null) {
              holder.mTvName2.setText(holder.customer2.nickName);
              TextUpdater.appendAndSet(new StringBuilder(), holder.customer2.coin, "", holder.mTvCoin2);
              ImageLoader.loadInto(holder.context, holder.customer2.photo, holder.mIvHeader2, R.color.j3);
            }
            if (holder.customer3 != null) {
              holder.mTvName3.setText(holder.customer3.nickName);
              TextUpdater.appendAndSet(new StringBuilder(), holder.customer3.coin, "", holder.mTvCoin3);
              ImageLoader.loadInto(holder.context, holder.customer3.photo, holder.mIvHeader3, R.color.j3);
            }
            // The header also shows the page's totalCoin and its refresh time string.
            TextUpdater.appendAndSet(new StringBuilder(), res.totalCoin, "", holder.mTvCoinMe);
            holder.mTvTime.setText(res.lastRefreshTimeStr);
            mSwLayout.setRefreshing(false);
          }
        };
    observable.subscribe(observer);
    addSubscription(observer);
  }

  @OnClick({R.id.iv_back})
  public void onClick() {
    finish();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Ignores clicks whose position falls outside the adapter's data.
    if (adapter == null || adapter.getData().size() <= position) {
      return;
    }
    UserListPage.UserListItem item =
        (UserListPage.UserListItem) adapter.getItem(position);
    if (item == null) {
      return;
    }
    // Opens the clicked user's homepage with its customerId and the flag false.
    HomepageActivity.start(context, item.customerId, false);
  }

  @Override
  public void onLoadMoreRequested() {
    Flowable observable =
        apiClient
            .getBestSupportPage(customerId, page)
            .compose(new ResponseTransformer())
            .compose(new RetryTransformer());
    BaseLoadingObserver observer =
        new BaseLoadingObserver() {
          @Override
          public void onError(ApiException e) {
            super.onError(e);
            ToastUtil.showToast(e.getDisplayMessage());
            // The counter is not advanced on failure, so a retry asks for the same page again.
            adapter.loadMoreFail();
          }

          @Override
          public void onNext(Object o) {
            UserListPage res = (UserListPage) o;
            // An empty or missing page ends paging.
            if (res == null || res.list == null || res.list.size() == 0) {
              adapter.loadMoreEnd();
            } else {
              adapter.addData(res.list);
              // Example: with 40 items in the adapter and allCount 45, loading completes normally
              // and the page is advanced; at 45 or more, paging ends.
              if (adapter.getData().size() >= res.allCount) {
                adapter.loadMoreEnd();
              } else {
                adapter.loadMoreComplete();
                page++;
              }
            }
          }
        };
    observable.subscribe(observer);
    addSubscription(observer);
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh reloads from page 1 through the same path as the initial load.
    loadSupports();
  }
}
