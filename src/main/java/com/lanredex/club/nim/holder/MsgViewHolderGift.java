/*
 * Renders a gift chat message as an image and shows the coin amount sent or received beside it.
 * bindContentView looks the gift up in the local gift database, first by giftId and then by
 * unionGiftId or giftUrl, copies the stored display name and image onto the attachment, and loads
 * that image. The attachment is kept in a field so that onItemClick can repeat the lookup and
 * publish the gift bean it finds on the app event bus. showPayInfo reads the coin counts from the
 * message's remote extension.
 */
package com.lanredex.club.nim.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.adapter.MsgAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanredex.club.R;
import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.greendao.DaoManager;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.Map;

import attachment.GiftAttachment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.FormatUtils;
import app.billing2.SpanBuilder;

public class MsgViewHolderGift extends MsgViewHolderBase {

    private ImageView baseView;
    /**
     * Set on every bind, and null when the message has no attachment; onItemClick returns early in
     * that case.
     */
    private GiftAttachment mGiftAttachment;

    public MsgViewHolderGift(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        mGiftAttachment = attachment;
        if (attachment == null) {
            return;
        }
        AppGiftBean giftBean = DaoManager.getGift(mGiftAttachment.giftId);
        // The fallback tries unionGiftId first and tries giftUrl only when unionGiftId is empty;
        // if both are empty, giftBean stays null and the sender's embedded URL is loaded as it is.
        if (giftBean == null) {
            if (!TextUtils.isEmpty(mGiftAttachment.unionGiftId)) {
                giftBean = DaoManager.getGiftByUid(mGiftAttachment.unionGiftId);
            } else if (!TextUtils.isEmpty(mGiftAttachment.giftUrl)) {
                giftBean = DaoManager.getGiftByUrl(mGiftAttachment.giftUrl);
            }
        }
        // A local hit overwrites the attachment's name and URL, so the message shows the locally
        // stored display name and image instead of the embedded ones.
        if (giftBean != null) {
            mGiftAttachment.giftName = giftBean.getShowGiftName();
            mGiftAttachment.giftUrl = giftBean.getShowImage();
        }
        // Loads whatever URL the attachment now holds and caches all variants on disk; a failed
        // load shows drawable kx.
        Glide.with(context).load(mGiftAttachment.giftUrl).apply(new RequestOptions().error(R.drawable.kx).diskCacheStrategy(DiskCacheStrategy.ALL)).into(baseView);
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void inflateContentView() {
        baseView = (ImageView) findViewById(R.id.message_item_sticker_image);
        // The width is capped at the same maximum edge that thumbnail holders use.
        baseView.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    public int getContentResId() {
        return R.layout.hv;
    }

    @Override
    public boolean onItemLongClick() {
        return true;
    }


    @Override
    public void showPayInfo() {
        // A null remote extension hides the amount label; otherwise String.valueOf turns a missing
        // count key into the text "null" before it is formatted.
        Map<String, Object> map = message.getRemoteExtension();
        tvPayInfo.setVisibility(View.GONE);
        if (map != null) {
            String recCnt = String.valueOf(map.get("recCnt"));
            String sendCnt = String.valueOf(map.get("sendCnt"));
            findViewById(R.id.tv_gift_user).setVisibility(View.GONE);
            tvPayInfo.setTextColor(AppUtils.getColor(R.color.e0));
            // Incoming messages show recCnt with a plus sign and drawable fc, outgoing ones show
            // sendCnt with a minus sign and drawable e1; for recCnt 300 the label is "+" followed
            // by the formatted 300, then an icon of size 25, centred.
            if (message.getDirect() == MsgDirectionEnum.In) {
                //收到的金币
                SpanBuilder spanBuilder = new SpanBuilder();
                spanBuilder.append("+" + FormatUtils.formatNumberString(recCnt));
                spanBuilder.imageSize = 25;
                spanBuilder.imageCenter = true;
                spanBuilder.appendImage(R.drawable.fc);
                spanBuilder.build();
                tvPayInfo.setText(spanBuilder.result);
                tvPayInfo.setVisibility(View.VISIBLE);
            } else {
                //送出的金币
                SpanBuilder spanBuilder = new SpanBuilder();
                spanBuilder.append("-" + FormatUtils.formatNumberString(sendCnt));
                spanBuilder.imageSize = 25;
                spanBuilder.imageCenter = true;
                spanBuilder.appendImage(R.drawable.e1);
                spanBuilder.build();
                tvPayInfo.setText(spanBuilder.result);
                tvPayInfo.setVisibility(View.VISIBLE);
            }
        } else {
            tvPayInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick() {
        if (mGiftAttachment == null) {
            return;
        }
        // By this point bind has already replaced giftUrl with the local image, so the URL lookup
        // uses that value; unlike bind, it queries by URL whenever unionGiftId is empty.
        AppGiftBean giftBean = DaoManager.getGift(mGiftAttachment.giftId);
        if (giftBean == null) {
            if (!TextUtils.isEmpty(mGiftAttachment.unionGiftId)) {
                giftBean = DaoManager.getInstance().getGiftByUid(mGiftAttachment.unionGiftId);
            } else {
                giftBean = DaoManager.getInstance().getGiftByUrl(mGiftAttachment.giftUrl);
            }
        }
        if (giftBean != null) {
            // Only a resolved bean is published on the shared subject.
            EventBus.EventBusHolder.instance.subject.onNext(giftBean);
        }
    }
}
