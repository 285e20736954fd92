/*
 * Builds a GiftTabHolder for each banner page and appends it to the builder's tabs list, so the
 * builder keeps every holder it hands to the banner. The tabs list must be non-null before the
 * banner asks for holders.
 */
package com.lanredex.club.dialog;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import app.gift.GiftTabHolder;

public class GiftHolderCreator implements MZHolderCreator {
    public final GiftStoreDialog.Builder builder;

    public GiftHolderCreator(GiftStoreDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public MZViewHolder createViewHolder() {
        GiftTabHolder giftTabHolder = new GiftTabHolder(builder, builder.hideSelCount);
        builder.tabs.add(giftTabHolder);
        return giftTabHolder;
    }
}
