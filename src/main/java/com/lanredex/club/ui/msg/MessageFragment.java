package com.lanredex.club.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.RecentAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;

/**
 * The Messages tab: the recent chats of the IM account, newest first, with pull to refresh.
 */
public class MessageFragment extends BaseFragment {
    public SwipeRefreshLayout mSwpView;
    public RecentAdapter adapter;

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
        mSwpView.setOnRefreshListener(this::loadRecentContacts);
    }

    @Override
    public void initData() {
        loadRecentContacts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadRecentContacts();
        }
    }

    /** Reads the recent chats from the IM service and shows them. */
    public void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                mSwpView.setRefreshing(false);
                if (code == ResponseCode.RES_SUCCESS && result != null) {
                    adapter.setNewData(result);
                }
            }
        });
    }
}
