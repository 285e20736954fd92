/*
 * Shows a country picker list in which each entry is either a country row with name and flag emoji
 * or a section heading, chosen by its view type.
 */
package com.lanredex.club.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.room.model.CountryEntry;

import java.util.List;

public class SelectCountryAdapter extends BaseMultiItemQuickAdapter<CountryEntry, BaseViewHolder> {

    public SelectCountryAdapter(List<CountryEntry> data) {
        super(data);
        // Type 0 is the country row and type 1 the heading row.
        addItemType(0, R.layout.f3);
        addItemType(1, R.layout.f4);
    }

    @Override
    public void convert(BaseViewHolder helper, CountryEntry item) {
        switch (helper.getItemViewType()){
            // country item
            case 0:
                helper.setText(R.id.tv_country,item.country)
                        .setText(R.id.iv_country_flag,item.nationalFlagEmoji);
                break;
            // section title
            case 1:
                // Heading rows reuse the country field as their title text.
                helper.setText(R.id.tv_title,item.country);
                break;
                default:break;
        }
    }
}
