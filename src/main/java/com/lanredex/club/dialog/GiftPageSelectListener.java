/*
 * Reloads the free gifts through the builder each time the banner selects its first page, position
 * 0; other pages trigger nothing.
 */
package com.lanredex.club.dialog;

import androidx.viewpager.widget.ViewPager;

public class GiftPageSelectListener extends ViewPager.SimpleOnPageChangeListener {
    public final GiftStoreDialog.Builder builder;

    public GiftPageSelectListener(GiftStoreDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            builder.loadFreeGifts();
        }
    }
}
