/*
 * Shows each recharge product as a coin amount and a dollar price. coin is truncated to an int,
 * and a nonzero coinPresent is appended. For example, coin 100.0 with coinPresent 20 gives "100 +
 * 20", and with coinPresent 0 gives "100".
 */
package com.lanredex.club.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.room.model.ProductList;

import java.util.List;

import app.billing2.FormatUtils;

public class RechargeAdapter extends BaseQuickAdapter {

    public RechargeAdapter(List<ProductList.Product> data) {
        super(R.layout.e0, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ProductList.Product product = (ProductList.Product) item;
        // The price goes through FormatUtils.formatNumberString and is prefixed with "$ ".
        helper.setText(R.id.item_tv_coins, product.coinPresent == 0 ? (int) product.coin + "" : (int) product.coin + " + " + product.coinPresent)
                .setText(R.id.item_tv_price, "$ " + FormatUtils.formatNumberString(product.price));
    }
}
