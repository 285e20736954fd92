/*
 * Lets a noble member change privacy and effect settings with five switches. initView fetches the
 * noble info, sets each switch from it without firing events and only then binds the switch
 * listeners. handleSwitchToggle takes the toggled switch and, depending on AppUtils.configService,
 * either sends all five switch states through updateSettings or flips that switch back. If
 * configService is missing, it is fetched first, stored app-wide and announced with event type 3,
 * which NobleFragment uses to refresh its buy button. A failed update flips the toggled switch
 * back as well.
 */
package com.lanredex.club.ui.me;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.widget.SwitchItemView;
import com.lanredex.club.widget.SwitchView;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.base.BaseActivity;
import billing.CustomerInfo;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.room.model.ApiException;
import app.room.model.EventMessage;
import app.room.model.RoomPrivilege;
import io.reactivex.Flowable;
import app.room.PopupFactory;
import app.voice.MapUtil;

import java.util.HashMap;

/**
 * Description：贵族设置
 */
public class NobleSetActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.swt_privacy_rank)
    public SwitchView mSwtPrivacyRank;
    @BindView(R.id.swt_privacy_visitor)
    public SwitchView mSwtPrivacyVisitor;
    @BindView(R.id.sw_noble_gift_effect)
    public SwitchItemView mSwNobleGiftEffect;
    @BindView(R.id.sw_noble_id_effect)
    public SwitchItemView mSwNobleIdEffect;
    @BindView(R.id.sw_noble_nick_effect)
    public SwitchItemView mSwNobleNickEffect;

    /**
     * Settings loaded in initView; updates read the switches, not this field.
     */
    public RoomPrivilege nobleSettings;

    public static final int defaultIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.b2;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.qg);
        Flowable observable = apiClient.getNobleInfo()
                .compose(new ResponseTransformer()).compose(new RetryTransformer());

        BaseLoadingObserver<RoomPrivilege> observer = new BaseLoadingObserver<RoomPrivilege>(context) {


            @Override
            public void onNext(RoomPrivilege bo) {
                nobleSettings = bo;
                // Each switch is on only when the server value is 1; any other value leaves it
                // off.
                mSwtPrivacyRank.setCheckedNoEvent(1 == nobleSettings.anonymousRanking);
                mSwtPrivacyVisitor.setCheckedNoEvent(1 == nobleSettings.anonymousVisitor);
                mSwNobleGiftEffect.getSwitchView().setCheckedNoEvent(1 == nobleSettings.streamersEffect);
                mSwNobleNickEffect.getSwitchView().setCheckedNoEvent(1 == nobleSettings.nickNameEffect);
                mSwNobleIdEffect.getSwitchView().setCheckedNoEvent(1 == nobleSettings.fancyIdEffect);
                // Listeners are bound only after every state is applied; indices 0 to 4 go to the
                // rank, visitor, gift, nick and id switches in that order.
                CustomerInfo.bindSwitchListener(NobleSetActivity.this, 0, mSwtPrivacyRank);
                CustomerInfo.bindSwitchListener(NobleSetActivity.this, 1, mSwtPrivacyVisitor);
                CustomerInfo.bindSwitchListener(NobleSetActivity.this, 2, mSwNobleGiftEffect.getSwitchView());

                CustomerInfo.bindSwitchListener(NobleSetActivity.this, 3, mSwNobleNickEffect.getSwitchView());
                CustomerInfo.bindSwitchListener(NobleSetActivity.this, 4, mSwNobleIdEffect.getSwitchView());
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);




    }

    /**
     * The switch passed in has already changed state, so each failure path here and in
     * updateSettings undoes it with setCheckedNoEvent(!isChecked()).
     */
    public final void handleSwitchToggle(SwitchView switchView) {

        if (AppUtils.configService != null) {
            // Updates are sent only when the privilege has not expired and nobleId is 6; otherwise
            // the switch is flipped back and message qh is shown.
            boolean isPrivilegeValid = !AppUtils.configService.expireBol && AppUtils.configService.nobleId == 6;
            if (isPrivilegeValid) {
                updateSettings(switchView);
            } else {
                switchView.setCheckedNoEvent(!switchView.isChecked());
                PopupFactory.showSimpleConfirm(context, getString(R.string.qh));
            }
        } else {
            // With no configService yet, the info is fetched, stored app-wide and the update sent
            // as soon as it arrives; the expiry and nobleId test above applies only when
            // configService was already set.
            Flowable o = apiClient.getNobleInfo()
                    .compose(new ResponseTransformer())
                    .compose(new RetryTransformer());

            BaseLoadingObserver<RoomPrivilege> noblePermissionObserver = new BaseLoadingObserver<RoomPrivilege>() {

                @Override
                public void onNext(RoomPrivilege roomPrivilege) {
                    AppUtils.configService = roomPrivilege;
                    // Type 3 makes NobleFragment recompute its buy button from the new
                    // configService.
                    EventMessage eventMessage = new EventMessage(3);
                    EventBus.EventBusHolder.instance.subject.onNext(eventMessage);
                    updateSettings(switchView);
                }
            };
            o.subscribe(noblePermissionObserver);
            addSubscription(noblePermissionObserver);
        }
    }


    /**
     * Each update sends all five switch states, not just the toggled one, together with customerId
     * taken from AppUtils.accessId.
     */
    public final void updateSettings(SwitchView switchView) {
        boolean rankChecked = mSwtPrivacyRank.isChecked();
        boolean visitorChecked = mSwtPrivacyVisitor.isChecked();
        boolean idEffectChecked = mSwNobleIdEffect.getSwitchView().isChecked();
        boolean nickEffectChecked = mSwNobleNickEffect.getSwitchView().isChecked();
        boolean giftEffectChecked = mSwNobleGiftEffect.getSwitchView().isChecked();
        // 选中为 1，未选中为 2
        HashMap map = MapUtil.newSingleEntryMap("customerId", AppUtils.accessId);
        // For example, rank on and the others off sends anonymousRanking 1 and 2 for the other
        // four keys.
        map.put("anonymousRanking", rankChecked ? 1 : 2);
        map.put("anonymousVisitor", visitorChecked ? 1 : 2);
        map.put("streamersEffect", giftEffectChecked ? 1 : 2);
        map.put("fancyIdEffect", idEffectChecked ? 1 : 2);
        map.put("nickNameEffect", nickEffectChecked ? 1 : 2);
        Flowable<Object> o = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                apiClient.api.fetchObject(apiClient.buildPostBody("funs/noble/customerNobleUpdateSettings", AppUtils.getGson().toJson(map)))));

        BaseLoadingObserver<Object> observer = new BaseLoadingObserver<Object>(context) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Only the toggled switch is reverted; the others keep the state that was sent.
                switchView.setCheckedNoEvent(!switchView.isChecked());
            }

            @Override
            public void onNext(Object bo) {

            }
        };
        o.subscribe(observer);
        addSubscription(observer);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
