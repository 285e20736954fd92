/*
 * Supplies one page per gift category to the gift store's ViewPager, each page being a non-looping
 * MZBannerView that shows the category's gifts in grids of eight. Gifts come from
 * builder.giftsByCategory, keyed by builder.categoryTypes at the same position, and titles come
 * from builder.categoryNames, so these must stay aligned in order and size. While a page is built
 * the adapter filters the builder's list in place, picks the default selected gift and registers
 * holder creation and page listeners that call back into the builder.
 */
package com.lanredex.club.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lanredex.club.R;
import com.lanredex.club.greendao.AppGiftBean;
import com.zhouwei.mzbanner.MZBannerView;

import app.billing2.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class GiftStorePagerAdapter extends PagerAdapter {
    public final GiftStoreDialog.Builder builder;

    public GiftStorePagerAdapter(GiftStoreDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public int getCount() {
        return builder.giftsByCategory.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Eight gifts per banner page: four columns by two rows.
        int columns = 4, rows = 2, pageSize = columns * rows;
        MZBannerView<ArrayList<AppGiftBean>> bannerView = new MZBannerView<>(this.builder.context);
        bannerView.setIndicatorRes(R.drawable.ny, R.drawable.nz);
        bannerView.setCanLoop(false);
        ArrayList<ArrayList<AppGiftBean>> pages = new ArrayList<>();
        ArrayList<AppGiftBean> gifts = this.builder.giftsByCategory.get(this.builder.categoryTypes.get(position));
        Iterator<AppGiftBean> it = gifts.iterator();
        ArrayList<AppGiftBean> validGifts = new ArrayList<>();
        while (it.hasNext()) {
            AppGiftBean gift = it.next();
            String s = gift.giftCoins;
            if (TextUtils.isEmpty(s)) {
                // Removal goes through the iterator, so a gift with no price is dropped from the
                // builder's own category list, not only from this page.
                it.remove();
                continue;
            }
            double value = 0;
            try {
                value = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (value == 0) {
                // Zero-price gifts are removed when hideSelCount is set; otherwise each is moved
                // to the front and becomes selectedGiftId, so with several the last one seen ends
                // up first and selected.
                if (builder.hideSelCount) {
                    it.remove();
                } else {
                    validGifts.add(0, gift);
                    builder.selectedGiftId = gift.giftId;
                }
            } else {
                validGifts.add(gift);
            }
        }
        // Rounds up: 17 gifts give 17 / 8 = 2 full pages plus 1 for the remainder, so 3 pages
        // holding 8, 8 and 1 gifts, while 0 gifts give no pages.
        int rem = validGifts.size() % pageSize == 0 ? 0 : 1;
        int pageCount = validGifts.size() / pageSize + rem;
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            int startIndex = pageIndex * pageSize;
            ArrayList<AppGiftBean> page = new ArrayList<>();
            for (int j = 0; j < pageSize; j++) {
                int index = startIndex + j;
                if (index < validGifts.size()) {
                    page.add(validGifts.get(index));
                }
            }
            pages.add(page);
        }
        if (builder.tabs == null) builder.tabs = new ArrayList<>();
        bannerView.setIndicatorRes(R.drawable.ny, R.drawable.nz);
        // Tabs was created above if null because GiftHolderCreator appends each holder it creates
        // to that list.
        bannerView.setPages(pages, new GiftHolderCreator(builder));
        bannerView.addPageChangeListener(new GiftPageSelectListener(builder));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getIndicatorContainer().getLayoutParams();
        layoutParams.bottomMargin = AppUtils.dpToPx(25);
        bannerView.getIndicatorContainer().setLayoutParams(layoutParams);
        container.addView(bannerView);
        return bannerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return builder.categoryNames.get(position);
    }
}
