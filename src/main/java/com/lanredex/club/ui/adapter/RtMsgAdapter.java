/*
 * Renders the room's chat feed, binding ImMessage items to one of six layouts by item type and
 * pulling every displayed value out of the message's msgBody map. convert first derives a
 * nickname, avatar, member type and level from the map, builds type-specific content and an
 * optional tappable mention span, then fills whichever common views the chosen layout contains.
 * Tapping a mention opens a user info popup for the mentioned id in the current room, while
 * avatar, send-hi and game taps go to the adapter's child click listener.
 */
package com.lanredex.club.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomUserInfoPopView;
import com.lanredex.club.widget.CircleImageView;
import com.lanredex.club.widget.MultipleLevelView;

import app.room.model.ImMessage;
import app.room.model.UserLevel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.lxj.xpopup.core.PopupInfo;

import app.voice.RoomRtcManager;

import app.billing2.AppUtils;
import app.billing2.SpanBuilder;
import app.billing2.FormatUtils;

import app.image.ImageLoader;

import app.text.AitSpan;
import app.text.ClickSpans;
import app.text.LinkMovement;

public class RtMsgAdapter extends BaseMultiItemQuickAdapter<ImMessage, BaseViewHolder> {

    /**
     * Shared handler for every mention span built in convert; each tap creates a fresh popup for
     * the tapped user id in RoomRtcManager.currentRoomId, with refresh and close callbacks that do
     * nothing.
     */
    public ClickSpans.OnSpanClickListener clickListener = new ClickSpans.OnSpanClickListener() {
        @Override
        public void onClick(View v, String userId) {
            PopupInfo config = new PopupInfo();
            RoomUserInfoPopView view = new RoomUserInfoPopView(v.getContext(), userId, RoomRtcManager.currentRoomId);
            view.actionListener = new RoomUserInfoPopView.OnPopActionListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onClose() {

                }
            };
            view.popupInfo = config;
            view.show();
        }
    };

    public RtMsgAdapter(List<ImMessage> data) {
        super(data);
        // item types: 0 text, 1 command notice, 2 gift, 3 colored text, 4 hint, 5 game remind
        addItemType(0, R.layout.f0);
        addItemType(1, R.layout.f0);
        addItemType(3, R.layout.f1);
        addItemType(2, R.layout.ez);
        addItemType(4, R.layout.ex);
        addItemType(5, R.layout.ey);
    }

    @Override
    public void convert(BaseViewHolder helper, ImMessage item) {

        // These defaults reach the shared binding below whenever the msg block or a type branch
        // leaves them unset: empty name and text, no level badge and no member badge.
        CharSequence content = "";
        SpannableString aitSpan = null;
        Map<String, Object> msg = item.msgBody;
        boolean sendAnonymous = AppUtils.getBoolean(msg, "sendAnonymity");
        boolean targetAnonymity = AppUtils.getBoolean(item.msgBody, "targetAnonymity");
        String nickName = "";
        String avtar = "";
        int memberType = 0;
        UserLevel level = null;
        TextView txtContent = (TextView) helper.getView(R.id.tv_content);
        if (msg != null) {
            nickName = AppUtils.getString(msg, "nickName");
            // An anonymous sender's name becomes string pr; further down the avatar is replaced by
            // a fixed drawable and the member badge is hidden.
            if (sendAnonymous) {
                nickName = AppUtils.getStringRes(R.string.pr);
            }
            avtar = AppUtils.getString(msg, "photo");
            String customerId = AppUtils.getString(msg, "customerId");
            memberType = AppUtils.getInt(msg, "memberType");
            // Names over 10 characters keep their first 8 plus "...", so a 12-character name shows
            // as 11 characters, while a name of exactly 10 stays whole.
            if (!TextUtils.isEmpty(nickName) && nickName.length() > 10) {
                nickName = nickName.substring(0, 8) + "...";
            }
            if (helper.getItemViewType() == 1) {
                // Command codes 6 and 8 share one message; unknown codes show the generic sj text
                // with the raw code appended, so commandType 9 ends in "  type 9".
                int commandType = msg.containsKey("commandType") ? (Integer) msg.get("commandType") : 0;


                switch (commandType) {
                    case 1:
                        content = mContext.getString(R.string.si);
                        break;
                    case 2:
                        content = mContext.getString(R.string.sh);
                        break;
                    case 3:
                        content = mContext.getString(R.string.sg);
                        break;
                    case 6:
                        content = mContext.getString(R.string.su);
                        break;
                    case 8:
                        content = mContext.getString(R.string.su);
                        break;
                    case 7:
                        content = mContext.getString(R.string.sy);
                        break;
                    default:
                        content = mContext.getString(R.string.sj) + "  type " + commandType;
                        break;

                }

            } else if (helper.getItemViewType() == 4) {
                // Only simple_msg_type 0 and 1 set content; any other value leaves the text empty
                // and the send-hi button as the recycled row left it.
                int msgType = AppUtils.getInt(msg, "simple_msg_type");
                if (msgType == 0) {
                    // The rtl flag comes from the default locale's layout direction and is passed
                    // with the greeting to wrapForDirection.
                    boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
                    content = FormatUtils.wrapForDirection(mContext.getString(R.string.nn, nickName), rtl);
                    // The send-hi button is shown only when the message came from another
                    // user.
                    helper.setGone(R.id.iv_send_hi, !AppUtils.accessId.equals(customerId))
                            .addOnClickListener(R.id.iv_send_hi);
                } else if (msgType == 1) {
                    content = FormatUtils.wrapForLocale(nickName + " " + mContext.getString(R.string.lr, ""));
                    helper.setGone(R.id.iv_send_hi, false);
                }
            } else if (helper.getItemViewType() == 0) {
                int textType = AppUtils.getInt(msg, "text_type");
                // text_type 1 swaps the sender's text for the fixed string ve.
                content = textType == 1 ? mContext.getString(R.string.ve) : AppUtils.getString(msg, "text");
                String aitNickname = AppUtils.getString(msg, "ait_nickname");
                String aitId = AppUtils.getString(msg, "ait_id");
                // A mention needs both ait_nickname and ait_id; it is truncated like the sender
                // name and becomes a span whose taps go to clickListener.
                if (!TextUtils.isEmpty(aitNickname) && !TextUtils.isEmpty(aitId)) {
                    if (aitNickname.length() > 10) {
                        aitNickname = aitNickname.substring(0, 8) + "...";
                    }
                    aitSpan = AitSpan.create(mContext, FormatUtils.wrapForLocale("@" + aitNickname), aitId, clickListener);
                }

                String bgUrl = AppUtils.getString(msg, "msgBubble");
                // Without a bubble URL the background is reset to color j3, which also clears a
                // bubble left on a recycled row.
                if (TextUtils.isEmpty(bgUrl)) {
                    txtContent.setBackgroundResource(R.color.j3);
                } else {
                    ImageLoader.setNinePatchBackground(mContext, bgUrl, txtContent);
                }
            } else if (helper.getItemViewType() == 2) {
                String giftId = AppUtils.getString(msg, "giftId");
                String picUrl = AppUtils.getString(msg, "giftPic");
                String giftName = AppUtils.getString(msg, "giftName");
                String targetName = AppUtils.getString(msg, "targetName");
                String targetId = AppUtils.getString(msg, "targetId");
                // Gift messages carry no content text of their own; only the mention, count and
                // picture are shown.
                if (targetAnonymity) {
                    targetName = AppUtils.getStringRes(R.string.pr);
                    content = FormatUtils.wrapForLocale(" @" + targetName);
                    targetId = "";
                }

                int giftNum = AppUtils.getInt(msg, "giftNum");

                if (!TextUtils.isEmpty(targetName) && !TextUtils.isEmpty(targetId)) {
                    if (targetName.length() > 10) {
                        targetName = targetName.substring(0, 8) + "...";
                    }
                    aitSpan = AitSpan.create(mContext, FormatUtils.wrapForLocale(" @" + targetName), targetId, clickListener);
                }

                // giftNum is shown with an x prefix, so 3 becomes "x3".
                helper.setText(R.id.tv_gift_num, "x" + giftNum);
                ImageView ivGiftPic = (ImageView) helper.getView(R.id.iv_gift_img);
                ImageLoader.loadDefault(mContext, picUrl, ivGiftPic);

            } else if (helper.getItemViewType() == 3) {
                content = AppUtils.getString(msg, "text");
                int textColor = AppUtils.getInt(msg, "textColor");
                // A textColor of -1 falls back to color e2; setting the color in both branches
                // keeps a recycled row from showing the previous message's color.
                if (textColor != -1) {
                    txtContent.setTextColor(textColor);
                } else {
                    txtContent.setTextColor(AppUtils.getColor2(R.color.e2));
                }
            } else if (helper.getItemViewType() == 5) {

                // String m1 filled with the sender name is followed by the formatted multiple,
                // string m2, drawable dz and string m3; content is taken from builder.result only
                // after build() has run.
                String pre = mContext.getString(R.string.m1, nickName);
                String key = AppUtils.getString(msg, "multiple");
                SpanBuilder builder = new SpanBuilder();
                builder.append(pre);
                builder.append(FormatUtils.formatInt(key));
                builder.color = AppUtils.getColor2(R.color.e0);
                builder.append(mContext.getString(R.string.m2));
                builder.color = AppUtils.getColor2(R.color.e0);
                builder.appendDrawable(R.drawable.dz);
                builder.append(mContext.getString(R.string.m3));
                builder.build();
                content = builder.result;

                helper.addOnClickListener(R.id.sp_to_game);
            }

            // levelInfo arrives as a generic object inside the map, so it is serialised back to
            // JSON with Gson and parsed into a UserLevel; a missing value leaves level null and
            // hides the badge below.
            Object o = msg.get("levelInfo");
            if (o != null) {
                String js = AppUtils.getGson().toJson(o);
                if (!TextUtils.isEmpty(js)) {
                    level = AppUtils.getGson().fromJson(js, UserLevel.class);
                }
            }
        }


        // Each view is null-checked because each item type's layout holds only some of these
        // views.
        TextView tvNickname = (TextView) helper.getView(R.id.tv_nickname);
        if (tvNickname != null) {
            tvNickname.setText(nickName);
        }

        if (txtContent != null) {
            // With a mention, the span comes first and the content is appended after it; the
            // shared LinkMovement instance is created once and set as movement method so taps on
            // the span reach clickListener.
            if (aitSpan != null) {
                txtContent.setText(aitSpan);
                txtContent.append(content);
                if (null == LinkMovement.instance) {
                    LinkMovement.instance = new LinkMovement();
                }
                txtContent.setMovementMethod(LinkMovement.instance);
            } else {
                txtContent.setText(content);
            }
        }

        MultipleLevelView levelView = (MultipleLevelView) helper.getView(R.id.level_view);
        if (levelView != null) {
            if (level != null) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setLevelImg(level);
            } else {
                levelView.setVisibility(View.GONE);
            }
        }


        CircleImageView civPhoto = (CircleImageView) helper.getView(R.id.civ_photo);
        if (civPhoto != null) {
            // The avatar click is registered only for layouts that contain civ_photo.
            helper.addOnClickListener(R.id.civ_photo);
            if (sendAnonymous) {
                civPhoto.setImageResource(R.drawable.gq);
            } else {
                civPhoto.setImageUrl(avtar);
            }
        }

        ImageView ivType = (ImageView) helper.getView(R.id.iv_type);
        if (ivType != null) {
            // Member types other than 1 to 3 hide the badge.
            if ((memberType != 0) && !sendAnonymous) {
                if (memberType == 1) {
                    ivType.setVisibility(View.VISIBLE);
                    ivType.setImageResource(R.drawable.hb);
                } else if (memberType == 2) {
                    ivType.setVisibility(View.VISIBLE);
                    ivType.setImageResource(R.drawable.i5);
                } else if (memberType == 3) {
                    ivType.setVisibility(View.VISIBLE);
                    ivType.setImageResource(R.drawable.hc);
                } else {
                    ivType.setVisibility(View.GONE);
                }
            } else {
                ivType.setVisibility(View.GONE);
            }
        }


    }
}
