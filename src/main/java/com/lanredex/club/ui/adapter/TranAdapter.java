/*
 * Shows a list of language rows, each given as a "label#code" string, with a check icon on the row
 * whose code equals selected.
 */
package com.lanredex.club.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.widget.SwitchItemView;

public class TranAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The no-argument constructor passes layout 0 and leaves selected null.
     */
    protected TranAdapter() {
        super(0);
    }

    /** Language code of the checked row ("en", "ar", ...). */
    public String selected;

    /** Rows "Name#code" in R.layout.item_tran, the row whose code is selected checked. */
    public TranAdapter(String selected) {
        super(R.layout.item_tran);
        this.selected = selected;
    }

    @Override
    public void convert(final BaseViewHolder holder, String item) {
        final String s = item;
        final SwitchItemView switchItemView = holder.getView(R.id.swi_item);
        // Only the text before the first '#' is shown; an item without '#' makes indexOf return -1
        // and substring throw.
        final String code = s.substring(0, s.indexOf("#"));
        switchItemView.setText(code);
        // Matching is by suffix: "English#en" is checked when selected is "en", and a null
        // selected is compared as "#null".
        if (s.endsWith("#" + selected)) {
            switchItemView.getImageView().setVisibility(View.VISIBLE);
        } else {
            switchItemView.getImageView().setVisibility(View.GONE);
        }

    }
}
