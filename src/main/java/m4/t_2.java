/*
 * Routes callbacks from many listener interfaces to one target object per instance: every
 * constructor stores its argument in b and a fixed tag in a, and each callback casts b back to the
 * type it expects. The callbacks shared by several targets (onCountChanged, transform, e) switch
 * on the tag, and their default branch assumes the one remaining tag; the other callbacks cast b
 * without checking the tag. An instance therefore works only with the callbacks that match the
 * type it was built with, since a mismatched cast throws ClassCastException. Both fields are
 * final, so the pairing of tag and target cannot change after construction.
 */
package m4;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.login.widget.ProfilePictureView;
import com.lanredex.club.R;
import com.lanredex.club.dialog.BindPhoneDialog;
import com.lanredex.club.dialog.EditNicknamePopView;
import com.lanredex.club.dialog.GiftStoreDialog;
import com.lanredex.club.dialog.HostApplyPopView;
import com.lanredex.club.dialog.RoomBgPopView;
import com.lanredex.club.dialog.RoomInfoPopView2;
import com.lanredex.club.dialog.ShopItemPopView;
import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.ui.EditInfoActivity;
import com.lanredex.club.ui.ReportActivity;
import com.lanredex.club.ui.me.AccountManageActivity;
import com.lanredex.club.ui.me.FeedbackActivity;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lanredex.club.ui.me.NobleFragment;
import com.lanredex.club.ui.msg.ChatActivity;
import com.lanredex.club.ui.msg.MessageFragment;
import com.lanredex.club.ui.room.RoomPersonFragment;
import com.lanredex.club.ui.room.RoomSetActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.netease.nimlib.network.NetworkBroadcastReceiver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;

import app.room.model.RoomItem;
import app.room.model.OssUploadInfo;
import app.room.RoomBgCallback;
import app.network.api.ApiClient;
import app.billing.RelationUpdateSubscriber;
import app.billing.RelationResetObserver;
import app.billing2.AppUtils;
import app.handler.ReportSubscriber;
import app.club.observer.AudioRoomEventObserver;
import app.voice.RoomRtcManager;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * 事件监听器统一调度类
 * 所有预定义接口的实现都集中在此类，由 a 区分不同的目标对象
 */
