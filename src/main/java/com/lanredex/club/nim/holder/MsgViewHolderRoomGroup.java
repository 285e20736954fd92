/*
 * Shows a guild invitation card and lets the receiver accept or refuse it through the server.
 * bindContentView fills the card from the attachment's guildInfo JSON and picks which controls to
 * show from the message direction and the "dealMsg" flag in the message's local extension. The
 * agree and refuse buttons call dealMSG, which posts the choice to "guildInvite/invite"; on
 * success it stores the choice in the local extension, saves the message through the IM message
 * service and rebinds, so the buttons give way to a result line. The copy row puts the guild
 * management URL on the clipboard.
 */
package com.lanredex.club.nim.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.MsgAdapter;

import com.alibaba.fastjson.JSONObject;
import com.lanredex.club.R;
import com.lanredex.club.widget.ShapeButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import app.util.ToastUtil;

import app.room.model.ApiException;
import app.room.model.ErrorResult2;

import app.room.PopupFactory;
import app.room.SingleMapBuilder;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;

import app.image.ImageLoader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import attachment.GuildInviteAttachment;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.billing2.AppUtils;
import app.billing2.FormatUtils;

public class MsgViewHolderRoomGroup extends MsgViewHolderBase {
    private ImageView mImageView;
    private TextView mTvGhName;
    private TextView mTvGhId;
    private TextView mTvGhTips;
    private TextView mTvUrl;
    private TextView mTvDelRes;
    private ShapeButton mBtnRefuse;
    private ShapeButton mBtnAgree;
    private RelativeLayout mRlCopy;
    /**
     * Kept from the last bind, both for the URL text and for copyClick.
     */
    private String mGuildMangeUrl;

    /**
     * Starts empty and is replaced each time a GuildInviteAttachment is bound; dealMSG sends
     * whatever value it holds.
     */
    private String mInviteId = "";

