package com.lanredex.club.ui.msg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.billing2.ErrorLogger;

public class NoticeAllActivity extends app.base.BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_sys_msg)
    public TextView mTvSysMsg;
    @BindView(R.id.tv_sys_msg_time)
    public TextView mTvSysMsgTime;
    @BindView(R.id.tv_sys_msg_unread)
    public TextView mTvSysMsgUnread;
    @BindView(R.id.tv_act_msg)
    public TextView mTvActMsg;
    @BindView(R.id.tv_act_msg_time)
    public TextView mTvActMsgTime;
    @BindView(R.id.tv_act_msg_unread)
    public TextView mTvActMsgUnread;

    @Override
    public int getLayoutId() {
        return R.layout.b3;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.qi);

        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            RecentContact sysMsg = NIMClient.getService(MsgService.class).queryRecentContact("10000", SessionTypeEnum.P2P);
            RecentContact actMsg = NIMClient.getService(MsgService.class).queryRecentContact("10001", SessionTypeEnum.P2P);
            if (sysMsg != null) {
                int unreadNum = sysMsg.getUnreadCount();

                if (unreadNum > 0) {
                    mTvSysMsgUnread.setVisibility(View.VISIBLE);
                    mTvSysMsgUnread.setText(String.valueOf(unreadNum));
                }
            }
            if (actMsg != null) {
                int unreadNum = actMsg.getUnreadCount();

                if (unreadNum > 0) {
                    mTvActMsgUnread.setVisibility(View.VISIBLE);
                    mTvActMsgUnread.setText(String.valueOf(unreadNum));
                }
            }
            IMMessage sysMessage = NIMClient.getService(MsgService.class).queryLastMessage("10000", SessionTypeEnum.P2P);
            IMMessage actMessage = NIMClient.getService(MsgService.class).queryLastMessage("10001", SessionTypeEnum.P2P);
            if (sysMessage != null) {
                String content = getMessageText(sysMessage);
                if (!TextUtils.isEmpty(content)) {
                    mTvSysMsg.setText(content);
                }
                long time = sysMessage.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
                Date date = new Date(time);
                String dateTime = dateFormat.format(date);
                mTvSysMsgTime.setText(dateTime);
            }
            if (actMessage != null) {
                String content = getMessageText(actMessage);
                if (!TextUtils.isEmpty(content)) {
                    mTvActMsg.setText(content);
                }
                long time = actMessage.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
                Date date = new Date(time);
                String dateTime = dateFormat.format(date);
                mTvActMsgTime.setText(dateTime);
            }
        } else {
            ErrorLogger.Holder.INSTANCE.report();
        }

    }

    public final String getMessageText(IMMessage imMessage) {
        String content = "";
        Map<String, Object> map = imMessage.getRemoteExtension();

        String enTitle = String.valueOf(map.get("enTitle"));
        Locale locale = LocaleUtils.INSTANCE.getCurrentLocale();
        String language = locale.getLanguage();
        if (language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
                || language.equals(Locale.TRADITIONAL_CHINESE.getLanguage())
                || "null".equals(enTitle)) {
            content = String.valueOf(map.get("title"));
        } else {
            content = enTitle;
        }
        return content;
    }

    @OnClick({R.id.iv_back, R.id.rl_sys_notice, R.id.rl_act_notice})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_sys_notice:
                Intent intent1 = new Intent(context, NoticeActivity.class);
                intent1.putExtra("customerId", "10000");
                startActivity(intent1);
                mTvSysMsgUnread.setVisibility(View.GONE);

                break;
            case R.id.rl_act_notice:
                Intent intent2 = new Intent(context, NoticeActivity.class);
                intent2.putExtra("customerId", "10001");
                startActivity(intent2);
                mTvActMsgUnread.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

}
