// Stand-in for MZBannerView (not served here): see README, "Stand-ins".
package com.zhouwei.mzbanner.holder;

/** Gives the holder that makes and fills banner pages. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
