/*
 * Renders notice messages from the remote extension map of each IMMessage, so that map must be
 * non-null. Title and content come from enTitle and enContent. When the device language is
 * Chinese, or enContent is missing, they come from title and content instead. Plain text is
 * wrapped for direction according to the message's lang value. Three optional blocks are shown or
 * hidden by whether their key is present: sender info under dataParams, a decoration preview under
 * decoration, and an activity icon under iconUrl. Setting the visibility in both branches resets
 * recycled cells.
 */
package com.lanredex.club.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.FlashTextView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.image.ImageLoader;

import app.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.billing2.AppUtils;
import app.billing2.FormatUtils;

public class NoticeAdapter extends BaseQuickAdapter {
    public NoticeAdapter(List<IMMessage> data) {
        super(R.layout.el, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        IMMessage imMessage = (IMMessage) item;
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        AppUtils.getGson().toJson(remoteExtension);
        // String.valueOf turns a missing date into the literal "null", which the tv_time line
        // checks for.
        String date = String.valueOf(remoteExtension.get("date"));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
        // tv_top_time shows the message's own timestamp, while tv_time below shows the date
        // carried in the extension.
        helper.setText(R.id.tv_top_time, simpleDateFormat.format(new Date(imMessage.getTime())));
        String topTitle = String.valueOf(remoteExtension.get("enTitle"));
        String topContent = String.valueOf(remoteExtension.get("enContent"));
        boolean isAr = "ar".equals(String.valueOf(remoteExtension.get("lang")));
        String language = LocaleUtils.INSTANCE.getCurrentLocale().getLanguage();
        // A missing enContent becomes the string "null", so that case also falls back to the title
        // and content keys.
        if (language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) || language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) || "null".equals(topContent)) {
            topTitle = String.valueOf(remoteExtension.get("title"));
            topContent = String.valueOf(remoteExtension.get("content"));
        }
        String top_type = String.valueOf(remoteExtension.get("type"));
        if (TextUtils.isEmpty(topTitle)) {
            helper.setText(R.id.tv_title, "");
        } else {
            helper.setText(R.id.tv_title, FormatUtils.wrapForDirection(topTitle, isAr));
        }
        if (TextUtils.isEmpty(topContent)) {
            topContent = "";
        }
        TextView contentTv = helper.getView(R.id.tv_content);

        // Content that contains a closing tag "</" is rendered as HTML. Plain text is wrapped for
        // direction instead.
        if (topContent.contains("</")) {
            contentTv.setText(Html.fromHtml(topContent));
        } else {
            contentTv.setText(FormatUtils.wrapForDirection(topContent, isAr));
        }

        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd HH:mm");
        // A missing date falls back to the current time. Otherwise date is parsed as epoch
        // milliseconds.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(date) || "null".equals(date) ? simpleDateFormat2.format(new Date()) : simpleDateFormat2.format(new Date(Long.parseLong(date))));
        // A type of "0" hides the divider and the detail label. Any other value, including a
        // missing type ("null"), shows them.
        if ("0".equals(top_type)) {
            helper.setVisible(R.id.view_line, false).setVisible(R.id.tv_detail, false);
        } else {
            helper.setVisible(R.id.view_line, true).setVisible(R.id.tv_detail, true);
        }
        if (remoteExtension.containsKey("dataParams")) {
            Map<String, Object> dataPm = (Map) remoteExtension.get("dataParams");
            String headUrl = (String) dataPm.get("headUrl");
            String nickName = (String) dataPm.get("nickName");
            String countryData = (String) dataPm.get("countryData");
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
            }
            String countryName = "";
            // setGone with true makes the block visible. The flag text is always set to an empty
            // string here.
            helper.setGone(R.id.ll_pic_info, true)
                    .setText(R.id.tv_show_name, nickName)
                    .setText(R.id.tv_show_flag, countryName);
            // The avatar is loaded only when headUrl is non-empty. Otherwise the image view is
            // left as it is.
            if (!TextUtils.isEmpty(headUrl)) {
                ImageView ivPic = helper.getView(R.id.iv_show_pic);
                ImageLoader.loadDefault(mContext, headUrl, ivPic);
            }
            dataPm.toString();
        } else {
            helper.setGone(R.id.ll_pic_info, false);
        }
        //小道具
        if (remoteExtension.containsKey("decoration")) {
            Map<String, Object> decorationShopInfo = (Map) remoteExtension.get("decoration");
            // picUrl is the image URL, or the text shown for type 5. svgaUrl decides whether that
            // text flashes, following the same "2" rule as the bag grid.
            String targetName = AppUtils.getString(decorationShopInfo, "targetName");
            String name = AppUtils.getString(decorationShopInfo, "picUrl");
            String goodTtype = AppUtils.getString(decorationShopInfo, "svgaUrl");
            int decorationsType = AppUtils.getInt(decorationShopInfo, "decorationsType");
            helper.setGone(R.id.ll_decoration, true)
                    .setText(R.id.tv_tarname, targetName)
                    .setText(R.id.tv_tarId, "ID:" + String.valueOf(decorationShopInfo.get("targetId")));
            // All three preview views are hidden first, so only the one chosen below is visible,
            // whatever the recycled cell showed. The body text set earlier is also cleared for
            // decoration notices.
            ImageView ivm = helper.getView(R.id.iv_image);
            ivm.setVisibility(View.GONE);
            ImageView iv9 = helper.getView(R.id.iv_image_9png);
            FlashTextView tvIdShow = helper.getView(R.id.tv_id_show);
            iv9.setVisibility(View.GONE);
            tvIdShow.setVisibility(View.GONE);
            helper.setText(R.id.tv_content, "");

            // decorationsType 3 draws a nine-patch, 5 draws text, and any other value loads an
            // image with a placeholder.
            if (decorationsType == 3) {
                iv9.setVisibility(View.VISIBLE);
                ImageLoader.setNinePatchBackground(mContext, name, iv9);
            } else if (decorationsType == 5) {
                tvIdShow.setVisibility(View.VISIBLE);
                tvIdShow.setText(name);
                boolean isFlash = !String.valueOf(2).equals(goodTtype);
                tvIdShow.setFlashingColor(isFlash, R.color.bj);
            } else {
                ivm.setVisibility(View.VISIBLE);
                ImageLoader.loadWithPlaceholder(mContext, name, ivm, R.drawable.pb);
            }

        } else {
            helper.setGone(R.id.ll_decoration, false);
        }
        // The presence of iconUrl shows the activity image and switches the detail label between
        // two strings. Without it the image is set to GONE rather than INVISIBLE.
        if (remoteExtension.containsKey("iconUrl")) {
            helper.setVisible(R.id.iv_pic_act, true)
                    .setText(R.id.tv_detail, R.string.ma);
            String iconUrl = (String) remoteExtension.get("iconUrl");
            ImageView ivAct = helper.getView(R.id.iv_pic_act);
            ImageLoader.loadDefault(mContext, iconUrl, ivAct);
        } else {
            helper.setGone(R.id.iv_pic_act, false)
                    .setText(R.id.tv_detail, R.string.ox);
        }
    }
}
