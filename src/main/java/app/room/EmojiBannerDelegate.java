/*
 * Acts as the banner holder for one expression category. createView builds an MZBannerView inside
 * the emoji popup, and onBind splits the category's expressions into pages of up to eight. It then
 * hands those pages to the nested banner, where an EmojiPageDelegate binds each page. createView
 * must run before onBind, because onBind writes into bannerView.
 */
package app.room;

import android.content.Context;
import android.view.View;

import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomEmojiPopView;
import com.zhouwei.mzbanner.MZBannerView;

import app.room.model.ExpressionCategory;
import app.room.model.ExpressionItem;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EmojiBannerDelegate implements MZViewHolder {

    public final RoomEmojiPopView emojiView;
    /**
     * Set by createView and read by onBind; it is null until the view has been created.
     */
    public MZBannerView bannerView;


    public EmojiBannerDelegate(RoomEmojiPopView emojiView) {
        this.emojiView = emojiView;
    }

    @Override
    public void onBind(Context context, int position, Object data) {
        ExpressionCategory category = (ExpressionCategory) data;
        List<ExpressionItem> subList = category.expressionList;
        // Split the expressions into pages of eight
        int pageSize = 8;
        List pages = new ArrayList();
        // Ceiling division. With 19 items, 19/8+1 gives 3 pages. With 16 items it gives 3, then
        // drops to 2 because 16 % 8 == 0. An empty list gives 1, then 0, so there are no pages.
        int pagesCount = subList.size() / pageSize + 1;
        if (subList.size() % pageSize == 0) {
            pagesCount--;
        }
        for (int j = 0; j < pagesCount; j++) {
            List page = new ArrayList<>();
            // The last page can be short: with 19 items, the third page takes indices 16 to 18 and
            // skips 19 to 23.
            for (int i = 0; i < pageSize; i++) {
                int index = j * pageSize + i;
                if (index < subList.size()) {
                    ExpressionItem entry = subList.get(index);
                    page.add(entry);
                }
            }
            pages.add(page);
        }
        // A single delegate and factory pair serves every page of this category, because the
        // factory hands back the same holder on each call.
        EmojiPageDelegate pageDelegate = new EmojiPageDelegate(this, pages);
        EmojiPageHolderFactory pageHolderFactory = new EmojiPageHolderFactory(EmojiBannerDelegate.this, pageDelegate);
        bannerView.setPages(pages, pageHolderFactory);
    }

    @Override
    public View createView(Context context) {
        bannerView = new MZBannerView(emojiView.getContext());
        bannerView.setIndicatorRes(R.drawable.ny, R.drawable.nz);
        // Looping is turned off, so paging stops at the first and last pages.
        bannerView.setCanLoop(false);
        return bannerView;
    }
}
