/*
 * Lists the visitors of the user whose id arrives in the "targetId" extra, with pull-to-refresh.
 * initData sets the title, refresh colours and an empty VisitorAdapter, then loadVisitors fetches
 * the visit records. Each successful load then posts to the customerVisitCountInfo fresh endpoint
 * through a VisitorSubscriber. Tapping a row opens HomepageActivity for that visitor. Both
 * requests are registered with addSubscription.
 */
package com.lanredex.club.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.VisitorAdapter;
import com.lanredex.club.ui.me.HomepageActivity;

import app.util.ToastUtil;

import app.base.BaseActivity;

import app.room.model.ApiException;
import app.room.model.VisitRecordData;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.handler.VisitorSubscriber;

import io.reactivex.Flowable;

import java.util.ArrayList;

public class VisitorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    public static final int defaultId = 0;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.recycler_visitor)
    public RecyclerView mRecycler;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    public VisitorAdapter adapter;
    public String targetId;

    @Override
    public void initData() {
        mTvTitle.setText(R.string.v8);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.e0));
        mSwLayout.setOnRefreshListener(this);

        // Read once here and used unchanged by every load and refresh.
        targetId = getIntent().getStringExtra("targetId");

        // The adapter starts with an empty list so the RecyclerView has an adapter before the
        // first response arrives.
        ArrayList<VisitRecordData.VisitRecord> list = new ArrayList<>();
        adapter = new VisitorAdapter(list);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadVisitors();
    }

    public final void loadVisitors() {
        // Avoids restarting the spinner when the pull gesture has already started it.
        if (!mSwLayout.isRefreshing()) {
            mSwLayout.setRefreshing(true);
        }

        Flowable observable = apiClient.getVisitCountInfo(targetId)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());

        BaseLoadingObserver dObserver = new BaseLoadingObserver() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                VisitorActivity.this.mSwLayout.setRefreshing(false);
                ToastUtil.showToast(e.getDisplayMessage());
            }

            @Override
            public void onNext(Object o) {
                VisitRecordData data = (VisitRecordData) o;
                // A non-empty list replaces the adapter data. An empty list only installs the
                // empty layout and does not replace the rows already shown.
                if (data.list.size() > 0) {
                    adapter.setNewData(data.list);
                } else {
                    View emptyView = View.inflate(VisitorActivity.this.context, R.layout.fm, null);
                    adapter.setEmptyView(emptyView);
                }
                // The spinner stops here on success; onError stops it and shows the server's
                // message.
                VisitorActivity.this.mSwLayout.setRefreshing(false);

                // Reports the visit list as seen
                VisitorActivity activity = VisitorActivity.this;
                ApiClient api = activity.apiClient;
                // The fresh request is built with an empty body argument and wrapped by
                // RequestWrapperH and then RequestWrapperL. It runs only after a successful load,
                // so each refresh sends it again.
                Flowable freshObservable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(api.api.fetchObject(api.buildPostBody("customer/customerVisitCountInfo/fresh", ""))));
                VisitorSubscriber subscriber = new VisitorSubscriber(activity);
                freshObservable.subscribe(subscriber);
                activity.addSubscription(subscriber);
            }
        };
        observable.subscribe(dObserver);
        addSubscription(dObserver);
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VisitRecordData.VisitRecord item = (VisitRecordData.VisitRecord) this.adapter.getItem(position);
        // Skips rows with no item or an empty customerId, since the profile screen needs that id.
        if (item == null || TextUtils.isEmpty(item.customerId)) {
            return;
        }
        HomepageActivity.start(context, item.customerId, false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole list.
        loadVisitors();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bq;
    }
}
