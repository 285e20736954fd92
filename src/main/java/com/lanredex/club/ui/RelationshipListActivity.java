/*
 * Shows one of several user lists, chosen by an integer type extra: follows, fans, blacklist, new
 * fans or a keyword friend search. The server loads the list, with pull-to-refresh, and types
 * other than 4 and 5 also page with load-more. loadData resets the paging cursors and replaces the
 * adapter rows, while onLoadMoreRequested appends rows. Both build their request through
 * createRequest and turn the response into FriendInfo rows with selectList, so all three depend on
 * the same listType field. The paging state lastSortId and page is shared by these paths and
 * advanced after each non-empty response. A row click either opens a profile or, in send mode,
 * shows a popup for sending a decoration; row buttons call follow or blacklist endpoints and patch
 * the affected row in place.
 */
package com.lanredex.club.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import app.billing2.AppUtils;
import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.Decoration;
import app.room.model.FriendInfo;
import app.room.model.FriendListData;
import app.room.model.SearchFriendItem;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import com.lxj.xpopup.core.PopupInfo;
import app.util.ToastUtil;
import app.widget.SimpleTextWatcher;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.dialog.ShopItemSendPopView;
import com.lanredex.club.ui.adapter.RelationshipAdapter;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lxj.xpopup.core.BasePopupView;


import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the adapter's load-more, item-click and child-click listener and as the
 * swipe layout's refresh listener, so all list events route back into this class.
 */