    public MsgViewHolderRoomGroup(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof GuildInviteAttachment) {
            GuildInviteAttachment inviteAttachment = (GuildInviteAttachment) attachment;
            mInviteId = inviteAttachment.inviteId;
            JSONObject jsonObject = inviteAttachment.guildInfo;
            mGuildMangeUrl = inviteAttachment.guildManageUrl;
            // With no guildInfo nothing on the card is updated, not even the buttons, so they keep
            // the visibility from the layout or from an earlier bind.
            if (jsonObject != null) {
                String customerName = jsonObject.getString("customerName");
                String guildNo = jsonObject.getString("guildNo");
                String name = jsonObject.getString("name");
                String coverUrl = jsonObject.getString("coverUrl");
                // Each field is written only when its value is present, so a missing value leaves
                // the view's earlier text in place.
                if (!TextUtils.isEmpty(coverUrl)) {
                    ImageLoader.loadThumbnail(context, coverUrl, mImageView);
                }
                if (!TextUtils.isEmpty(guildNo)) {
                    mTvGhId.setText(context.getString(R.string.mu, guildNo));
                }
                if (!TextUtils.isEmpty(guildNo)) {
                    mTvGhTips.setText(context.getString(R.string.nh, customerName));
                }
                if (!TextUtils.isEmpty(name)) {
                    mTvGhName.setText(name);
                }
                // The management URL text is wrapped for layout direction, with RTL chosen when
                // the default locale is right-to-left.
                mTvUrl.setText(FormatUtils.wrapForDirection(context.getString(R.string.se, mGuildMangeUrl), TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL));
                Map<String, Object> localExtension = message.getLocalExtension();
                // There are four visibility states: outgoing messages hide all controls; incoming
                // ones without dealMsg show agree and refuse; dealMsg true shows result s8 in
                // colour e0 with the copy row; dealMsg false shows s9 in colour im without it.
                if (message.getDirect() == MsgDirectionEnum.Out) {
                    mBtnRefuse.setVisibility(View.GONE);
                    mBtnAgree.setVisibility(View.GONE);
                    mRlCopy.setVisibility(View.GONE);
                    mTvDelRes.setVisibility(View.GONE);
                } else {
                    if (localExtension == null || !localExtension.containsKey("dealMsg")) {
                        mBtnRefuse.setVisibility(View.VISIBLE);
                        mBtnAgree.setVisibility(View.VISIBLE);
                        mRlCopy.setVisibility(View.GONE);
                        mTvDelRes.setVisibility(View.GONE);
                    } else {
                        // The stored value is unboxed as a Boolean, so the flag must hold one;
                        // dealMSG always stores a boolean.
                        boolean dealMsg = (Boolean) localExtension.get("dealMsg");
                        mBtnRefuse.setVisibility(View.GONE);
                        mBtnAgree.setVisibility(View.GONE);
                        mTvDelRes.setVisibility(View.VISIBLE);
                        if (dealMsg) {
                            mRlCopy.setVisibility(View.VISIBLE);
                            mTvDelRes.setText(R.string.s8);
                            mTvDelRes.setTextColor(AppUtils.getColor(R.color.e0));
                        } else {
                            mRlCopy.setVisibility(View.GONE);
                            mTvDelRes.setText(R.string.s9);
                            mTvDelRes.setTextColor(AppUtils.getColor(R.color.im));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void inflateContentView() {
        LinearLayout llContainer = view.findViewById(R.id.ll_container);
        ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
        // The card is 70% of the screen width, so a 1080 px screen gives 756 px.
        layoutParams.width = (int) (AppUtils.getScreenWidth() * 0.7f);
        llContainer.setLayoutParams(layoutParams);

        mImageView = view.findViewById(R.id.iv_pic);
        mTvGhName = view.findViewById(R.id.tv_gh_name);
        mTvGhId = view.findViewById(R.id.tv_gh_id);
        mTvGhTips = view.findViewById(R.id.tv_gh_tips);
        mBtnRefuse = view.findViewById(R.id.btn_refuse);
        mBtnAgree = view.findViewById(R.id.btn_agree);
        mRlCopy = view.findViewById(R.id.rl_cp_container);
        mTvUrl = view.findViewById(R.id.tv_url);
        mTvDelRes = view.findViewById(R.id.tv_del_res);

        mBtnRefuse.setOnClickListener(this::refuseClick);
        mBtnAgree.setOnClickListener(this::agreeClick);
        mRlCopy.setOnClickListener(this::copyClick);
    }

    @Override
    public int getContentResId() {
        return R.layout.hp;
    }

    private void dealMSG(boolean agree) {
        ApiClient BuoyApiClient = ApiClient.getInstance();
        // The request carries guildInviteId plus operateAction, which is true to accept and false
        // to refuse; it is serialised with Gson and wrapped as a post body for
        // "guildInvite/invite".
        HashMap<String, Object> request = SingleMapBuilder.buildTwoEntryMap(BuoyApiClient, "guildInviteId", mInviteId);
        request.put("operateAction", agree);
        // The call passes through both request wrappers before the loading observer subscribes.
        RequestWrapperL.wrapWithHandlerL(
                RequestWrapperH.wrapWithHandlerH(BuoyApiClient.api.postGuildInvite(BuoyApiClient.buildPostBody("guildInvite/invite", AppUtils.getGson().toJson(request)))))
                .subscribe(new BaseLoadingObserver<ErrorResult2>() {
            @Override
            public void onError(ApiException ex) {
                super.onError(ex);
                // After the base observer's handling, a failure shows its display message in a
                // confirm popup, and the buttons stay as they were.
                PopupFactory.showSimpleConfirm(context, ex.getDisplayMessage());
            }

            @Override
            public void onNext(ErrorResult2 response) {
                // A null response is ignored and leaves the buttons in place.
                if (response == null)
                    return;
                int errorCode = response.errorCode;
                if (errorCode == 0) {
                    // An existing local extension is updated in place so that its other keys
                    // survive; a new map is created only when there is none.
                    Map<String, Object> localExtension = message.getLocalExtension();
                    if (localExtension == null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("dealMsg", agree);
                        message.setLocalExtension(map);
                    } else {
                        localExtension.put("dealMsg", agree);
                        message.setLocalExtension(localExtension);
                    }
                    // Saving the message keeps the flag across reloads, and rebinding straight
                    // away switches the card to its result state.
                    NIMClient.getService(MsgService.class).updateIMMessage(message);
                    bindContentView();
                } else {
                    // A non-zero error code shows the server message only when that message is
                    // non-empty; otherwise nothing changes.
                    if (!TextUtils.isEmpty(response.errorMsg)) {
                        PopupFactory.showSimpleConfirm(context, response.errorMsg);
                    }
                }
            }
        });
    }

    private void refuseClick(View v) {
        dealMSG(false);
    }

    private void agreeClick(View v) {
        dealMSG(true);
    }

    private void copyClick(View view) {
        // Concatenating with an empty string turns a null URL into the text "null" instead of
        // throwing.
        String copyContent = mGuildMangeUrl + "";
        ClipboardManager clipboardManager = (ClipboardManager) AppUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("funs_copy", copyContent);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showToast(R.string.mi);
    }
}
