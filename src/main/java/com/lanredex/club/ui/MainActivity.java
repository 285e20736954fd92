/*
 * Builds the tab bar and its three pages, then starts the app-wide work: the gift and app-init
 * requests, an update check, the IM sign-in with pop-ups for notices, the install wake-up, and the
 * floating room view. Event-bus streams are observed on the main thread and handed to
 * addSubscription. Pages live in the pages array and are switched only by showPage, which keeps
 * currentPage. onDestroy undoes the two registrations this activity makes on shared objects: the
 * IM message observer and the floating controller's view.
 */
package com.lanredex.club.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanredex.club.R;
import com.lanredex.club.ui.login.LoginActivity;
import com.lanredex.club.ui.room.AudioRoomActivity;
import com.lanredex.club.ui.me.MeFragment;
import com.lanredex.club.ui.msg.MessageFragment;
import com.lanredex.club.ui.room.RoomFragment;
import com.lanredex.club.widget.RoomFloatingView;

import app.base.BaseActivity;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.RoomFloatingController;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.network.api.BaseLoadingObserver;
import app.room.model.AppInitData;
import app.room.model.FloatViewState;
import app.room.model.LoginState2;
import app.room.model.TabItem;
import app.room.model.TypeParam;
import app.handler.UpdateCheckSubscriber;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import android.text.TextUtils;
import app.handler.LoginHelper;
import app.billing2.GuildInviteHandler;
import app.billing2.WakeUpListener;
import com.fm.openinstall.OpenInstall;
import app.room.PopupFactory;
import app.room.model.ImNotification;
import java.util.List;
import app.voice.RoomRtcManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * The main screen, opened after sign-in: a bottom tab bar (home, messages, me) over the page of
 * the selected tab. A logged-out state on the event bus (an expired login, logging out) brings the
 * login screen back, which clears the stored login.
 */
public class MainActivity extends BaseActivity {

    public CommonTabLayout mTabLayout;
    /**
     * Tab entries in display order; a tab's index is the page index used by showPage and
     * setCurrentTab.
     */
    public ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    // set while a forced update is on screen
    public boolean forceUpdatePending;
    // the page of each tab, made when the tab is first shown
    public Fragment[] pages = new Fragment[3];
    /**
     * -1 means no page is shown yet, so the first showPage call never matches it and always goes
     * ahead.
     */
    public int currentPage = -1;
    public RoomFloatingView floatingView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        tabs.add(new TabItem(getString(R.string.tab_home), R.drawable.ic_tab_home, R.drawable.ic_tab_home_sel));
        tabs.add(new TabItem(getString(R.string.tab_message), R.drawable.ic_tab_message, R.drawable.ic_tab_message_sel));
        tabs.add(new TabItem(getString(R.string.tab_me), R.drawable.ic_tab_me, R.drawable.ic_tab_me_sel));
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(new MainTabSelectCallback(this));

