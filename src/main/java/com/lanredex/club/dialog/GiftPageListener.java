/*
 * Page-change listener that keeps a reference to the gift store builder but reacts to no page
 * events.
 */
package com.lanredex.club.dialog;

import androidx.viewpager.widget.ViewPager;

public class GiftPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final GiftStoreDialog.Builder builder;

    public GiftPageListener(GiftStoreDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes need no handling here
    }
}
