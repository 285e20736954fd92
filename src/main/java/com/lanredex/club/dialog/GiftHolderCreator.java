package com.lanredex.club.dialog;

import e8.a_2;
import e8.b_2;
import gift.GiftTabHolder;

/**
 * Each created holder is also recorded in builder.tabs.
 */
public class GiftHolderCreator implements a_2 {
    public final GiftStoreDialog.Builder builder;

    public GiftHolderCreator(GiftStoreDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public b_2 c() {
        GiftTabHolder giftTabHolder = new GiftTabHolder(builder, builder.hideSelCount);
        builder.tabs.add(giftTabHolder);
        return giftTabHolder;
    }
}
