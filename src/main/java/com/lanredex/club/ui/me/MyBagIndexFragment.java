/*
 * Shows one tab of the user's backpack of owned decorations as a three-column grid, fetched from
 * the backpack list endpoint and fetched again on pull-to-refresh. The host MyBagActivity supplies
 * the pager, the SVGA player and the enter-effect view used for previews, and the "type" argument
 * picks both the requested decoration type and how previews play. Tapping a cell or its image
 * opens a shop popup for buying or renewing, and the wear button toggles wearing through the
 * server. Each successful wear or purchase calls loadData so the grid follows the server's list.
 */
package com.lanredex.club.ui.me;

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
import com.lanredex.club.ui.ShopActivity;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.dialog.ShopItemPlayPopView;
import com.lanredex.club.dialog.ShopItemPopView;
import com.lanredex.club.ui.adapter.MyBagGridAdapter;
import com.lanredex.club.widget.EnterEffectView;
import com.lanredex.club.widget.RtlViewPager;

import app.util.FileTypeUtils;
import app.util.ToastUtil;

import app.room.model.ApiException;
import app.room.model.DecorationItem;
import app.room.model.DecorationShopData.DecorationShopItem;
import app.room.model.DecorationShopData.DecorationShopItem.DecorationShopEntry;
import app.room.model.ErrorResult;
import app.room.model.EventMessage;
import app.room.model.UserDetail;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;


import app.base.BaseFragment;

import com.lxj.xpopup.core.PopupInfo;

import io.reactivex.Flowable;

