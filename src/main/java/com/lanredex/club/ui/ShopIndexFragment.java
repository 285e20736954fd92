/*
 * Shows one page type of a paged decoration shop in a three-column grid, with pull-to-refresh and
 * load-more. initView builds the adapter and calls loadShopData only when this fragment's pageType
 * is the host ShopActivity's current pager page and nothing has loaded yet. loadShopData fetches
 * page 1 and resets pageIndex, and onLoadMoreRequested then appends page pageIndex; both ask the
 * server for type pageType + 1. Tapping an item opens a ShopItemPopView whose buy callback posts a
 * purchase and reloads from page 1, and whose send callback opens RelationshipListActivity.
 * Tapping the play child previews the decoration in a way chosen by pageType.
 */
package com.lanredex.club.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.dialog.ShopItemPlayPopView;
import com.lanredex.club.dialog.ShopItemPopView;
import com.lanredex.club.ui.adapter.ShopGridAdapter;
import com.lanredex.club.widget.EnterEffectView;

import app.util.FileTypeUtils;
import app.util.ToastUtil;

import app.base.BaseFragment;

import app.room.model.ApiException;
import app.room.model.DecorationShopData;
import app.room.model.ErrorResult;
import app.room.model.UserDetail;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import com.lxj.xpopup.core.PopupInfo;

import io.reactivex.Flowable;

