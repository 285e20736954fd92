/*
 * Shows recent message contacts in a bottom sheet and acts on a tapped contact in one of two modes
 * fixed at construction. With directChat set, a tap opens a half-screen notice or P2P chat
 * activity and closes the sheet; otherwise it sends the current voice room to that contact as a
 * custom NIM message. onCreate wires up the list, adapter, click handler and empty view. Then,
 * only while the NIM client is logged in, it queries recent contacts and hands the result to a
 * RecentContactsCallback that receives this popup. RECENT_ORDER is a public comparator for
 * ordering RecentContact entries.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.RecentAdapter;
import com.lanredex.club.ui.msg.ChatHalfActivity;
import com.lanredex.club.ui.msg.NoticeHalfActivity;
import com.lxj.xpopup.core.BottomPopupView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.room.model.RoomEnterResult;

import app.room.RecentContactCallback;
import app.room.RecentContactsCallback;
import app.room.PopupFactory;
import app.room.RecyclerLayoutHelper;

import app.voice.RoomRtcManager;

import app.billing2.AppUtils;

import attachment.RoomAttachment;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 房间分享
 */
public class RoomSharePopView extends BottomPopupView {
    public RecentAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<RecentContact> contacts;
    /**
     * When either contact id has 5 characters, the shorter id sorts first and every other case
     * returns 1; for example "10000" against "123456" gives 5-6<0, so -1. Otherwise entries
     * compare by tag masked with 0x99, larger first, then by time, newer first: masked tags 1 and
     * 0 give weight 1, so -1 and the first entry leads.
     */
    public static Comparator<RecentContact> RECENT_ORDER = (o1, o2) -> {
        boolean firstOrder = o1.getContactId().length() != 5 && o2.getContactId().length() != 5;
        if (!firstOrder) {
            if (o1.getContactId().length() - o2.getContactId().length() < 0) return -1;
        } else {
            long weight = (o1.getTag() & 0x99L) - (o2.getTag() & 0x99L);
            if (weight != 0) {
                return weight > 0 ? -1 : 1;
            } else {
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
        return 1;
    };

    /**
     * Set once by the constructor; in onCreate it picks the click behaviour, blanks the empty-list
     * tip and swaps the title.
     */
    public boolean directChat = false;

    public RoomSharePopView(Context context, boolean directChat) {
        super(context);
        this.directChat = directChat;
    }

    @Override
    public void onCreate() {
        recyclerView = findViewById(R.id.rcv_list);
        TextView tv_title = findViewById(R.id.tv_title);
        contacts = RecyclerLayoutHelper.setupLayoutManager(recyclerView, new LinearLayoutManager(getContext()));
        adapter = new RecentAdapter(contacts);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Ids "10000" and "10002" go to the notice screen with isTran set; any other id opens
            // a P2P half chat keyed by targetId, and the sheet closes in every case.
            if (directChat) {
                String uid = contacts.get(i).getContactId();
                if ("10000".equals(uid)) {
                    Intent intent = new Intent(getContext(), NoticeHalfActivity.class);
                    intent.putExtra("customerId", uid);
                    intent.putExtra("isTran", true);
                    getContext().startActivity(intent);
                } else if ("10002".equals(uid)) {
                    Intent intent = new Intent(getContext(), NoticeHalfActivity.class);
                    intent.putExtra("customerId", uid);
                    intent.putExtra("isTran", true);
                    getContext().startActivity(intent);
                } else {
                    Context context = getContext();
                    Intent intent = new Intent(context, ChatHalfActivity.class);
                    intent.putExtra("targetId", uid);
                    intent.putExtra("sessionType", SessionTypeEnum.P2P);
                    context.startActivity(intent);
                }
                dismiss();
            } else {
                RecentContact contact = contacts.get(i);
                // Sharing needs the room held by the RTC manager; with no room info the tap does
                // nothing and the sheet stays open.
                RoomEnterResult roomInfo = RoomRtcManager.Holder.instance.roomInfo;
                if (roomInfo != null) {
                    String iconFlag = "";
                    if (roomInfo.queryCountryDto != null) {
                        iconFlag = roomInfo.queryCountryDto.nationalFlagEmoji;
                    }
                    String decName = "", decUrl = "";
                    // The decoration url is taken only together with a non-empty decoration name,
                    // so both stay empty otherwise.
                    if (roomInfo.roomFancy != null && !TextUtils.isEmpty(roomInfo.roomFancy.decorationName)) {
                        decName = roomInfo.roomFancy.decorationName;
                        decUrl = roomInfo.roomFancy.decorationUrl;
                    }
                    RoomAttachment attachment = new RoomAttachment(roomInfo.roomName, roomInfo.roomNo, roomInfo.coverUrl, "", iconFlag, decName, decUrl);
                    // The message text is empty and the room card travels in the attachment. The
                    // send result goes to a RecentContactCallback given this popup, the contact
                    // and its position, while the confirm dialog appears at once without waiting
                    // for it.
                    final IMMessage message = MessageBuilder.createCustomMessage(contact.getContactId(), SessionTypeEnum.P2P, "", attachment);
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RecentContactCallback(RoomSharePopView.this, contact, i));
                    PopupFactory.showSimpleConfirm(getContext(), AppUtils.getStringRes(R.string.u3));
                }
            }

        });
        View emptyView = View.inflate(getContext(), R.layout.e6, null);
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        tvTip.setText(R.string.q4);
        if (directChat) {
            tvTip.setText("");
            tv_title.setText(R.string.p1);
        }
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // 获取最近联系人列表
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsCallback(this));
        }
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.da;
    }
}
