/*
 * Builds the recent-chat list in initView and fills it through loadRecentContacts. That method
 * queries the IM MsgService and replaces the adapter's data when the result arrives. The list
 * reloads on pull to refresh, on incoming messages, on any TypeParam bus event, when the fragment
 * is shown again and on resume. The two observers registered in initView are unregistered in
 * onDestroyView.
 */
package com.lanredex.club.ui.msg;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.RecentAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.billing2.EventBus;
import app.handler.LoginHelper;
import app.room.model.TypeParam;
import io.reactivex.android.schedulers.AndroidSchedulers;
import usercache.UserInfoCache;
import usercache.UsersListener;

/**
 * The Messages tab: the notices entry, then the recent chats of the IM account, newest first, with
 * name, avatar, last message, time and unread badge; pull to refresh. A chat row opens the chat, a
 * row of a notice account (10000 system, 10001 activities) its notices. The list follows incoming
 * messages, the IM login (TypeParam(0)) and Settings' "clear messages" (TypeParam(1)).
 */
public class MessageFragment extends BaseFragment {
    public SwipeRefreshLayout mSwpView;
    public RecentAdapter adapter;

    /**
     * Any batch of incoming messages reloads the whole recent list, not just the affected rows.
     */
    private final Observer<List<IMMessage>> receiveObserver = messages -> loadRecentContacts();
    /**
     * A change in cached user info only redraws the rows already shown and does not query the IM
     * service again.
     */
    private final UsersListener usersListener = accounts -> {
        // The adapter is null until initView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        View root = getView();
        mSwpView = root.findViewById(R.id.swp_view);
        RecyclerView recycler = root.findViewById(R.id.recycler_recent);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecentAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        // The position indexes the adapter's current data, which is the last successful query
        // result.
        adapter.setOnItemClickListener((BaseQuickAdapter a, View view, int position) ->
                open((RecentContact) adapter.getData().get(position)));
        mSwpView.setOnRefreshListener(this::loadRecentContacts);
        root.findViewById(R.id.rl_notices).setOnClickListener(v ->
                startActivity(new Intent(context, NoticeAllActivity.class)));

        // Registered with true here and unregistered with false in onDestroyView. The two calls
        // must stay paired, or the observer outlives the view.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        UserInfoCache.Holder.dispatcher.registerListener(usersListener, true);
        // Events are moved to the main thread because the handler ends in a list reload and may
        // clear the message database.
        addSubscription(EventBus.EventBusHolder.instance.observe(TypeParam.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(param -> {
                    // Only type 1 clears the database first, so the reload that follows returns an
                    // empty list. Every other type, such as the login's 0, just reloads.
                    if (((TypeParam) param).type == 1) {
                        // Settings' "clear messages": the device's messages and chats go
                        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                    }
                    loadRecentContacts();
                }));
    }

    @Override
    public void initData() {
        // If the IM client is not logged in, a login is started, but the query below still runs at
        // once and may come back empty until the login's event reloads the list.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LoginHelper.Holder.INSTANCE.login(); // the list comes with the login's TypeParam(0)
        }
        loadRecentContacts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadRecentContacts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before initView, when the adapter is null, and while the fragment is hidden.
        // onHiddenChanged reloads the list when the fragment is shown again.
        if (adapter != null && !isHidden()) {
            loadRecentContacts(); // back from a chat: its messages are read now
        }
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        UserInfoCache.Holder.dispatcher.registerListener(usersListener, false);
        super.onDestroyView();
    }

    /** A chat opens the chat; a notice account opens its notices. */
    private void open(RecentContact contact) {
        String id = contact.getContactId();
        // Three ids (10000, 10001 and 10002) open NoticeActivity with the id as "customerId". Any
        // other id opens a chat.
        if ("10000".equals(id) || "10001".equals(id) || "10002".equals(id)) {
            Intent intent = new Intent(context, NoticeActivity.class);
            intent.putExtra("customerId", id);
            startActivity(intent);
        } else {
            ChatActivity.start(context, id);
        }
    }

    /** Reads the recent chats from the IM service and shows them. */
    public void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // The callback is asynchronous, so it returns early if it arrives before the views
                // exist.
                if (mSwpView == null) {
                    return;
                }
                // The refresh spinner stops on every result, failures included, so it never stays
                // spinning.
                mSwpView.setRefreshing(false);
                // A failed or null result keeps the list that is already shown.
                if (code == ResponseCode.RES_SUCCESS && result != null) {
                    adapter.setNewData(result);
                }
            }
        });
    }
}
