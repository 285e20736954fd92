/*
 * Shows one noble tier's page inside NobleActivity's pager: a grid of privileges with an SVGA
 * medal header, the price and renewal price, and a buy button whose label, color and countdown
 * come from the shared AppUtils.configService. initData builds the list only once, when this tab
 * is the pager's current item and nobleInfo is set, then subscribes to EventMessage so that type 3
 * refreshes the button through updateBuyButton. Tapping buy pays at once when updateBuyButton has
 * set canPay, or else shows a confirm whose OK pays. A successful payment posts event type 2 and
 * plays the medal on the activity's player.
 */
package com.lanredex.club.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.dialog.NoblePermissionPopView;
import com.lanredex.club.ui.adapter.NoblePrivilegeAdapter;
import com.lanredex.club.widget.ShapeButton;
import com.lanredex.club.widget.SvgaPlayerView;
import com.lxj.xpopup.core.BasePopupView;

import app.network.api.BaseLoadingObserver;
import app.base.BaseFragment;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.billing2.AndroidUtils;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.FormatUtils;
import app.billing2.SpanBuilder;
import app.room.model.ApiException;
import app.room.model.ErrorResult;
import app.room.model.EventMessage;
import app.room.model.NobleInfo;
import app.room.model.RoomPrivilege;
import com.lxj.xpopup.core.PopupInfo;
import io.reactivex.Flowable;
import app.room.PopupFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.ToastUtil;
import app.voice.MapUtil;

import java.util.HashMap;
import java.util.Locale;