public final class t_2 implements r_2.c_2,
        androidx.activity.result.b_2,
        d4.b0_2.a_2,
        BaseQuickAdapter.OnItemClickListener,
        HostApplyPopView.ApplyCountListener,
        m7.c_2,
        BindPhoneDialog.DismissCallback,
        t8.b_2,
        m7.g_2,
        SwipeRefreshLayout.OnRefreshListener,
        GiftStoreDialog.Builder.GiftSendListener,
        EditNicknamePopView.NicknameListener,
        com.netease.nimlib.w.e_2.a_2,
        NetworkBroadcastReceiver.a_2 {

    /**
     * Tag fixed by the constructor, with values between 0 and 22; it selects the branch in the
     * callbacks that switch.
     */
    public final int a;
    /**
     * Target of every callback, stored as Object and cast according to the tag; a null target
     * fails when it is first dereferenced.
     */
    public final Object b;

    public t_2(x_2 owner) {
        this.a = 0;
        this.b = owner;
    }

    public t_2(x9.l_2 callback) {
        this.a = 1;
        this.b = callback;
    }

    public t_2(ProfilePictureView view) {
        this.a = 2;
        this.b = view;
    }

    public t_2(RoomBgPopView dialog) {
        this.a = 3;
        this.b = dialog;
    }

    public t_2(RoomInfoPopView2 dialog) {
        this.a = 4;
        this.b = dialog;
    }

    public t_2(ShopItemPopView dialog) {
        this.a = 5;
        this.b = dialog;
    }

    public t_2(ReportSubscriber subscriber) {
        this.a = 6;
        this.b = subscriber;
    }

    public t_2(AccountManageActivity activity) {
        this.a = 7;
        this.b = activity;
    }

    public t_2(FeedbackActivity activity) {
        this.a = 8;
        this.b = activity;
    }

    public t_2(FeedbackActivity.SubmitObserver observer) {
        this.a = 9;
        this.b = observer;
    }

    public t_2(HomepageActivity activity) {
        this.a = 10;
        this.b = activity;
    }

    public t_2(NobleFragment fragment) {
        this.a = 11;
        this.b = fragment;
    }

    public t_2(ChatActivity.ClearChatObserver subscriber) {
        this.a = 12;
        this.b = subscriber;
    }

    public t_2(MessageFragment fragment) {
        this.a = 13;
        this.b = fragment;
    }

    public t_2(AudioRoomEventObserver observer) {
        this.a = 14;
        this.b = observer;
    }

    public t_2(RoomPersonFragment fragment) {
        this.a = 15;
        this.b = fragment;
    }

    public t_2(RoomSetActivity activity) {
        this.a = 16;
        this.b = activity;
    }

    public t_2(com.netease.nimlib.e.c.i.c_2 action) {
        this.a = 17;
        this.b = action;
    }

    public t_2(com.netease.nimlib.e.d.i.a_2 action) {
        this.a = 18;
        this.b = action;
    }

    public t_2(com.netease.nimlib.r.b_2 action) {
        this.a = 20;
        this.b = action;
    }

    public t_2(com.netease.nimlib.session.a.c_2 action) {
        this.a = 21;
        this.b = action;
    }

    public t_2(Pair pair) {
        this.a = 22;
        this.b = pair;
    }

    @Override
    public void onCountChanged(int count) {
        // Tag 4 updates the room info badge; the default branch expects tag 15 and reloads the
        // request count instead of showing the number.
        switch (a) {
            case 4: {
                RoomInfoPopView2 popView = (RoomInfoPopView2) b;
                // Only member types 1 and 2 have the badge touched; for any other type the count
                // is ignored.
                if (popView.memberType == 1 || popView.memberType == 2) {
                    // A count of 3 shows "3" on the badge; a count of zero or below hides the
                    // text.
                    if (count > 0) {
                        popView.memberCountText.setVisibility(View.VISIBLE);
                        popView.memberCountText.setText(String.valueOf(count));
                    } else {
                        popView.memberCountText.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default: {
                RoomPersonFragment fragment = (RoomPersonFragment) b;
                fragment.loadRequestCount(false);
                break;
            }
        }
    }

    @Override
    public void accept(Object result, Object error) {
        // Used only with tag 8. The result is cast to a list of upload info; on an error or a null
        // result nothing is submitted.
        FeedbackActivity activity = (FeedbackActivity) b;
        @SuppressWarnings("unchecked") List<OssUploadInfo> response = (List<OssUploadInfo>) result;
        java.lang.Throwable e = (java.lang.Throwable) error;
        BasePopupView loadingPopView = activity.loadingPopView;
        // l() runs on the loading view, when present, before the outcome is checked, so it happens
        // on success and on failure alike.
        if (loadingPopView != null) loadingPopView.l();
        if (e != null || response == null) {
            // The error passed to the log may be null when only the response is missing.
            AppUtils.log(e);
            return;
        }

        AppUtils.log(response);
        // A fresh list replaces any paths from an earlier attempt; the paths keep the response
        // order, so a response with two items yields two paths.
        activity.uploadedPaths = new ArrayList<>();
        for (OssUploadInfo datum : response) {
            activity.uploadedPaths.add(datum.ossAbsPath);
        }

        // submit runs only after every path has been collected.
        activity.submit();
    }

    @Override
    public void b(Object arg) {
        // Tag 1: the activity result is handed unchanged to the stored callback's invoke.
        x9.l_2 callback = (x9.l_2) b;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) arg;
        int flag = x_2.f;
        g2.a0_2.g(callback, "$tmp0");
        callback.invoke(result);
    }

    @Override
    public Object transform(Object arg) {
        // Each tag calls a static method on its target's class, passing the target and the
        // argument; the default branch expects tag 22, where the stored Pair goes first and arg
        // must be an IMMessage.
        switch (a) {
            case 17:
                return com.netease.nimlib.e.c.i.c_2.e((com.netease.nimlib.e.c.i.c_2) b, (MsgDeleteSelfOption) arg);
            case 18:
                return com.netease.nimlib.e.d.i.a_2.d((com.netease.nimlib.e.d.i.a_2) b, (Pair) arg);
            case 20:
                return com.netease.nimlib.r.b_2.c((com.netease.nimlib.r.b_2) b, (SessionAckInfo) arg);
            case 21:
                return com.netease.nimlib.session.a.c_2.h((com.netease.nimlib.session.a.c_2) b, (Pair) arg);
            default:
                return com.netease.nimlib.session.l_2.i((Pair) b, (IMMessage) arg);
        }
    }

    @Override
    public void c(int position, String actionText) {
        // Tag 10: the menu choice is matched by its text against string resources, and the
        // position is ignored; text that matches none of them does nothing, and null text throws
        // on equals.
        HomepageActivity activity = (HomepageActivity) b;
        int defaultValue = HomepageActivity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        if (actionText.equals(AppUtils.getString(R.string.ba))) {
            ReportActivity.start(activity.mActivity, activity.customerId, true);
        } else if (actionText.equals(AppUtils.getString(R.string.b6))) {
            // The API call is wrapped first by u_2 (ResponseTransformer) and then by v_2
            // (RetryTransformer), and the subscriber is handed to addDisposable after subscribing.
            p8.e_2 observable = v_2.a(u_2.a(activity.apiService.updateRelation(AppUtils.token, activity.customerId)));
            RelationUpdateSubscriber subscriber = new RelationUpdateSubscriber(activity, activity.mActivity, false);
            observable.b(subscriber);
            activity.addDisposable(subscriber);
        } else if (actionText.equals(AppUtils.getString(R.string.b7))) {
            // This branch uses the same pipeline as the one above, with resetRelation and a
            // RelationResetObserver.
            p8.e_2 observable = v_2.a(u_2.a(activity.apiService.resetRelation(AppUtils.token, activity.customerId)));
            RelationResetObserver subscriber = new RelationResetObserver(activity, activity.mActivity, false);
            observable.b(subscriber);
            activity.addDisposable(subscriber);
        } else if (actionText.equals(AppUtils.getString(R.string.b8))) {
            // Two different labels lead to the same handler.
            activity.handleMenuAction();
        } else if (actionText.equals(AppUtils.getString(R.string.bb))) {
            activity.handleMenuAction();
        } else if (actionText.equals(AppUtils.getString(R.string.kv))){
            // EditInfoActivity is started from the activity itself, while ReportActivity.start is
            // given mActivity.
            Intent intent = new Intent(activity.mActivity, EditInfoActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void e() {
        // Confirmation callback for tags 5, 6, 9 and 11; the default branch expects tag 12.
        switch (a) {
            case 5: {
                ShopItemPopView popView = (ShopItemPopView) b;
                // The listener gets the result built from the current item before l() is called on
                // the pop view.
                popView.listener.onResult(popView.buildResult(popView.currentItem));
                popView.l();
                break;
            }
            case 6: {
                ReportSubscriber subscriber = (ReportSubscriber) b;
                // Tags 6 and 9 only finish the activity held by their subscriber or observer.
                subscriber.activity.finish();
                break;
            }
            case 9: {
                FeedbackActivity.SubmitObserver observer = (FeedbackActivity.SubmitObserver) b;
                observer.feedbackActivity.finish();
                break;
            }
            case 11: {
                NobleFragment fragment = (NobleFragment) b;
                int defaultValue = NobleFragment.DEFAULT_VALUE;
                fragment.handleConfirm();
                break;
            }
            default: {
                ChatActivity.ClearChatObserver subscriber = (ChatActivity.ClearChatObserver) b;
                Objects.requireNonNull(subscriber);
                // The history is cleared before the recent contact is deleted, both for the same
                // one-to-one session, and only then does the chat screen finish.
                NIMClient.getService(MsgService.class).clearChattingHistory(
                        subscriber.chatActivity.sessionId, SessionTypeEnum.P2P);
                NIMClient.getService(MsgService.class).deleteRecentContact2(
                        subscriber.chatActivity.sessionId, SessionTypeEnum.P2P);
                subscriber.chatActivity.mActivity.finish();
                break;
            }
        }
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Tag 3: position indexes bgList directly, so a position outside the list throws before
        // any request starts.
        RoomBgPopView dialog = (RoomBgPopView) b;
        RoomItem item = dialog.bgList.get(position);
        // Only the response transformer is applied here, with no retry wrapper, unlike the
        // relation requests in c.
        p8.e_2 observable = u_2.a(ApiClient.getInstance().setRoomBackground(AppUtils.token, item));
        RoomBgCallback subscriber = new RoomBgCallback(dialog, dialog.context);
        observable.b(subscriber);
        // The selection moves right after subscribing, independently of what RoomBgCallback later
        // receives.
        dialog.adapter.selectedPosition = position;
        dialog.adapter.notifyDataSetChanged();
        // The subscriber is registered for disposal only when the dialog's context is a
        // BaseActivity; otherwise it is not tracked.
        if (dialog.getContext() instanceof BaseActivity) {
            ((BaseActivity)dialog.getContext()).addDisposable(subscriber);
        }
    }

    @Override
    public void onGiftSend(AppGiftBean gift, HashSet selectedDayIndices, int rechargeRetryCount, List accidList) {
        // Tag 14: all four arguments reach sendGift unchanged.
        AudioRoomEventObserver observer = (AudioRoomEventObserver) b;
        Objects.requireNonNull(observer);
        gift.getGiftName();
        Objects.toString(selectedDayIndices);
        observer.activity.sendGift(gift, selectedDayIndices, rechargeRetryCount, accidList);
    }

    @Override
    public void onSave(String nickname) {
        RoomSetActivity activity = (RoomSetActivity) b;
        int defaultIndex = RoomSetActivity.defaultIndex;
        Objects.requireNonNull(activity);
        // A null or empty name is ignored entirely.
        if (!TextUtils.isEmpty(nickname)) {
            activity.mTvRoomName.setText(nickname);
            // The label is set first; checkCoverImage runs only when the name differs from the
            // current room's name, so saving "Room A" over "Room A" triggers nothing more.
            if (!RoomRtcManager.Holder.INSTANCE.roomInfo.roomName.equals(nickname)) {
                activity.checkCoverImage();
            }
        }
    }

    @Override
    public void onNetworkBroadcastCallback(boolean isConnected, com.netease.nimlib.network.a.a_2 status) {
        // Hands the target and both arguments to a static method of the target's class.
        com.netease.nimlib.network.a_2.b((com.netease.nimlib.network.a_2) b, isConnected, status);
    }

    @Override
    public void onRefresh() {
        // Tag 13: the spinner is stopped before loading, so it hides at once instead of waiting
        // for loadRecentContacts.
        MessageFragment fragment = (MessageFragment) b;
        fragment.mSwpView.setRefreshing(false);
        fragment.loadRecentContacts();
    }
}
