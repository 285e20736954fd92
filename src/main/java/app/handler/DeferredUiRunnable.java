/*
 * Runnable for two deferred UI updates, chosen by which constructor set tag: 0 moves the shop
 * pager to index, 1 redraws one row of the message list. run casts target back to the matching
 * type.
 */
package app.handler;

import com.lanredex.club.ui.ShopActivity;
import com.lanredex.club.ui.adapter.RecentAdapter;
import com.lanredex.club.ui.msg.MessageFragment;

public final class DeferredUiRunnable implements Runnable {

    public final int tag;
    public final Object target;
    public final int index;

    public DeferredUiRunnable(ShopActivity shopActivity, int index) {
        this.tag = 0;
        this.target = shopActivity;
        this.index = index;
    }

    public DeferredUiRunnable(MessageFragment messageFragment, int index) {
        this.tag = 1;
        this.target = messageFragment;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0: {
                int index = this.index;
                ShopActivity shopActivity = (ShopActivity) this.target;
                shopActivity.mViewpager.setCurrentItem(index);
                break;
            }
            default: {
                int index2 = this.index;
                MessageFragment messageFragment = (MessageFragment) this.target;
                RecentAdapter recentAdapter = messageFragment.adapter;
                // Adapter positions count header views, so the data index is shifted by the header
                // count: one header and index 2 redraw position 3.
                recentAdapter.notifyItemChanged(recentAdapter.getHeaderLayoutCount() + index2);
                break;
            }
        }
    }
}