public class NobleFragment extends BaseFragment {

    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.tv_xufei)
    public TextView mTvXufei;
    @BindView(R.id.tv_buy)
    public ShapeButton mTvBuy;
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_time_outdate)
    public TextView mTvTimeOutdate;

    public NoblePrivilegeAdapter privilegeAdapter;
    public GridLayoutManager layoutManager;
    /**
     * Set once the adapter, header and listeners are built; a later initData returns early on it,
     * and that return also skips the event subscription.
     */
    public boolean headerAdded;

    /**
     * Tab index read from the "type" argument; it is compared with the pager's current item and,
     * plus one, with the noble ids in configService, so index 2 is matched against id 3.
     */
    public int nobleLevel;
    public NobleInfo nobleInfo;
    public NobleActivity activity;
    /**
     * Written only by updateBuyButton; when true, a tap pays without a confirm.
     */
    public boolean canPay;

    /**
     * Index of the price entry shown on the page, so nobleInfo.priceList needs at least one entry
     * or get throws.
     */
    public static final int defaultIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; a missing "type" key gives 0, the first tab.
        nobleLevel = getArguments().getInt("type");
    }

    /**
     * Medal player found in the list header; it stays null until initData builds the header, which
     * onDestroyView checks before stopping it.
     */
    public SvgaPlayerView medalPlayer;

    @Override
    public void initData() {

        // The cast requires the host to be NobleActivity, whose mViewpager and mSvgaPlayerView
        // this fragment reads.
        activity = (NobleActivity) context;
        if (activity != null) {
            // Defaults to tab 0 when the pager is not available yet.
            int position = 0;
            if (null != activity.mViewpager) {
                position = activity.mViewpager.getCurrentItem();
            }
            // Only the visible tab with loaded info builds its page; otherwise execution goes
            // straight to the event subscription and button update.
            if (position == nobleLevel && nobleInfo != null) {
                if (headerAdded) return;
                layoutManager = new GridLayoutManager(context, 3);
                mRecyclerView.setLayoutManager(layoutManager);

                privilegeAdapter = new NoblePrivilegeAdapter(nobleInfo.nobleFeatureVO);
                mRecyclerView.setAdapter(privilegeAdapter);

                String buy = getString(R.string.vl);
                // The price line and the renewal line both read this one entry, and renewalDay
                // fills the ki period text in each.
                NobleInfo.NoblePrice noblePrice = nobleInfo.priceList.get(defaultIndex);

                SpanBuilder priceSpan = new SpanBuilder();
                priceSpan.append(FormatUtils.formatInt(noblePrice.price));
                priceSpan.color = AppUtils.getColor2(R.color.b7);
                // 价格后插入图标
                priceSpan.appendImage(R.drawable.dz);
                priceSpan.imageCenter = true;
                priceSpan.append("/" + getString(R.string.ki, noblePrice.renewalDay));
                priceSpan.color = AppUtils.getColor2(R.color.jx);
                priceSpan.build();

                mTvPrice.setText(priceSpan.builder);

                SpanBuilder renewalPriceSpan = new SpanBuilder();
                renewalPriceSpan.append(buy)
                        .append(FormatUtils.formatInt(noblePrice.renewalPrice))
                        .appendImage(R.drawable.e0)
                        .append("/" + getString(R.string.ki, noblePrice.renewalDay))
                        .build();
                mTvXufei.setText(renewalPriceSpan.builder);

                View headerView = View.inflate(context, R.layout.fj, null);
                privilegeAdapter.addHeaderView(headerView);
                medalPlayer = headerView.findViewById(R.id.svga_player);
                medalPlayer.getSvgaImageView().setLoops(0);
                // Without nobleFeature the header has no animation; the scroll listener below
                // checks the same field before replaying.
                if (nobleInfo.nobleFeature != null)
                    medalPlayer.play(nobleInfo.nobleFeature.medalSvga);
                headerAdded = true;
                // Only features whose featureStatus is exactly "1" open the detail popup; null or
                // any other value does nothing.
                privilegeAdapter.setOnItemClickListener((adapter, view, position1) -> {
                    NobleInfo.NobleFeatureItem item = (NobleInfo.NobleFeatureItem) privilegeAdapter.getItem(position1);
                    if ("1".equals(item.featureStatus)) {
                        PopupInfo config = new PopupInfo();
                        BasePopupView popView = new NoblePermissionPopView(context, item);
                        popView.popupInfo = config;
                        popView.show();
                    }
                });
                // When scrolling settles with the header at position 0 as the first visible item,
                // the medal animation is played again, so returning to the top replays it.
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // 检测是否滚动到顶部
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            if (firstVisiblePosition == 0) {
                                // 重新播放 SVGA 动画
                                if (nobleInfo.nobleFeature != null)
                                    medalPlayer.play(nobleInfo.nobleFeature.medalSvga);
                            }
                        }
                    }
                });
            }
        }


        // NobleSetActivity posts type 3 after it reloads configService; observeOn moves handling
        // to the main thread because the button views are touched.
        Flowable<EventMessage> observable = EventBus.EventBusHolder.instance.observe(EventMessage.class);
        BaseLoadingObserver observer = new BaseLoadingObserver<EventMessage>() {
            @Override
            public void onNext(EventMessage eventMessage) {
                if (eventMessage.eventType == 3) {
                    updateBuyButton();
                }
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addSubscription(observer);
        // Initial update, so the button reflects configService even if no event ever arrives.
        updateBuyButton();
    }
    public final void updateBuyButton() {
        // configService may not be loaded yet and mTvBuy is null after the binding is cleared; in
        // either case the button is left as it is.
        if (null == AppUtils.configService || null == mTvBuy) {
            return;
        }
        RoomPrivilege configService = AppUtils.configService;
        // When something was bought (maxNobleId non-zero), that purchase's own expiry replaces the
        // general expireTime for the countdown.
        long tCurrentExpireTime = configService.expireTime;
        int maxNobleId = configService.selfBuyMaxNobleId;
        if (maxNobleId != 0) {
            tCurrentExpireTime = configService.selfBuyMaxExpireTime;
        } else {
            maxNobleId = 0;
        }
        // 当前是最高贵族
        int curTmpNobleId = nobleLevel+1;
        // The renewal label and countdown appear only when the privilege has not expired and this
        // tab is exactly the highest tier bought; any other tab, or an expired one, shows j8 and
        // hides the time.
        if (configService.expireBol || maxNobleId!=curTmpNobleId) {
            mTvBuy.setText(R.string.j8);
            mTvTimeOutdate.setVisibility(View.GONE);
        } else {
            mTvBuy.setText(R.string.vk);
            mTvTimeOutdate.setVisibility(View.VISIBLE);
            long currentTimeMillis = System.currentTimeMillis();
            long timeInMillis = tCurrentExpireTime - currentTimeMillis;
            // A negative remainder, meaning the expiry has passed, shows an empty time text.
            if (timeInMillis < 0) {
                mTvTimeOutdate.setText("");
            } else {
                // Whole days by integer division; for example 183,600,000 ms left is 2 days and 3
                // hours, shown as 2 in the ki text.
                long days = timeInMillis / (1000 * 60 * 60 * 24);
                if (days == 0) {
                    // 如果小于一天, 转换为 时:分
                    int seconds = (int) (timeInMillis / 1000);
                    // 求分钟
                    int minutes = seconds / 60;
                    // 求小时
                    int hours = minutes / 60;
                    // 求分钟的余数
                    minutes = minutes % 60;
                    // For example 5,400,000 ms left gives 5,400 seconds, 90 minutes, 1 hour and 30
                    // minutes, shown as 1:30.
                    mTvTimeOutdate.setText(String.format(Locale.ENGLISH, "%01d:%02d", hours, minutes));
                } else {
                    mTvTimeOutdate.setText(context.getString(R.string.ki, "" + days));
                }
            }
        }
        // 低于已购最高贵族等级时可支付
        if ((nobleLevel + 1) < maxNobleId) {
            canPay = true;
            mTvBuy.setFillColor(getResources().getColor(R.color.e1));
        } else {
            canPay = false;
            mTvBuy.setFillColor(getResources().getColor(R.color.bi));
        }
    }

    public final void payNoble() {
        // The body is a one-entry JSON object whose noblePriceId is nobleInfo.id, so nobleInfo
        // must be non-null when buy is tapped.
        HashMap map = MapUtil.newSingleEntryMap("noblePriceId", "" + nobleInfo.id);
        Flowable<ErrorResult> o = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                apiClient.api.fetchErrorResult(apiClient.buildPostBody("/funs/noble/payment", AppUtils.getGson().toJson(map)))));

        BaseLoadingObserver<ErrorResult> observer = new BaseLoadingObserver<ErrorResult>() {
            @Override
            public void onNext(ErrorResult errorResult) {
                // errorCode 1 hands errorMsg to the wallet screen, 0 means success, and any other
                // code is ignored.
                if (errorResult.errorCode == 1) {
                    AndroidUtils.openWallet(context, errorResult.errorMsg);
                } else if (errorResult.errorCode == 0) {
                    mTvBuy.setText(R.string.vk);
                    ToastUtil.showToast(getString(R.string.j9));
                    // Type 2 tells other subscribers that a purchase went through; this fragment
                    // itself refreshes only on type 3.
                    EventMessage eventMessage = new EventMessage(2);
                    EventBus.EventBusHolder.instance.subject.onNext(eventMessage);
                    if (nobleInfo.nobleFeature != null) {
                        activity.mSvgaPlayerView.play(nobleInfo.nobleFeature.medalSvga);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Base error handling runs first, then the error's display message is shown in a
                // simple confirm.
                PopupFactory.showSimpleConfirm(context, e.getDisplayMessage());
            }
        };
        o.subscribe(observer);
        addSubscription(observer);
    }

    @OnClick({R.id.tv_buy})
    public void onClick() {
        // canPay comes from updateBuyButton. Otherwise a confirm without cancel is shown instead
        // of paying at once; its OK pays (handleConfirm).
        if (canPay) {
            payNoble();
        } else {
            PopupFactory.showConfirmNoCancel(context,
                    context.getString(R.string.l3),
                    this::handleConfirm);
        }
    }

    /** The buy confirm's OK: the purchase goes ahead. */
    public void handleConfirm() {
        payNoble();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // medalPlayer is null when this tab never built its header.
        if (medalPlayer != null) {
            medalPlayer.stopPlayback();
        }
    }
}