import app.billing2.AndroidUtils;
import app.billing2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopIndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    public static final int defaultId = 0;
    @BindView(R.id.recycler_shop)
    public RecyclerView mRecyclerShop;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    public ShopActivity shopActivity;
    public int pageType;
    public ShopGridAdapter adapter;
    public DecorationShopData shopInfo;
    /**
     * Backing list handed to ShopGridAdapter when the adapter is created; later pages are added
     * through the adapter.
     */
    public List<DecorationShopData.DecorationShopItem> items = new ArrayList<>();

    /**
     * Next page number to request, counted from 1: loadShopData resets it to 1, and a successful
     * first load moves it to 2.
     */
    public int pageIndex = 1;

    @Override
    public void initView() {
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.e0));
        mSwLayout.setOnRefreshListener(this);
        // The host must be a ShopActivity, or this cast throws ClassCastException.
        shopActivity = (ShopActivity) context;
        if (shopActivity != null) {
            int curIndex = shopActivity.mViewpager != null ? shopActivity.mViewpager.getCurrentItem() : 0;
            // Only the visible, not yet loaded page builds its adapter; other pages leave adapter
            // null, which the click handlers check before use.
            if (curIndex == pageType && null == shopInfo) {
                mRecyclerShop.setLayoutManager(new GridLayoutManager(context, 3));
                adapter = new ShopGridAdapter(items);
                adapter.setOnLoadMoreListener(this, mRecyclerShop);
                adapter.setOnItemChildClickListener(this);
                mRecyclerShop.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                loadShopData();
            }
        }
    }

    /**
     * Shows the refresh spinner, resets paging and requests page 1. For example, pageType 0
     * requests server type 1.
     */
    public final void loadShopData() {
        if (!mSwLayout.isRefreshing()) {
            mSwLayout.setRefreshing(true);
        }
        pageIndex = 1;
        Flowable observable = apiClient.getDecorationShopPage(pageType + 1, 1)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());

        BaseLoadingObserver dObserver = new BaseLoadingObserver() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ShopIndexFragment.this.mSwLayout.setRefreshing(false);
            }
            @Override
            public void onNext(Object o) {
                DecorationShopData data = (DecorationShopData) o;
                // shopInfo is set before the null substitution below, so it stays null when the
                // response is null and initView still treats the page as unloaded.
                shopInfo = data;
                if (null == data) {
                    data = new DecorationShopData();
                }
                // A total of zero shows the empty layout and clears any rows left from an earlier
                // load.
                if(data.totalCount==0){
                    View emptyView = View.inflate(ShopIndexFragment.this.context, R.layout.fm, null);
                    adapter.setEmptyView(emptyView);
                    adapter.setNewData(new ArrayList<>());
                }else{
                    // Page 1 is now shown, so the next load-more asks for page 2.
                    pageIndex++;
                    adapter.displayMode = pageType;
                    adapter.setNewData(data.list);

                    // With a single page there is nothing more to fetch, so load-more is ended
                    // straight away.
                    if (data.totalPage == 1) {
                        adapter.loadMoreEnd();
                    }
                }
                // The spinner is stopped in both branches; onError above stops it on failure.
                ShopIndexFragment.this.mSwLayout.setRefreshing(false);
            }
        };
        observable.subscribe(dObserver);
        addSubscription(dObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageType comes from the "type" argument and selects both the server type and the preview
        // style below.
        pageType = getArguments().getInt("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dt;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores taps whose position is past the end of the current data.
        if (this.adapter == null || this.adapter.getData().size() <= position) {
            return;
        }
        DecorationShopData.DecorationShopItem item = (DecorationShopData.DecorationShopItem) this.adapter.getItem(position);
        int viewId = view.getId();
        if (viewId == R.id.iv_play) {
            boolean openMirror = FileTypeUtils.isUseMirror();
            // The mirror URL is used only when mirroring is on and the item has a non-empty
            // mirrorUrl; otherwise decorationUrl is used.
            final String url = (!openMirror || TextUtils.isEmpty(item.decoration.mirrorUrl)) ? item.decoration.decorationUrl : item.decoration.mirrorUrl;
            // Page 1 plays the URL in the activity's SVGA player, page 3 shows it as an entry
            // effect with the current user's avatar and nickname, page 5 opens a
            // RoomUserInfoPopView, and every other page opens a ShopItemPlayPopView.
            if (pageType == 1 || pageType == 3) {
                if (pageType == 1) {
                    shopActivity.mSvgaPlayerView.play(url);
                } else {
                    UserDetail user = AppUtils.settings;
                    String headUrl = user.headUrl;
                    String nickName = user.nickName;
                    EnterEffectView effectView = shopActivity.mEnterEffectView;
                    // The effect view is unpaused before show so the preview runs.
                    effectView.paused = false;
                    effectView.show(url, headUrl, nickName + " " + shopActivity.getString(R.string.v4), "");
                }
            } else if (pageType == 5) {
                final PopupInfo popupConfig = new PopupInfo();
                RoomUserInfoPopView popView = new RoomUserInfoPopView(context, url);
                popView.popupInfo = (popupConfig);
                popView.show();
            } else {
                ShopItemPlayPopView popView = new ShopItemPlayPopView(context);
                popView.decoration = item.decoration;
                popView.avatarUrl = AppUtils.settings.headUrl;
                popView.popupInfo = (new PopupInfo());
                popView.show();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter == null || this.adapter.getData().size() <= position) {
            return;
        }
        DecorationShopData.DecorationShopItem item = (DecorationShopData.DecorationShopItem) this.adapter.getItem(position);
        ShopItemPopView popView = null;
        long cur = System.currentTimeMillis();
        // On page 4 an item whose fancyUsedExpireTime is still in the future is in use. If the
        // current user holds it, the popup hides sending and uses a different buy label; if
        // someone else holds it, a toast is shown and no popup opens.
        if (pageType == 4 && item.decoration.fancyUsedExpireTime > cur) {
            if (AppUtils.accessId.equals(item.decoration.fancyUsedCustomerId)) {
                popView = new ShopItemPopView(context);
                popView.hideSend = true;
                popView.buyText = getString(R.string.vk);
            } else {
                ToastUtil.showToast(R.string.qv);
                return;
            }
        }

        // Every other item gets a plain popup.
        if (popView == null) {
            popView = new ShopItemPopView(context);
        }

        popView.setShopData(item);
        popView.listener = new ShopItemPopView.OnShopItemActionListener() {
            @Override
            public void onBuy(DecorationShopData.DecorationShopItem.DecorationShopEntry entry) {
                if (entry == null) return;
                Flowable observable = apiClient.payDecorationShop(entry.decorationShopId, "") // 购买
                        .compose(new ResponseTransformer())
                        .compose(new RetryTransformer());

                // Unlike the page loads, this observer is built with the fragment's context.
                BaseLoadingObserver dObserver = new BaseLoadingObserver(ShopIndexFragment.this.context) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtil.showToast(e.getDisplayMessage());
                    }
                    @Override
                    public void onNext(Object o) {
                        ErrorResult result = (ErrorResult) o;
                        // Error code 1 opens the wallet with the returned message. Any other code
                        // counts as success: a toast is shown and the shop reloads from page 1.
                        if (result.errorCode == 1) {
                            AndroidUtils.openWallet(ShopIndexFragment.this.context, result.errorMsg);
                        }else{
                            ToastUtil.showToast(R.string.j9);
                            ShopIndexFragment.this.loadShopData();
                        }
                    }
                };
                observable.subscribe(dObserver);
                addSubscription(dObserver);
            }
            @Override
            public void onSend(DecorationShopData.DecorationShopItem.DecorationShopEntry entry) {
                // Passes the shop entry's id and price, the current user's id and the decoration
                // serialised to JSON with Gson to RelationshipListActivity, with type 1 and isSend
                // set.
                if (entry == null) return;
                Context context = ShopIndexFragment.this.context;
                String decorId = entry.decorationShopId;
                String price = entry.price;
                String decorInfo = AppUtils.getGson().toJson(item.decoration);
                int code = RelationshipListActivity.DEFAULT_BEGIN_ID;
                Intent intent = new Intent(context, RelationshipListActivity.class);
                intent.putExtra("customerId", AppUtils.accessId);
                intent.putExtra("type", 1);
                intent.putExtra("isSend", true);
                intent.putExtra("decorationId", decorId);
                intent.putExtra("price", price);
                intent.putExtra("decorInfo", decorInfo);
                context.startActivity(intent);
            }
        };
        popView.popupInfo = (new PopupInfo());
        popView.show();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page stored in pageIndex for the same server type as loadShopData.
        Flowable observable = apiClient.getDecorationShopPage(pageType + 1, pageIndex)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());

        BaseLoadingObserver dObserver = new BaseLoadingObserver() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // pageIndex is left unchanged on failure, so a retry asks for the same page.
                adapter.loadMoreFail();
            }
            @Override
            public void onNext(Object o) {
                DecorationShopData data = (DecorationShopData) o;
                if (data == null) {
                    data = new DecorationShopData();
                }
                adapter.addData(data.list);
                // The list stops once the page just loaded is the last one. With totalPage 3, page
                // 2 loads and pageIndex becomes 3, then page 3 loads and loading ends.
                if (data.totalPage == pageIndex) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    adapter.loadMoreComplete();
                }
            }
        };
        observable.subscribe(dObserver);
        addSubscription(dObserver);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 1.
        loadShopData();
    }
}