public class RelationshipListActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_BEGIN_ID = 0;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.iv_menu)
    public ImageView mIvRight;

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;

    @BindView(R.id.layout_content)
    public LinearLayout mLayout;

    /**
     * Created in initView with an empty list and the current listType; its data list holds the
     * rows, and the load paths read the cursor from its last element.
     */
    public RelationshipAdapter adapter;

    /**
     * Set only when the starting intent carries isSend=true; handed to the send popup when a row
     * is clicked.
     */
    public String decorationId;
    public String price;
    public Decoration decorInfo;
    /**
     * Decides the title, the endpoint, whether paging and the search header are enabled, and which
     * response list selectList reads; falls back to 1 when the extra is absent.
     */
    public int listType;
    public boolean sendMode;

    /**
     * Page number for the type 5 keyword search; loadData resets it to 1 and each non-empty
     * response increments it, so after the first page arrives it is 2.
     */
    public int page = 1;
    /**
     * Cursor for types 1-3, sent as beginId; reset to 0 on a full reload, then set to the sortId
     * of the last row now in the adapter so the next load continues after it.
     */
    public int lastSortId = 0;

    public ImageView searchButton;
    public EditText searchEdit;
    /**
     * Updated on every edit of the search field but only sent when the search button triggers
     * loadData; null until the user types.
     */
    public String keyword;

    /**
     * No isSend extra is added, so lists opened through this method are never in send mode and row
     * clicks open profiles.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RelationshipListActivity.class);
        intent.putExtra("customerId", AppUtils.accessId);
        intent.putExtra("type", type); //1:我的关注，2:我的粉丝，3:我的黑名单，5:找朋友
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ap;
    }

    @Override
    public void initView() {
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.e0));
        mSwLayout.setOnRefreshListener(this);
        Intent intent = getIntent();
        listType = intent.getIntExtra("type", 1);
        sendMode = intent.getBooleanExtra("isSend", false);
        if (sendMode) {
            decorationId = intent.getStringExtra("decorationId");
            price = intent.getStringExtra("price");
            String str = intent.getStringExtra("decorInfo");
            // decorInfo arrives as a JSON string and is parsed with the shared Gson instance; an
            // absent extra gives a null string and so a null decorInfo.
            decorInfo = AppUtils.getGson().fromJson(str, Decoration.class);
        }

        switch (listType) {
            case 1:
                mTvTitle.setText(R.string.lt);
                break;
            case 2:
                mTvTitle.setText(R.string.lc);
                break;
            case 3:
                // Only the blacklist type shows the right menu icon; its click, onMenuClick, opens
                // this screen as type 5.
                mIvRight.setVisibility(View.VISIBLE);
                mIvRight.setImageResource(R.drawable.db);
                mTvTitle.setText(R.string.j7);
                break;
            case 4:
                mTvTitle.setText(R.string.pn);
                break;
            case 5:
                mTvTitle.setText(R.string.vw);
                break;
        }
        adapter = new RelationshipAdapter(new ArrayList<>(), listType);
        // Types 4 and 5 register no load-more listener, so they show only the first response even
        // though type 5 still advances page.
        if (listType != 4 && listType != 5) {
            adapter.setOnLoadMoreListener(this, mRecycler);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        if (listType == 3 || listType == 5) {
            // Types 3 and 5 insert a search header at index 1 of the content layout, so it sits
            // right after that layout's first child.
            View headerView = View.inflate(context, R.layout.fe, null);
            searchEdit = headerView.findViewById(R.id.edit_id);
            searchButton = headerView.findViewById(R.id.iv_search);
            searchEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    keyword = s.toString();
                }
            });
            // The search button does a full reload, which resets both cursors, so a new keyword
            // always starts from the first page.
            searchButton.setOnClickListener(v -> loadData());
            mLayout.addView(headerView, 1);
        }

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Type 5 starts empty and waits for a search; every other type loads at once.
        if (listType != 5) loadData();
    }

    // Builds the request for the current list type; types 1-3 page by sort id, type 5 by page number.
    public final Flowable<ApiResponse<FriendListData>> createRequest() {
        Flowable<ApiResponse<FriendListData>> observable = null;
        switch (listType) {
            case 1: {
                HashMap<String, Object> map = new HashMap<>();
                map.put("beginId", lastSortId);
                observable = apiClient.api.fetchFriendListData(
                        apiClient.buildPostBody("customer/findMyFollows", AppUtils.toJson2(map)));
                break;
            }
            case 2: {
                HashMap<String, Object> map = new HashMap<>();
                map.put("beginId", lastSortId);
                observable = apiClient.api.fetchFriendListData(
                        apiClient.buildPostBody("customer/findMyFans", AppUtils.toJson2(map)));
                break;
            }
            case 3: {
                HashMap<String, Object> map = new HashMap<>();
                map.put("beginId", lastSortId);
                // The blacklist filter sends the raw keyword, which is null until the user types
                // in the search field.
                map.put("searchCustomerId", keyword);
                observable = apiClient.api.fetchFriendListData(
                        apiClient.buildPostBody("customer/findMyBlackList", AppUtils.toJson2(map)));
                break;
            }
            case 4:
                // New fans takes an empty body and no cursor, matching its lack of paging.
                observable = apiClient.api.fetchFriendListData(
                        apiClient.buildPostBody("customer/findMyNewFans", ""));
                break;
            case 5: {
                HashMap<String, Object> map = new HashMap<>();
                map.put("page", page);
                map.put("keywords", keyword);
                map.put("pageSize", 20);
                observable = apiClient.api.fetchFriendListData(
                        apiClient.buildPostBody("customer/searchFriendsByKeywords", AppUtils.toJson2(map)));
                break;
            }
        }
        return observable;
    }

    /**
     * Full reload: shows the spinner, resets both cursors before createRequest reads them so the
     * request asks for the first page, and replaces the adapter's data with the result.
     */
    public final void loadData() {
        if (!mSwLayout.isRefreshing()) mSwLayout.setRefreshing(true);

        lastSortId = 0; page = 1;
        Flowable request = createRequest();
        BaseLoadingObserver<FriendListData> observer = new BaseLoadingObserver<FriendListData>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtil.showToast(e.getDisplayMessage());
                mSwLayout.setRefreshing(false);
            }

            @Override
            public void onNext(FriendListData data) {
                // selectList runs again at each use; for type 5 every call builds a fresh list,
                // and for type 1 it re-tags relationType, so the results are equal in content but
                // not the same object.
                if (data == null || selectList(RelationshipListActivity.this, data) == null
                        || selectList(RelationshipListActivity.this, data).size() == 0) {
                    // A missing or empty list shows the empty layout and clears old rows, so a
                    // refresh that returns nothing leaves no stale data.
                    adapter.setEmptyView(View.inflate(context, R.layout.fm, null));
                    adapter.setNewData(new ArrayList<>());
                } else {
                    adapter.setNewData(selectList(RelationshipListActivity.this, data));
                    if (selectList(RelationshipListActivity.this, data) != null
                            && selectList(RelationshipListActivity.this, data).size() != 0) {
                        adapter.setEnableLoadMore(true);
                        // Cursor example: if the last of 20 rows has sortId 1375, the next
                        // load-more sends beginId 1375 and page becomes 2.
                        lastSortId = adapter.getData().get(adapter.getData().size() - 1).sortId;
                        page++;
                    } else adapter.setEnableLoadMore(false);
                }
                // The spinner is also stopped in onError, so it clears on both outcomes.
                mSwLayout.setRefreshing(false);
            }
        };
        // ResponseTransformer turns the ApiResponse into its FriendListData payload for the
        // observer, RetryTransformer is applied next, and the observer is handed to
        // addSubscription.
        request.compose(new ResponseTransformer())
                .compose(new RetryTransformer())
                .subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Types 1-4 return the response's own list object, which may be null; type 5 always returns a
     * new list of FriendInfo copied from the search items.
     */
    public static List<FriendInfo> selectList(RelationshipListActivity activity, FriendListData data) {
        List<FriendInfo> list = new ArrayList<>();
        switch (activity.listType) {
            case 1:
                // Each follow entry gets relationType 1 so rows in type 1 start as followed; the
                // null check lets the loop skip a missing list.
                for (int i = 0; data.followList != null && i < data.followList.size(); i++) {
                    data.followList.get(i).relationType = 1;
                }
                list = data.followList;
                break;
            case 2:
                list = data.fansList;
                break;
            case 3:
                list = data.blackList;
                break;
            case 4:
                // Type 4 reads fansList, the same field as type 2.
                list = data.fansList;
                break;
            case 5:
                List<SearchFriendItem> items = data.searchFriendsDtos;
                List<FriendInfo> infoList = new ArrayList<>();
                for (int i = 0; items != null && i < items.size(); i++) {
                    SearchFriendItem item = items.get(i);
                    FriendInfo friend = new FriendInfo();
                    friend.age = item.age;
                    // thirdCustomerType becomes relationType and photo becomes headUrl; sortId is
                    // not copied, which is why type 5 pages by page number rather than lastSortId.
                    friend.relationType = item.thirdCustomerType;
                    friend.customerId = item.customerId;
                    friend.nickName = item.nickName;
                    friend.headUrl = item.photo;
                    friend.sexType = item.sex;
                    infoList.add(friend);
                }
                list = infoList;
                break;
        }
        return list;
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    @OnClick({R.id.iv_menu})
    public void onMenuClick() {
        // Starts a new instance as type 5 on top of this one instead of switching this screen's
        // type.
        RelationshipListActivity.start(context, 5);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        Flowable request = createRequest();
        BaseLoadingObserver<FriendListData> observer = new BaseLoadingObserver<FriendListData>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The cursors are left unchanged, so a retried load asks for the same page again.
                adapter.loadMoreFail();
            }

            @Override
            public void onNext(FriendListData data) {
                if (data == null || selectList(RelationshipListActivity.this, data) == null
                        || selectList(RelationshipListActivity.this, data).size() == 0) {
                    // An empty page ends paging; loadMoreEnd stops further requests until the next
                    // full reload calls setEnableLoadMore(true).
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(selectList(RelationshipListActivity.this, data));
                    adapter.loadMoreComplete();
                    lastSortId = adapter.getData().get(adapter.getData().size() - 1).sortId;
                    page++;
                }
            }
        };
        request.compose(new ResponseTransformer())
                .compose(new RetryTransformer())
                .subscribe(observer);
        addSubscription(observer);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FriendInfo info = (FriendInfo) this.adapter.getData().get(position);
        // Rows without a customerId ignore clicks.
        if (info != null && !TextUtils.isEmpty(info.customerId)) {
            if (sendMode) {
                // Send mode needs decorationId; without it the screen shows an error toast and
                // closes.
                if (!TextUtils.isEmpty(decorationId)) {
                    PopupInfo popupConfig = new PopupInfo();
                    // The popup gets the decoration, its id and price plus the clicked user's id,
                    // name and avatar; a fresh PopupInfo is assigned directly before show().
                    BasePopupView sendPopView = new ShopItemSendPopView(context, decorInfo, decorationId, info.customerId, info.nickName, info.headUrl, price);
                    sendPopView.popupInfo = popupConfig;
                    sendPopView.show();
                } else {
                    ToastUtil.showToast("error:decorationId is null");
                    finish();
                }
            } else {
                // Outside send mode a click opens the user's profile page.
                HomepageActivity.start(context, info.customerId, false);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The handlers below find this row's current position again once the response arrives.
        FriendInfo item = (FriendInfo) this.adapter.getData().get(position);
        String cusId = item.customerId;
        Flowable obs;
        BaseLoadingObserver<Object> baseObs;
        switch (view.getId()) {
            case R.id.item_un_follow:
                obs = apiClient.cancelFollow(AppUtils.accessId, cusId);
                baseObs = new BaseLoadingObserver<Object>(context) {
                    @Override
                    public void onNext(Object obj) {
                        // relationType 0 marks not-followed; if the row has left the list, index
                        // is -1 and only the object changes without a redraw.
                        int index = RelationshipListActivity.this.adapter.getData().indexOf(item);
                        item.relationType = 0;
                        if (index >= 0) RelationshipListActivity.this.adapter.notifyItemChanged(index);
                    }
                };
                obs.compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(baseObs);
                addSubscription(baseObs);
                break;
            case R.id.item_follow:
                obs = apiClient.addFollow(AppUtils.accessId, cusId);
                baseObs = new BaseLoadingObserver<Object>(context) {
                    @Override
                    public void onNext(Object obj) {
                        // Follow sets relationType 1 and redraws every row instead of locating the
                        // index.
                        item.relationType = 1;
                        RelationshipListActivity.this.adapter.notifyDataSetChanged();
                    }
                };
                obs.compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(baseObs);
                addSubscription(baseObs);
                break;
            case R.id.item_add_black:
                obs = apiClient.addCustomerBlackList(AppUtils.accessId, cusId);
                baseObs = new BaseLoadingObserver<Object>(context, false) {
                    @Override
                    public void onNext(Object obj) {
                        int index = RelationshipListActivity.this.adapter.getData().indexOf(item);
                        // Blacklisting removes the row from this list; when that empties it, the
                        // empty layout is shown.
                        if (index >= 0) RelationshipListActivity.this.adapter.remove(index);
                        if (RelationshipListActivity.this.adapter.getData().size() == 0) {
                            RelationshipListActivity.this.adapter.setEmptyView(View.inflate(context, R.layout.fm, null));
                        }
                    }
                };
                obs.compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(baseObs);
                addSubscription(baseObs);
                break;
            case R.id.item_remove_black:
                obs = apiClient.cancelBlackList(AppUtils.accessId, cusId);
                baseObs = new BaseLoadingObserver<Object>(context, false) {
                    @Override
                    public void onNext(Object obj) {
                        int index = RelationshipListActivity.this.adapter.getData().indexOf(item);
                        // Unblocking drops the row the same way, so on the blacklist screen the
                        // list shrinks as users are removed.
                        if (index >= 0) RelationshipListActivity.this.adapter.remove(index);
                        if (RelationshipListActivity.this.adapter.getData().size() == 0) {
                            RelationshipListActivity.this.adapter.setEmptyView(View.inflate(context, R.layout.fm, null));
                        }
                    }
                };
                obs.compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(baseObs);
                addSubscription(baseObs);
                break;
        }
    }

}
