/*
 * Shows the signed-in user's own profile page, fills it from server data and routes each tap on it
 * to another screen, a clipboard copy or a support chat. A load starts with loadCustomerInfo; its
 * success handler stores the user detail, then fires the noble-privilege, head-frame and
 * visitor-count requests and posts event 1. Event-bus messages restart parts of this chain: type 0
 * reloads the user, 2 the noble state and 4 the head frame. The page reloads in initData, in
 * onResume while visible and whenever the fragment is un-hidden. Each request's observer is handed
 * to addSubscription.
 */
package com.lanredex.club.ui.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.dialog.NewCustomerPopView;
import com.lanredex.club.greendao.UserIMBean;
import com.lanredex.club.ui.EditInfoActivity;
import com.lanredex.club.ui.RelationshipListActivity;
import com.lanredex.club.ui.SetActivity;
import com.lanredex.club.ui.ShopActivity;
import com.lanredex.club.ui.VisitorActivity;
import com.lanredex.club.ui.WebViewActivity;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.MultipleLevelView;
import com.lxj.xpopup.core.BasePopupView;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;

import app.base.BaseFragment;

import app.network.api.DiamondObserver;
import app.handler.GlobalLayoutListener;
import app.network.api.NewCustomerWelfareObserver;
import app.network.api.VisitorObserver;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.FormatUtils;
import app.util.StatusBarUtils;

import com.lxj.xpopup.core.PopupInfo;

import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.AppInitData;
import app.room.model.DecorationSet;
import app.room.model.EventMessage;
import app.room.model.RoomPrivilege;
import app.room.model.UserDetail;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.listener.HeaderPoster;

import app.callbacks.RequestWrapperL;
import app.callbacks.RequestWrapperH;

import usercache.UserInfoCache;

import app.util.DateUtils;
import app.util.ToastUtil;

public class MeFragment extends BaseFragment {
    @BindView(R.id.view_temp)
    public View mViewTemp;
    @BindView(R.id.ll_title_container)
    public FrameLayout mLlTitleContainer;
    @BindView(R.id.edge_iv_photo)
    public EdgeImageView mEdgeIvPhoto;
    @BindView(R.id.tv_name)
    public FlashTextView mTvName;
    @BindView(R.id.layout_level)
    public MultipleLevelView mLevelView;
    @BindView(R.id.tv_id)
    public FlashTextView mTvId;
    @BindView(R.id.tv_num_fans)
    public TextView mTvNumFans;
    @BindView(R.id.tv_num_follow)
    public TextView mTvNumFollow;
    @BindView(R.id.tv_num_visitor)
    public TextView mTvNumVisitor;
    @BindView(R.id.tv_visit_new_count)
    public TextView        mTvVisitNewCount;
    @BindView(R.id.layout_fans)
    public LinearLayout    mLayoutFans;
    @BindView(R.id.layout_follow)
    public LinearLayout    mLayoutFollow;
    @BindView(R.id.layout_visitor)
    public LinearLayout    mLayoutVisitor;
    @BindView(R.id.iv_visitor_photo1)
    public ImageView       mIvVisitor_photo1;
    @BindView(R.id.iv_visitor_photo2)
    public ImageView       mIvVisitor_photo2;
    @BindView(R.id.iv_visitor_photo3)
    public ImageView       mIvVisitor_photo3;
    @BindView(R.id.layout_noble_set)
    public RelativeLayout mLayoutNobleSet;
    @BindView(R.id.layout_kefu)
    public RelativeLayout  mLayoutKefu;
    @BindView(R.id.layout_jifen)
    public RelativeLayout  mLayoutJifen;
    @BindView(R.id.layout_rq)
    public RelativeLayout  mLayoutRq;
    @BindView(R.id.layout_set)
    public RelativeLayout  mLayoutSet;
    @BindView(R.id.cd_view)
    public FrameLayout mCdView;
    @BindView(R.id.layout_content)
    public FrameLayout     mLayoutContent;
    @BindView(R.id.tv_coins)
    public TextView        mTvcoins;
    @BindView(R.id.fl_chong)
    public FrameLayout     mLayoutChong;
    @BindView(R.id.layout_chong_left)
    public LinearLayout    mLayoutChongLeft;
    @BindView(R.id.layout_edit)
    public FrameLayout mLayoutEdit;

