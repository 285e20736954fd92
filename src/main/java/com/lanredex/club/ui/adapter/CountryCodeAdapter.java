/*
 * Adapter for country dialing codes. Item types 0 and 1 map to two layouts chosen by each
 * CountryItem's type, and both show the country name and the code with a "+" prefix, so 44 is
 * shown as "+44".
 */
package com.lanredex.club.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.room.model.CountryItem;

import java.util.List;

/**
 * 描述：国家代码
 */
public class CountryCodeAdapter extends BaseMultiItemQuickAdapter<CountryItem, BaseViewHolder> {


    public CountryCodeAdapter(List<CountryItem> data) {
        super(data);
        addItemType(0, R.layout.e1);
        addItemType(1, R.layout.e2);

    }
    @Override
    public void convert(BaseViewHolder helper, CountryItem item) {
        CountryItem bean= (CountryItem) item;
        helper.setText(R.id.tv_country_code,"+" + bean.countryPhoneCode)
                .setText(R.id.tv_country,bean.country);
    }
}
