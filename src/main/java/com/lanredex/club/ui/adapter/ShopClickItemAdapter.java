/*
 * Lists the purchase options of one shop item, each showing a price with its renewal period, and
 * marks the checked option.
 */
package com.lanredex.club.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.billing2.AppUtils;
import app.billing2.FormatUtils;
import app.room.model.DecorationShopData;

import java.util.List;
import java.util.Locale;

public class ShopClickItemAdapter extends BaseQuickAdapter<DecorationShopData.DecorationShopItem.DecorationShopEntry, BaseViewHolder> {

    /**
     * Set once in the constructor to whether more than one option was passed in; a null list
     * leaves it false, and later data changes do not update it.
     */
    public boolean multiItem;

    public ShopClickItemAdapter(List<DecorationShopData.DecorationShopItem.DecorationShopEntry> data) {
        super(R.layout.f5, data);
        if (data != null) {
            multiItem = data.size() > 1;
        }
    }

    @Override
    public void convert(final BaseViewHolder holder, DecorationShopData.DecorationShopItem.DecorationShopEntry item) {
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // In a right-to-left locale the format string gets its two arguments swapped, so price and
        // period trade places.
        if (rtl) {
            holder.setText(R.id.tv_price, mContext.getString(R.string.u5, item.renewalTime, FormatUtils.formatInt(item.price)));
        } else {
            holder.setText(R.id.tv_price, mContext.getString(R.string.u5, FormatUtils.formatInt(item.price), item.renewalTime));
        }
        holder.setTextColor(R.id.tv_price, AppUtils.getColor2(item.isChecked ? R.color.e0 : R.color.e5));
        // The checked option changes text colour in every case, but its background highlight
        // appears only when more than one option exists.
        holder.setBackgroundColor(R.id.layout_item, AppUtils.getColor2(item.isChecked && multiItem ? R.color.b3 : R.color.jx));
    }
}
