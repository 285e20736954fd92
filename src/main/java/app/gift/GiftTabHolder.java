/*
 * One page of the gift panel's banner. createView builds a four-column grid with its own
 * GiftDialogAdapter, wired to the shared GiftStoreDialog.Builder. The builder supplies the current
 * selection and free-gift state and receives taps through selectGift. onBind then fills the grid
 * with that page's gifts.
 */
package app.gift;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.dialog.GiftStoreDialog;
import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.ui.adapter.GiftDialogAdapter;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

/**
 * One banner page of the gift panel: a grid of up to eight gifts (four columns). A tap selects
 * the gift in the whole panel; the free gift shows the panel's free count and countdown.
 */
public class GiftTabHolder implements MZViewHolder<ArrayList<AppGiftBean>> {
    /**
     * Shared by every page, so a selection made on one page goes through this same builder.
     */
    public final GiftStoreDialog.Builder builder;
    public final boolean useAltBg;
    public GiftDialogAdapter adapter;

    public GiftTabHolder(GiftStoreDialog.Builder builder, boolean useAltBg) {
        this.builder = builder;
        this.useAltBg = useAltBg;
    }

    @Override
    public View createView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter starts empty and gets its gifts in onBind. builder::loadFreeGifts is handed
        // to it as the reload action.
        adapter = new GiftDialogAdapter(new ArrayList<AppGiftBean>(), builder::loadFreeGifts, useAltBg);
        // The selection is copied once, at creation. Later changes reach this adapter only through
        // the builder.
        adapter.selectedGiftId = builder.selectedGiftId;
        builder.applyFreeGift(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                AppGiftBean gift = adapter.getItem(position);
                // A null item, which can come from a position outside the data, is ignored.
                if (gift != null) {
                    builder.selectGift(gift);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onBind(Context context, int position, ArrayList<AppGiftBean> page) {
        // Replaces the grid's data with this page's list. This relies on createView having made
        // the adapter first.
        adapter.setNewData(page);
    }
}
