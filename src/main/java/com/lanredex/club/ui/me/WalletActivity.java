/*
 * Wallet screen that shows the recharge balance in a list header above the purchasable recharge
 * products, and starts a store purchase when a product is tapped. initView builds the adapter and
 * header, then loads banners, the balance and the product list, and passes the product list to
 * BillingManager.queryProductDetails. SkuDetailsUpdater is the code that copies ProductDetails
 * onto matching rows. initView registers a WalletActivityListener on the BillingManager singleton,
 * and onDestroy sets it back to null. A tap posts a ready request for the product and hands the
 * response to PurchaseLauncher, while onResume queries purchases again and closes the loading
 * popup.
 */
package com.lanredex.club.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.WebViewActivity;
import com.lanredex.club.ui.adapter.RechargeAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.zhouwei.mzbanner.MZBannerView;

import app.base.BaseActivity;

import app.util.ToastUtil;

import com.android.billingclient.api.ProductDetails;

import app.room.model.ApiException;
import app.room.model.EventMessage;
import app.room.model.ProductList;
import app.room.model.UserDetail;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import app.room.PopupFactory;
import app.room.SingleMapBuilder;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import billing.RoomFancy;
import app.billing.PurchaseLauncher;

import app.billing2.AppUtils;
import app.billing2.BillingManager;
import app.billing2.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * An EventMessage with this eventType makes the screen reload both the balance and the
     * products; other types are ignored.
     */
    public static final int REFRESH_EVENT_TYPE = 0;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.recycler_coins)
    public RecyclerView mRecyclerRecharge;

    /**
     * Holds the product rows under the balance header; loadCommodities replaces its data and
     * SkuDetailsUpdater writes mSkuDetails into its items.
     */
    public RechargeAdapter rechargeAdapter;

    /**
     * Last product list received, kept so it can be handed to BillingManager.queryProductDetails.
     */
    public ProductList commodityResult;
    public View headerView;
    public MZBannerView bannerView;
    public View bannerContainer;
    public TextView balanceView;
    /**
     * Set by each balance load; while it is empty, onRightClick fetches the customer center itself
     * before opening the bill page.
     */
    public String walletBillDetailUrl;
    /**
     * True while onRightClick's own fetch is in flight, so further taps are ignored until onNext
     * or onError resets it.
     */
    public boolean isRequestingUrl;

    /*********************IAB********************************************/
    public List<ProductDetails> skuDetailsList;
    public ProductList.Product selectedItem;
    /**
     * Created on the first item tap and reused afterwards; onResume dismisses it if it is showing.
     */
    public BasePopupView loadingPopup;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.wallet);
        mTvRight.setText(R.string.wallet_bill_details);
        ArrayList<ProductList.Product> products = new ArrayList<>();
        rechargeAdapter = new RechargeAdapter(products);
        mRecyclerRecharge.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerRecharge.setAdapter(rechargeAdapter);
        // The header is inflated without a parent and attached through addHeaderView, so it sits
        // above the product rows in the same list.
        headerView = View.inflate(context, R.layout.header_wallet, null);
        bannerView = headerView.findViewById(R.id.banner);
        bannerContainer = headerView.findViewById(R.id.layout_banner);
        balanceView = headerView.findViewById(R.id.tv_coins_count);
        rechargeAdapter.addHeaderView(headerView);
        rechargeAdapter.setOnItemClickListener(this);

        // This subscription and every other one below go through addSubscription, so they end with
        // the activity.
        Flowable bannerObservable = RequestWrapperH.wrapWithHandlerH(apiClient.getBanners(2));
        RoomFancy bannerObserver = new RoomFancy(this);
        bannerObservable.subscribe(bannerObserver);
        addSubscription(bannerObserver);

        loadWalletBalance();
        loadCommodities();


        /*********************IAB********************************************/
        BillingManager.InstanceHolder.instance.restorePendingPurchases();


        // Events arrive on the main thread, and each matching event starts fresh balance and
        // product requests, each added as a new subscription.
        Flowable eventObservable = EventBus.EventBusHolder.instance.observe(EventMessage.class).observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver eventObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object obj) {
                EventMessage eventMessage = (EventMessage) obj;
                if (eventMessage.eventType == REFRESH_EVENT_TYPE) {
                    loadWalletBalance();
                    loadCommodities();
                }
            }
        };
        eventObservable.subscribe(eventObserver);
        addSubscription(eventObserver);


        /*********************IAB********************************************/
        BillingManager.InstanceHolder.instance.listener = new WalletActivityListener(this);

    }

    public final void loadCommodities() {
        // Requests the product list from googlePlayPay/getCommodity; the stream passes through
        // ResponseTransformer and then RetryTransformer before it reaches the observer.
        Flowable commodityObservable = apiClient.api.fetchProductList(apiClient.buildRequestBody("googlePlayPay/getCommodity", "")).compose(new ResponseTransformer()).compose(new RetryTransformer());
        BaseLoadingObserver commodityObserver = new BaseLoadingObserver(context) {
            @Override
            public void onNext(Object data) {
                ProductList result = (ProductList) data;
                commodityResult = result;
                // Replaces every row with the objects from this response, so mSkuDetails set on
                // earlier row objects does not carry over.
                rechargeAdapter.setNewData(result.list);
                //BillingManager
                /*********************IAB********************************************/
                BillingManager.InstanceHolder.instance.queryProductDetails(commodityResult);
            }
        };
        commodityObservable.subscribe(commodityObserver);
        addSubscription(commodityObserver);
    }

    public final void loadWalletBalance() {
        // Fetches the customer center; one result supplies both the bill URL and the recharge
        // balance.
        Flowable balanceObservable = apiClient.getCustomerCenter().compose(new ResponseTransformer()).compose(new RetryTransformer());
        BaseLoadingObserver balanceObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object data) {
                UserDetail result = (UserDetail) data;
                walletBillDetailUrl = result.walletBillDetailUrl;
                // Whole balances print without a decimal part: 25.0 casts to 25 and compares
                // equal, giving "25", while 25.5 casts to 25, differs, and prints "25.5". A
                // balance beyond int range, such as 3e9, clamps on the cast and prints in double
                // form as "3.0E9".
                double balance = result.rechargeBal;
                int intValue = (int) balance;
                String text = intValue == balance ? intValue + "" : balance + "";
                balanceView.setText(text);
            }
        };
        balanceObservable.subscribe(balanceObserver);
        addSubscription(balanceObserver);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /*********************IAB********************************************/
    @Override
    public void onDestroy() {
        // After the parent's teardown, purchases are queried once more, and the singleton's
        // listener is cleared so it no longer refers to this activity.
        super.onDestroy();
        BillingManager.InstanceHolder.instance.queryPurchases();
        BillingManager.InstanceHolder.instance.listener = null;
    }

    /*********************IAB********************************************/
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Remembers the tapped product before the ready request starts.
        selectedItem = (ProductList.Product) adapter.getItem(position);

        // A single popup is built lazily and shown again on later taps instead of creating
        // another.
        if (loadingPopup == null) {
            loadingPopup = PopupFactory.showLoadingWithText(context, context.getString(R.string.loading));
        } else {
            loadingPopup.show();
        }

        ProductList.Product product = (ProductList.Product) rechargeAdapter.getItem(position);
        // May be null when no ProductDetails has been matched to this row yet; it is passed to
        // PurchaseLauncher as is.
        ProductDetails skuDetails = product.mSkuDetails;
        String productId = product.productId;

        HashMap<String, String> params = SingleMapBuilder.buildTwoEntryMap(apiClient, "productId", productId);
        // The productId map is serialized by AppUtils.toJson2 and posted to
        // googlePlayPay/commodity/ready, wrapped first by RequestWrapperH and then by
        // RequestWrapperL.
        Flowable purchasesDataObservable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchEmptyData(apiClient.buildPostBody("googlePlayPay/commodity/ready", AppUtils.toJson2(params)))));
        PurchaseLauncher purchaseLauncher = new PurchaseLauncher(this, context, productId, skuDetails);
        // PurchaseLauncher receives the ready response and is given this activity, the product id
        // and its details.
        purchasesDataObservable.subscribe(purchaseLauncher);
        addSubscription(purchaseLauncher);
    }

    /*********************IAB********************************************/
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; a loading popup left open by an item tap is closed here.
        BillingManager.InstanceHolder.instance.queryPurchases();
        if (loadingPopup != null && loadingPopup.isShow()) {
            loadingPopup.dismiss();
        }
    }

    @OnClick(R.id.tv_right)
    public void onRightClick() {
        // Without a stored URL, one fetch is made and the page opens from its result; otherwise
        // the page opens at once.
        if (TextUtils.isEmpty(walletBillDetailUrl)) {
            if (!isRequestingUrl) {
                isRequestingUrl = true;
                Flowable balanceObservable = apiClient.getCustomerCenter().compose(new ResponseTransformer()).compose(new RetryTransformer());
                BaseLoadingObserver urlObserver = new BaseLoadingObserver() {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        ToastUtil.showToast(ex.getDisplayMessage());
                        isRequestingUrl = false;
                    }

                    @Override
                    public void onNext(Object data) {
                        UserDetail result = (UserDetail) data;
                        // The fetched URL is used directly and is not stored in
                        // walletBillDetailUrl, so a later tap fetches again unless a balance load
                        // has set it. Its query parameters are built the same way as in the else
                        // branch.
                        String url = result.walletBillDetailUrl + "?x-access-id=" + AppUtils.accessId + "&x-access-token=" + AppUtils.accessToken + "&language=" + AppUtils.language;
                        WebViewActivity.startWithUrlAndTitle(context, url, getString(R.string.wallet_bill_details));
                        isRequestingUrl = false;
                    }
                };
                balanceObservable.subscribe(urlObserver);
                addSubscription(urlObserver);
            }
        } else {
            String url = walletBillDetailUrl + "?x-access-id=" + AppUtils.accessId + "&x-access-token=" + AppUtils.accessToken + "&language=" + AppUtils.language;
            WebViewActivity.startWithUrlAndTitle(context, url, getString(R.string.wallet_bill_details));
        }
    }
}
