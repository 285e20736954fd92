/*
 * onNext unwraps the ApiResponse and casts its data to BannerList. It shows the container only
 * when the list has items. A null body, a null list or an empty list hides the whole container,
 * leaving no empty gap.
 */
package billing;

import android.view.View;

import com.lanredex.club.ui.me.WalletActivity;

import app.club.observer.BannerImageHolder;
import app.listener.BannerClickListener;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.BannerList;

/**
 * Fills the wallet's banner carousel (the wallet banners, location 2) from the banner list, or
 * hides the banner when there is nothing to show; a tap opens the banner's page.
 */
public class RoomFancy extends BaseLoadingObserver {

    public final WalletActivity activity;

    public RoomFancy(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object s) {
        BannerList bannerList = (BannerList) ((ApiResponse) s).getData();
        if (bannerList != null && bannerList.bannerItems != null && bannerList.bannerItems.size() > 0) {
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.bannerView.setBannerPageClickListener(new BannerClickListener(this, bannerList));
            // Pages and the click listener are set before start, so auto-scrolling begins with the
            // new items.
            activity.bannerView.setPages(bannerList.bannerItems, BannerImageHolder.CREATOR);
            activity.bannerView.start();
        } else {
            activity.bannerContainer.setVisibility(View.GONE);
        }
    }
}
