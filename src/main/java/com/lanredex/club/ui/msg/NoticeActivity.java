/*
 * Shows the P2P notice conversation for one of three fixed account ids passed in the "customerId"
 * extra, and closes at once for any other id. initView loads the newest 100 messages, then loads
 * older pages of 100 when the user drags to the top, while hasMore records whether the last page
 * was full. The messages list is shared with NoticeAdapter, so each change goes into the list
 * before the adapter is notified. While the screen is resumed, the SDK is told that this account
 * is the open chat.
 */
package com.lanredex.club.ui.msg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.NoticeAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

import app.billing2.AndroidUtils;
import app.chat.PullHistoryCallback;
import app.util.ListUtils;

public class NoticeActivity extends app.base.BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;
    @BindView(R.id.tv_right)
    public TextView mTvRight;

    public List<IMMessage> messages;
    public NoticeAdapter adapter;

    /**
     * Starts false and becomes true only after a full page of 100, so upward fetching stays off
     * until a first load comes back full.
     */
    public boolean hasMore;
    public String customerId;

    @Override
    public int getLayoutId() {
        return R.layout.b4;
    }

    @Override
    public void initView() {
        customerId = getIntent().getStringExtra("customerId");
        if ("10000".equals(customerId)) {
            mTvTitle.setText(R.string.u_);
        } else if ("10001".equals(customerId)) {
            mTvTitle.setText(R.string.j1);
        } else if ("10002".equals(customerId)) {
            mTvTitle.setText(R.string.ie);
        } else {
            finish();
            return;
        }
        messages = new ArrayList<>();
        adapter = new NoticeAdapter(messages);
        mRcvList.setLayoutManager(new LinearLayoutManager(context));
        adapter.setEmptyView(View.inflate(context, R.layout.e6, null));
        mRcvList.setAdapter(adapter);
        // 滑到顶部继续时需要加载更多
        adapter.setUpFetchEnable(true);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Fewer than 100 held messages means the first page was short and there is nothing
                // older, so this check refuses too.
                if (messages.size() < 100 || !hasMore) {
                    // 没有更多数据时不再加载
                    return;
                }
                // Anchors on the oldest shown message and asks for up to 100 older ones in
                // ascending order, so they can be put straight in front of the list.
                NIMClient.getService(MsgService.class).queryMessageListEx(messages.get(0), QueryDirectionEnum.QUERY_OLD,
                        100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> imMessages, Throwable throwable) {
                        // The null view check drops results that arrive after the views have been
                        // unbound.
                        if (imMessages == null || mRcvList == null) {
                            return;
                        }
                        // A short page, for example 37 messages, means the oldest stored message
                        // has been reached, so fetching is turned off.
                        if (imMessages.size() != 100) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        // Inserting at 0 and notifying only that range keeps the rows already
                        // shown in place.
                        messages.addAll(0, imMessages);
                        adapter.notifyItemRangeInserted(0, imMessages.size());
                    }
                });
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AndroidUtils.handleIMMessage(context, messages.get(position));
            }
        });
        // An empty P2P message with time 0 is the anchor for the first page of this account's
        // session.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder
                .createEmptyMessage(customerId, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> imMessages, Throwable throwable) {
                        if (imMessages == null || mRcvList == null) {
                            return;
                        }
                        messages.addAll(imMessages);
                        adapter.notifyDataSetChanged();
                        // Scrolls to the last entry, which is the newest message because results
                        // are ascending.
                        mRcvList.scrollToPosition(messages.size() - 1);
                        if (imMessages.size() == 100) {
                            hasMore = true;
                            long time = messages.get(0).getTime();
                            long time1 = ((IMMessage) ListUtils.getFromEnd(messages, 1)).getTime();
                            // 24*60*60*1000 is 86,400,000 ms, one day; when a full page of 100
                            // spans less than that, server history from before the oldest message
                            // is also pulled.
                            if (time1 - time < 24 * 60 * 60 * 1000) {
                                loadHistory(NoticeActivity.this, messages.get(0));
                            }
                        }
                    }
                });
    }

    /**
     * Requests up to 100 messages before the anchor from the server and hands the result to
     * PullHistoryCallback with this screen.
     */
    public static void loadHistory(final NoticeActivity ctx, IMMessage anchor) {
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 100, true)
                .setCallback(new PullHistoryCallback(ctx));
    }

    @OnClick({R.id.tv_right, R.id.iv_back})
    public void onClick(View v) {
        // tv_right is also routed here but falls to default, so only iv_back closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the current-chat account while the screen is paused, and onResume sets it again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(customerId, SessionTypeEnum.P2P);
    }
}