    /**
     * Last user detail received, kept so the ID-copy tap can choose between the fancy number and
     * the plain account ID.
     */
    public UserDetail customerInfo;
    /**
     * Set to 6 when an unexpired noble level above 4 arrives and to 4 when the noble is expired or
     * absent; levels 1 to 4 leave it as it was.
     */
    public int nobleMenuLevel = 4;
    /**
     * Starts at 0, so the first unexpired-noble response always passes the one-hour test and
     * requests the daily diamonds.
     */
    public long lastDiamondFetchTime = 0L; // 上次请求每日贵族钻石的时间
    public static final int DEFAULT_FLAG = 0;

    @Override
    public int getLayoutId() {
        return R.layout.de;
    }

    @Override
    public void initData() {
        mTvId.setText("ID:"+ AppUtils.accessId);
        // Events are delivered on the main thread because each handler below ends up touching
        // views.
        Flowable eventBusObservable = EventBus.EventBusHolder.instance.observe(EventMessage.class).observeOn(AndroidSchedulers.mainThread());
        BaseLoadingObserver observer = new BaseLoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // 0: 刷新用户信息, 2: 刷新贵族状态, 4: 刷新头像框
                int eventType = ((EventMessage)o).eventType;
                if (eventType==0){
                    loadCustomerInfo();
                }else if (eventType==2) {
                    refreshNobleState();
                }else if (eventType==4){
                    loadHeadFrame();
                }
            }
        };
        eventBusObservable.subscribe(observer);
        // Registered like every other request observer in this class.
        addSubscription(observer);

        // Posting queues HeaderPoster until after mLayoutContent's pending layout, so it runs once
        // the view tree is laid out.
        mLayoutContent.post(new HeaderPoster(this));
        // Initial load; later loads come from events, onResume and onHiddenChanged.
        loadCustomerInfo();
    }

    private void refreshNobleState(){
        // Response and retry transformers wrap the call the same way as the head-frame and
        // user-center requests.
        Flowable httpResult = apiClient.getNobleInfo()
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());
        BaseLoadingObserver<RoomPrivilege> observer = new BaseLoadingObserver<RoomPrivilege>() {
            @Override
            public void onNext(RoomPrivilege roomPrivilege) {
                // The shared privilege is stored before event 3 is posted, so listeners of that
                // event read the new value.
                AppUtils.configService = roomPrivilege;
                EventBus.EventBusHolder.instance.subject.onNext(new EventMessage(3));

                // 检查贵族钻石每日赠送(间隔1小时或跨天时才请求)
                if (!roomPrivilege.expireBol && roomPrivilege.nobleId > 0) {
                    long currentTime = System.currentTimeMillis();
                    // Requests when an hour has passed or the formatted date changed. Example:
                    // last fetch 10:00, refresh at 10:30 the same day is skipped, at 11:00 it
                    // fires; last fetch 23:50, refresh at 00:10 fires because the dates differ.
                    if (currentTime - lastDiamondFetchTime >= 3600000L || // 1小时间隔
                        !DateUtils.formatDate(currentTime, false).equals(DateUtils.formatDate(lastDiamondFetchTime, false))) {
                        // The timestamp is updated before the request starts, so a failed request
                        // still blocks retries for the next hour on the same day.
                        lastDiamondFetchTime = currentTime;
                        // Daily-diamond result is handled by DiamondObserver, which is given this
                        // fragment.
                        Flowable wallObservable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                                apiClient.api.fetchDiamondBalance(apiClient.buildRequestBody("funs/noble/getDiamondOfEveryDay", ""))));
                        DiamondObserver diamondObserver = new DiamondObserver(MeFragment.this);
                        wallObservable.subscribe(diamondObserver);
                        addSubscription(diamondObserver);
                    }
                    // 贵族等级大于4时显示贵族设置与客服入口
                    if (roomPrivilege.nobleId > 4){
                        mLayoutNobleSet.setVisibility(View.VISIBLE);
                        mLayoutKefu.setVisibility(View.VISIBLE);
                        nobleMenuLevel = 6;
                    }
                }else {
                    mLayoutNobleSet.setVisibility(View.GONE);
                    mLayoutKefu.setVisibility(View.GONE);
                    nobleMenuLevel = 4;
                }
                // Added on every noble response, after the visibility changes, so the listener
                // sees the layout that results from them.
                mLayoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(MeFragment.this));
            }
        };
        httpResult.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * 加载头像框信息
     */
    private void loadHeadFrame(){
        Flowable httpResult = apiClient.api.fetchDecorationSet(apiClient.buildRequestBody("funs/decorations/customer/info", ""))
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());
        BaseLoadingObserver<DecorationSet> observer = new BaseLoadingObserver<DecorationSet>() {
            @Override
            public void onNext(DecorationSet data) {
                // Stored globally before the null check, so a null response also replaces the
                // shared value.
                AppUtils.dbHelper = data;
                if (data!=null){
                    String da=data.getHeadFrameUrl();
                    if(!TextUtils.isEmpty(da)){
                        // The view is checked before use because the response can arrive when it
                        // is not bound.
                        if(null!=mEdgeIvPhoto)
                            mEdgeIvPhoto.setSvgAUrl(da);
                    }else{
                        // An empty URL is passed so that a frame shown before is cleared when the
                        // user no longer has one.
                        if(null!=mEdgeIvPhoto)
                            mEdgeIvPhoto.setSvgAUrl("");
                    }
                    // Event 5 is posted only for a non-null decoration set.
                    EventBus.EventBusHolder.instance.subject.onNext(new EventMessage(5));
                }
            }
        };
        httpResult.subscribe(observer);
        addSubscription(observer);
    }


    // 请求用户中心信息函数
    public void loadCustomerInfo() {
        Flowable observable = apiClient.getCustomerCenter()
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());
        BaseLoadingObserver<UserDetail> observer = new BaseLoadingObserver<UserDetail>() {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(UserDetail userDetail) {
                // The same object goes to the shared settings, read by the support-chat tap, and
                // to customerInfo, read by the ID-copy tap.
                AppUtils.settings = userDetail;
                customerInfo = userDetail;
                if ("1".equals(userDetail.sexType)) {
                    if (!AppUtils.flag) {
                    }
                }

                // 新用户福利弹窗
                if (!userDetail.newCustomerBenefitStatus) {
                    // Marks this object so the popup and welfare request do not repeat for it.
                    userDetail.newCustomerBenefitStatus = true;
                    PopupInfo popupInfo = new PopupInfo();
                    BasePopupView popupView = new NewCustomerPopView(context);
                    popupView.popupInfo = popupInfo;
                    popupView.show();
                    // 发送新用户福利请求
                    Flowable newCustomerObservable = RequestWrapperH.wrapWithHandlerH(
                            apiClient.api.fetchObject(apiClient.buildRequestBody("customer/newCustomerWelfare", "")));
                    // Welfare response is handled by NewCustomerWelfareObserver with a reference
                    // to this fragment.
                    NewCustomerWelfareObserver newCustomerObserver = new NewCustomerWelfareObserver(MeFragment.this);
                    newCustomerObservable.subscribe(newCustomerObserver);
                    addSubscription(newCustomerObserver);
                }

                // Refreshes the cached chat identity with the new avatar, nickname and sex type;
                // the last argument is null.
                UserIMBean imBean = new UserIMBean(AppUtils.accessId, userDetail.headUrl, userDetail.nickName, userDetail.sexType, null);
                UserInfoCache.Holder.instance.updateUser(imBean);
                // Each user load also fires the noble and head-frame requests, so an event of type
                // 0 results in three server calls plus the visitor request.
                refreshNobleState();
                loadHeadFrame();

                // mLevelView serves as the check that views are bound. The calls inside test
                // customerLevelVO for null before reading its fields.
                if (mLevelView != null) {
                    // 设置用户等级
                    if(null != userDetail.customerLevelVO){
                        mLevelView.setLevelImg(userDetail.customerLevelVO);
                    }
                    // 设置用户昵称、ID
                    mTvName.setText(FormatUtils.wrapForLocale(userDetail.nickName));
                    if(null!=userDetail.prettyNumberVO && !TextUtils.isEmpty(userDetail.prettyNumberVO.decorationName)){
                        mTvId.setText("ID:"+userDetail.prettyNumberVO.decorationName);
                        // The colour effect is off only when decorationUrl is exactly "2".
                        boolean rgbActived = !"2".equals(userDetail.prettyNumberVO.decorationUrl);
                        // At noble level 6 the fancy-ID effect must also be 1. Example:
                        // decorationUrl "1", level 6, fancyIdEffect 0 gives no flashing; the same
                        // at level 5 flashes.
                        if (null != userDetail.customerLevelVO && userDetail.customerLevelVO.nobleLevel==6) mTvId.setFlashingColor(rgbActived && userDetail.customerLevelVO.fancyIdEffect ==1, R.color.bj);
                        else mTvId.setFlashingColor(rgbActived, R.color.bj);
                    }else{
                        // Colour, text and flashing are all reset so an earlier fancy-number look
                        // does not remain on the plain ID.
                        mTvId.setTextColor(AppUtils.getColor2(R.color.e4));
                        mTvId.setText("ID:"+userDetail.customerId);
                        mTvId.setFlashing(false);
                    }
                    // Nickname flashes only when a level object exists and its nickname effect is
                    // 1.
                    if (null != userDetail.customerLevelVO && userDetail.customerLevelVO.nickNameEffect ==1) {
                        mTvName.setFlashing(true);
                    } else {
                        mTvName.setFlashing(false);
                    }

                    mTvNumFans.setText(userDetail.fanCount);
                    mTvNumFollow.setText(userDetail.attentionCount);
                    // Balance is formatted by FormatUtils.formatDouble rather than shown raw.
                    mTvcoins.setText(FormatUtils.formatDouble(userDetail.rechargeBal));
                    /* 个人中心头像 */
                    mEdgeIvPhoto.setPhotoRes(userDetail.headUrl,R.drawable.e6);
                }
                // 请求最近到访
                Flowable visitorObservable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.getVisitCountInfo(AppUtils.accessId)));
                VisitorObserver visitorObserver = new VisitorObserver(MeFragment.this);
                visitorObservable.subscribe(visitorObserver);
                addSubscription(visitorObserver);
                // Event 1 is posted last, after the user detail has been stored and the follow-up
                // requests started.
                EventBus.EventBusHolder.instance.subject.onNext(new EventMessage(1));
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);
    }

    @OnClick({R.id.edge_iv_photo,R.id.layout_info, R.id.layout_level, R.id.layout_my_bag,R.id.layout_noble, R.id.layout_shop, R.id.layout_fans, R.id.layout_follow,
            R.id.layout_visitor, R.id.layout_noble_set,R.id.layout_kefu, R.id.layout_jifen,R.id.fl_chong,R.id.layout_chong_left, R.id.layout_feed,
            R.id.layout_rq,R.id.layout_set,R.id.tv_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edge_iv_photo://个人主页
                // Opens the own homepage for the current account ID, passing false.
                HomepageActivity.start(context, AppUtils.accessId,false);
                break;
            // Both the balance card and its left part open the wallet.
            case R.id.fl_chong:
            case R.id.layout_chong_left://充值
                Intent intent = new Intent(context, WalletActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_fans://粉丝
                // List type 2 is used for fans and type 1 for follows.
                RelationshipListActivity.start(context, 2);
                break;
            case R.id.layout_feed:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.layout_follow://关注
                RelationshipListActivity.start(context, 1);
                break;
            case R.id.layout_info://编辑资料
                startActivity(new Intent(context, EditInfoActivity.class));
                break;
            case R.id.layout_jifen://卡券与积分
                startActivity(new Intent(context, IntegralActivity.class));
                break;
            case R.id.layout_kefu://Online customer service
                Information information = new Information();
                information.setApp_key("YOUR_SOBOT_APP_KEY");
                // The chat partner ID is the fixed prefix followed by the account ID, so one
                // account keeps one chat identity.
                information.setPartnerid("fans_app" + AppUtils.accessId);
                /*获取接待组ID
                1代表获取分配后的接待组*/
                information.setTranReceptionistFlag(1);
                //{接待组ID}Reception group ID，需要配置每一个的预分配客服/客服组  必填写
                information.setChoose_adminid("YOUR_RECEPTION_GROUP_ID");
                // 访客昵称
                if(null!=AppUtils.settings){
                    information.setUser_nick(AppUtils.settings.nickName);
                }else{
                    information.setUser_nick(AppUtils.accessId);
                }
                // 留言备注
                information.setRemark("");
                // 商品标题(显示用)
                information.setVisit_title("");
                // 商品的链接地址
                information.setVisit_url("");
                // The chat is opened with the application context, not the fragment's activity.
                ZCSobotApi.openZCChat(AppUtils.getAppContext(), information);
                break;
            case R.id.layout_level://我的等级
                startActivity(new Intent(context, LevelActivity.class));
                break;
            case R.id.layout_my_bag://我的背包
                startActivity(new Intent(context, MyBagActivity.class));
                break;
            case R.id.layout_noble://贵族
                startActivity(new Intent(context, NobleActivity.class));
                break;
            case R.id.layout_noble_set://贵族设置
                startActivity(new Intent(context, NobleSetActivity.class));
                break;
            case R.id.layout_rq://常见问题
                // Uses cached app-init data when present; otherwise fetches it and opens the page
                // from the response.
                AppInitData dto = AppUtils.apiService;
                if(null!=dto){
                    String h5url = dto.appInitHttpItemVO.commonProblem;
                    WebViewActivity.startWithUrlAndTitle(context, h5url,getString(R.string.k7));
                }else{
                    Flowable httpResult = RequestWrapperH.wrapWithHandlerH(apiClient.getAppInit());
                    BaseLoadingObserver<ApiResponse<AppInitData>> observer = new BaseLoadingObserver<ApiResponse<AppInitData>>() {
                        @Override
                        public void onError(ApiException exception) {
                            super.onError(exception);
                            // A failed init request shows the server's display message as a toast
                            // and opens nothing.
                            ToastUtil.showToast(exception.getDisplayMessage());
                        }

                        @Override
                        public void onNext(ApiResponse<AppInitData> data) {
                            // The fetched init data is used only for this tap and is not stored in
                            // AppUtils.apiService.
                            String h5url = data.getData().appInitHttpItemVO.commonProblem;
                            WebViewActivity.startWithUrlAndTitle(context, h5url,getString(R.string.k7));
                        }
                    };
                    httpResult.subscribe(observer);
                    addSubscription(observer);
                }
                break;
            case R.id.layout_set://设置
                startActivity(new Intent(context, SetActivity.class));
                break;
            case R.id.layout_shop://商店
                startActivity(new Intent(context, ShopActivity.class));
                break;
            case R.id.layout_visitor://最近到访
                Intent visitorIntent = new Intent(context, VisitorActivity.class);
                // The visitor screen receives the own account ID as targetId.
                visitorIntent.putExtra("targetId", AppUtils.accessId);
                context.startActivity(visitorIntent);
                break;
            case R.id.tv_id:// 复制UID
                String uid = AppUtils.accessId;
                // Copies the same ID that is displayed: the fancy number when one exists,
                // otherwise the account ID.
                if(null!=customerInfo && null!=customerInfo.prettyNumberVO && !TextUtils.isEmpty(customerInfo.prettyNumberVO.decorationName)){
                    uid = customerInfo.prettyNumberVO.decorationName;
                }
                // The text is placed on the clipboard under the label "id_code", then a toast
                // confirms it.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("id_code", uid);
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToast(R.string.mi);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean isShow) {
        super.onHiddenChanged(isShow);
        // The argument is the hidden flag, so this branch runs when the fragment becomes visible
        // again.
        if (!isShow) {
            loadCustomerInfo();// 请求用户中心信息
            StatusBarUtils.setStatusBar(context, 0, null, true);
            // Layout-stable and layout-fullscreen let content draw under the status bar;
            // light-status-bar gives dark icons for the light header.
            context.getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; the reveal is handled by onHiddenChanged, so a hidden tab does not
        // fetch on resume.
        if(!isHidden()){
            loadCustomerInfo();
        }
    }
}