        addSubscription(EventBus.EventBusHolder.instance.observe(LoginState2.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // an expired login is announced more than once; the first one is acted on
                    if (!state.isLogin && !isFinishing()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task,
                        // clearing this one. finish() ends this activity at once, so isFinishing()
                        // is true for any later logged-out event.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }));

        // every page is made at start, as the Me page loads the user's details that other screens
        // read (AppUtils.settings); Home is shown
        for (int i = pages.length - 1; i >= 0; i--) {
            // Counting down leaves Home shown last: i=2 adds Me, i=1 hides Me and adds Messages,
            // and i=0 hides both and adds Home, leaving currentPage at 0.
            showPage(i);
        }
        initFloatingView();
    }

    @Override
    public void initData() {
        // the gift table (kept in the local database) and the server's app settings
        addSubscription(apiClient.getGifts());
        BaseLoadingObserver<AppInitData> initObserver = new BaseLoadingObserver<AppInitData>() {
            @Override
            public void onNext(AppInitData data) {
                // The init data is kept in the static AppUtils.apiService for other screens to
                // read.
                AppUtils.apiService = data;
            }
        };
        // The getAppInit stream passes through both request wrappers before the observer
        // subscribes; the observer is then handed to addSubscription.
        RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.getAppInit())).subscribe(initObserver);
        addSubscription(initObserver);

        // a newer version of the app is offered
        UpdateCheckSubscriber updateCheck = new UpdateCheckSubscriber(this);
        // The upgrade request is built for the "app/upgrade" path with an empty body, and its
        // result goes to UpdateCheckSubscriber, which is given this activity.
        RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                apiClient.api.fetchAppUpdateInfo(apiClient.buildRequestBody("app/upgrade", "")))).subscribe(updateCheck);
        addSubscription(updateCheck);

        // Settings' "clear chat messages" (TypeParam 1): this account's messages and
        // conversations on the device are deleted
        addSubscription(EventBus.EventBusHolder.instance.observe(TypeParam.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(param -> {
                    if (param.type == 1) {
                        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                    }
                }));

        // the IM sign-in; notices that arrive from the system and activity accounts
        // while the app runs pop up
        LoginHelper.Holder.INSTANCE.login();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(notificationCallback, true);

        // an install link that woke the app up may carry a guild's invitation: it is
        // sent now that the person is signed in
        GuildInviteHandler inviteHandler = GuildInviteHandler.GuildInviteHolder.instance;
        inviteHandler.wakeUpListener = new WakeUpListener(inviteHandler);
        OpenInstall.getWakeUp(getIntent(), inviteHandler.wakeUpListener);
    }

    /**
     * Created as a field initialiser, so initData registers it (true) and onDestroy unregisters it
     * (false) with the very same observer object.
     */
    public final NotificationCallback notificationCallback = new NotificationCallback(this);

    /**
     * A notice from the system (10000) or activity (10001) account pops up with its title and
     * text; OK acts on it as a tap in the notices list does (MessageActionHandler).
     */
    public static class NotificationCallback implements Observer<List<IMMessage>> {
        public final MainActivity activity;

        public NotificationCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                String from = message.getFromAccount();
                // Each message in the batch is tested on its own: only those from the two accounts
                // pop up, one dialog each, and none once the activity is finishing.
                if (("10000".equals(from) || "10001".equals(from)) && !activity.isFinishing()) {
                    ImNotification notice = new ImNotification(message);
                    // The dialog text is the title, a line break, then the content; with no title
                    // it is the content alone. For example, an empty title with content "Hi" gives
                    // "Hi".
                    String text = TextUtils.isEmpty(notice.mTitle) ? notice.mEnContent : notice.mTitle + "\n" + notice.mEnContent;
                    // If both are empty, the message's own content is shown. The confirm action is
                    // a MessageActionHandler made from this callback and the notice.
                    PopupFactory.showConfirmWithCancel(activity, TextUtils.isEmpty(text) ? message.getContent() : text,
                            activity.getString(R.string.qj), new MessageActionHandler(this, notice));
                }
            }
        }
    }

    /** The page of a tab: Home (the room lists), Messages, Me. */
    public Fragment createPage(int position) {
        // Any position other than 0 or 1 gives a Me page; showPage checks the position's range
        // first.
        if (position == 0) {
            return new RoomFragment();
        }
        if (position == 1) {
            return new MessageFragment();
        }
        return new MeFragment();
    }

    /** Shows the page of the tab at position, hiding the one shown before. */
    public void showPage(int position) {
        if (position == currentPage || position < 0 || position >= pages.length) {
            return;
        }
        if (pages[position] == null) {
            // A fragment the FragmentManager restored under this tag after the activity was
            // recreated is reused, rather than a second one being added over it.
            pages[position] = getSupportFragmentManager().findFragmentByTag("page" + position);
        }
        if (pages[position] == null) {
            pages[position] = createPage(position);
            if (pages[position] == null) {
                return;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other added page is hidden in the same transaction, so only one page is visible
        // after the commit.
        for (Fragment page : pages) {
            if (page != null && page != pages[position] && page.isAdded()) {
                transaction.hide(page);
            }
        }
        if (pages[position].isAdded()) {
            transaction.show(pages[position]);
        } else {
            transaction.add(R.id.fl_main_content, pages[position], "page" + position);
        }
        // commitNow applies the transaction before returning, so isAdded() is already true when
        // the next showPage runs, as in the start-up loop that calls it three times in a row.
        transaction.commitNow();
        // a page shown again hears it (onHiddenChanged) and restores its own status bar
        currentPage = position;
    }

    /**
     * The minimised room: a floating cover over the screen while a room keeps playing
     * (FloatViewState true, e.g. "minimise" in the room's close dialog); a tap returns to the
     * room, its close button leaves it.
     */
    public void initFloatingView() {
        floatingView = new RoomFloatingView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.floating_bottom_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.floating_side_margin);
        // over the whole screen (pages and tab bar), above the tab bar
        ((FrameLayout) findViewById(android.R.id.content)).addView(floatingView, params);
        RoomFloatingController controller = RoomFloatingController.RoomControllerHolder.instance;
        floatingView.setOnClickListener(v -> {
            // A tap with no current room (null or empty id) does nothing; otherwise the view is
            // hidden before the room is opened.
            if (RoomRtcManager.currentRoomId != null && !RoomRtcManager.currentRoomId.isEmpty()) {
                // back in the room, the small window goes away
                controller.updateVisibility(false);
                AudioRoomActivity.enterRoom(context, RoomRtcManager.currentRoomId);
            }
        });
        // The shared controller now drives this view. It starts hidden, and each later
        // FloatViewState event on the bus shows or hides it on the main thread.
        controller.view = floatingView;
        controller.updateVisibility(false);
        addSubscription(EventBus.EventBusHolder.instance.observe(FloatViewState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> controller.updateVisibility(state.floatViewShow)));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer registered in initData, so the SDK stops calling back into this
        // finished activity.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(notificationCallback, false);
        RoomFloatingController controller = RoomFloatingController.RoomControllerHolder.instance;
        // The controller is cleared only if it still holds this activity's view; if another
        // MainActivity has since installed its own view, that one is kept.
        if (controller.view == floatingView) {
            controller.view = null;
        }
        super.onDestroy();
    }

    /** Selects the tab at position; a position outside the tabs changes nothing. */
    public void setCurrentTab(int position) {
        // The position must fit the tab list; showPage then checks it again against the pages
        // array.
        if (position >= 0 && position < tabs.size()) {
            mTabLayout.setCurrentTab(position);
            showPage(position);
        }
    }
}