import app.billing2.AndroidUtils;
import app.billing2.AppUtils;
import app.billing2.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBagIndexFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler_shop)
    public RecyclerView mRecyclerShop;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    /**
     * Zero-based tab index read from the "type" argument; loadData sends it plus one, and the
     * preview branch in onItemChildClick switches on it.
     */
    public int pageType;

    public MyBagGridAdapter adapter;
    /**
     * Backing list for the adapter; it stays null until this page builds its grid, which is how
     * initView avoids building the grid twice.
     */
    public List<DecorationItem> items;
    public MyBagActivity activity;

    public static final int requestCode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with a
        // Bundle holding "type".
        pageType = arguments.getInt("type");
    }

    @Override
    public void initView() {
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.e0));
        mSwLayout.setOnRefreshListener(this);

        // The hosting context must be a MyBagActivity; its pager, SVGA player and enter-effect
        // view are reached through this field later.
        activity = (MyBagActivity) context;
        if (activity == null) return;
        RtlViewPager viewPager = activity.mViewpager;
        // Without a pager the current page is taken as 0, so only the page with pageType 0 loads.
        int currentItem = viewPager != null ? viewPager.getCurrentItem() : 0;
        // Only the visible page loads its list on first setup
        if (currentItem == pageType) {
            if (items == null) {
                mRecyclerShop.setLayoutManager(new GridLayoutManager(context, 3));
                items = new ArrayList<>();
                adapter = new MyBagGridAdapter(items);
                adapter.displayType = pageType;
                mRecyclerShop.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
                loadData();
            }
        }
    }

    public final void loadData() {
        // The spinner is switched on here as well, so a load started in code shows progress just
        // like a swipe does; both observer callbacks switch it off.
        if (!mSwLayout.isRefreshing()) {
            mSwLayout.setRefreshing(true);
        }
        ApiClient build = apiClient;
        // decorationType is the zero-based tab index plus one, e.g. pageType 2 sends
        // decorationType 3.
        int i = pageType + 1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("decorationType", i);
        Flowable rxObservable = build.api.fetchDecorationItemList(build.buildPostBody("funs/decorations/backpack/list", AppUtils.toJson2(map)))
                .compose(new ResponseTransformer()).compose(new RetryTransformer());
        BaseLoadingObserver<List<DecorationItem>> baseLoadingObserver = new BaseLoadingObserver<List<DecorationItem>>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mSwLayout.setRefreshing(false);
            }

            @Override
            public void onNext(List<DecorationItem> ret) {
                mSwLayout.setRefreshing(false);
                // A null body is treated as an empty list, so the adapter always receives a
                // non-null list and the empty-view branch below can run.
                if (ret == null) {
                    ret = new ArrayList<>();
                }
                items = ret;
                adapter.setNewData(items);

                // The empty view is only inflated when the result has no items; its button opens
                // ShopActivity.
                if (items.size() == 0) {
                    View emptyView = View.inflate(context, R.layout.fn, null);
                    adapter.setEmptyView(emptyView);
                    emptyView.findViewById(R.id.tv_shop_buy).setOnClickListener(v -> startActivity(new Intent(context, ShopActivity.class)));
                }
            }
        };

        rxObservable.subscribe(baseLoadingObserver);
        addSubscription(baseLoadingObserver);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are ignored when this page never built its adapter or the position is past the
        // current data, e.g. position 5 with 5 items returns.
        if (this.adapter == null || this.adapter.getData().size() <= position) return;
        DecorationItem item = (DecorationItem) this.adapter.getItem(position);
        if (item == null) return;
        showItemPopup(item);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter == null || this.adapter.getData().size() <= position) return;
        DecorationItem item = (DecorationItem) this.adapter.getItem(position);
        if (item == null) return;

        switch (view.getId()) {
            case R.id.iv_image:
                showItemPopup(item);
                break;
            case R.id.tv_wear:
                // An expired item is not worn; its wear button opens the shop popup instead so it
                // can be renewed.
                if (item.expireBol) {
                    showItemPopup(item);
                } else {
                    ApiClient build = apiClient;
                    // wearStatus 2 sends wear=true and any other value sends false; on success the
                    // status flips between 1 and 2, e.g. 2 becomes 1.
                    boolean wear = item.wearStatus == 2;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("backpackId", item.backpackId);
                    map.put("wear", wear);
                    Flowable rxObservable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                            build.api.fetchObject(build.buildPostBody("funs/decorations/backpack/wear", AppUtils.toJson2(map)))));
                    BaseLoadingObserver<Object> baseLoadingObserver = new BaseLoadingObserver<Object>(context) {
                        @Override
                        public void onNext(Object ret) {
                            item.wearStatus = item.wearStatus == 1 ? 2 : 1;
                            // The local flip updates the cell at once, then loadData replaces the
                            // whole list with the server's version.
                            MyBagIndexFragment.this.adapter.notifyItemChanged(position);
                            loadData();
                            // Posts an EventMessage with code 4 on the shared EventBus subject so
                            // its subscribers can react to the wear change.
                            EventBus.EventBusHolder.instance.subject.onNext(new EventMessage(4));
                        }
                    };
                    rxObservable.subscribe(baseLoadingObserver);
                    addSubscription(baseLoadingObserver);
                }
                break;
            case R.id.iv_play:
                // When FileTypeUtils.isRtl() is true and the decoration has a mirror URL, the
                // mirrored animation is played instead of decorationUrl.
                boolean landscape = FileTypeUtils.isRtl();
                String svgaUrl = item.decoration.decorationUrl;
                if (landscape && !TextUtils.isEmpty(item.decoration.mirrorUrl)) {
                    svgaUrl = item.decoration.mirrorUrl;
                }

                // Preview style depends on the tab: page 1 plays in the activity's SVGA player,
                // page 3 shows an enter effect with the user's avatar and nickname, page 5 shows
                // the animation in a RoomUserInfoPopView, and any other page uses
                // ShopItemPlayPopView with the decoration and avatar.
                if (pageType == 1 || pageType == 3) {
                    if (pageType == 1) {
                        activity.mSvgaPlayerView.play(svgaUrl);
                    } else {
                        // AppUtils.settings is used without a null check, so the user must be
                        // logged in here.
                        UserDetail userDetail = AppUtils.settings;
                        EnterEffectView enterEffectView = activity.mEnterEffectView;
                        // The view is unpaused before show so the preview is not dropped.
                        enterEffectView.paused = false;
                        enterEffectView.show(svgaUrl, userDetail.headUrl,
                                userDetail.nickName + " " + activity.getString(R.string.v4), "");
                    }
                } else if (pageType == 5) {
                    PopupInfo popupConfig = new PopupInfo();
                    RoomUserInfoPopView popupView = new RoomUserInfoPopView(context, svgaUrl);
                    popupView.popupInfo = popupConfig;
                    popupView.show();
                } else {
                    ShopItemPlayPopView popupView = new ShopItemPlayPopView(context);
                    popupView.decoration = item.decoration;
                    // AppUtils.settings is read here without a null check as well.
                    popupView.avatarUrl = AppUtils.settings.headUrl;
                    PopupInfo popupConfig = new PopupInfo();
                    popupView.popupInfo = popupConfig;
                    popupView.show();
                }

                break;
        }
    }

    /**
     * Builds a shop popup from the item's shop entries; an item with a null or empty shop list
     * shows nothing, so tapping it has no effect.
     */
    public final void showItemPopup(DecorationItem item) {
        List<DecorationShopEntry> shopList = item.shopList;
        if (shopList == null || shopList.size() == 0) {
            return;
        }
        ShopItemPopView itemPopView = new ShopItemPopView(context);
        DecorationShopItem decorationShopItem = new DecorationShopItem();
        decorationShopItem.decoration = item.decoration;
        decorationShopItem.shopList = item.shopList;
        // The backpack popup hides sending, and the buy button gets the R.string.vk label unless
        // the item is expired.
        itemPopView.hideSend = true;
        if (!item.expireBol) {
            itemPopView.buyText = getString(R.string.vk);
        }
        itemPopView.setShopData(decorationShopItem);
        itemPopView.listener = new ShopItemPopView.OnShopItemActionListener() {
            @Override
            public void onBuy(final DecorationShopEntry shopItem) {
                if (shopItem == null) return;

                ApiClient build = MyBagIndexFragment.this.apiClient;
                // Pays for the chosen shop entry by its decorationShopId, passing an empty second
                // argument, and maps the response to an ErrorResult.
                Flowable observable = build.payDecorationShop(shopItem.decorationShopId, "")
                        .compose(new ResponseTransformer())
                        .compose(new RetryTransformer());
                BaseLoadingObserver<ErrorResult> loadingObserver = new BaseLoadingObserver<ErrorResult>(context) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtil.showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ErrorResult ret) {
                        // errorCode 1 opens the wallet screen with the server's message; any other
                        // code shows the R.string.j9 toast and reloads the grid.
                        if (ret.errorCode == 1) {
                            AndroidUtils.openWallet(context, ret.errorMsg);
                        } else {
                            ToastUtil.showToast(R.string.j9);
                            loadData();
                        }

                    }
                };
                observable.subscribe(loadingObserver);
                MyBagIndexFragment.this.addSubscription(loadingObserver);
            }

            @Override
            public void onSend(DecorationShopEntry shopItem) {

            }
        };

        // Each popup gets a fresh PopupInfo before it is shown.
        PopupInfo popupConfig = new PopupInfo();
        itemPopView.popupInfo = popupConfig;
        itemPopView.show();
    }

}
