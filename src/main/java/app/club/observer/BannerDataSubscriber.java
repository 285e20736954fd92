/*
 * Fills the room activity's banner from a response. When the unwrapped BannerList has at least one
 * item, it shows the banner card, attaches a click listener holding this list, sets the pages and
 * starts the banner. A null list, null items or an empty list hide the card instead.
 */
package app.club.observer;

import android.view.View;

import com.lanredex.club.ui.room.AudioRoomActivity;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.BannerList;


import app.listener.BannerClickListener;

public class BannerDataSubscriber extends BaseLoadingObserver {

    public final AudioRoomActivity activity;

    public BannerDataSubscriber(AudioRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object s) {
        // With the raw observer type, s is cast unchecked; a response that is not an ApiResponse
        // wrapping a BannerList throws ClassCastException.
        BannerList bannerList = (BannerList) ((ApiResponse) s).getData();
        if (bannerList != null && bannerList.bannerItems != null && bannerList.bannerItems.size() > 0) {
            activity.mMZBannerCard.setVisibility(View.VISIBLE);
            activity.mMZBannerView.setBannerPageClickListener(new BannerClickListener(this, bannerList));
            activity.mMZBannerView.setPages(bannerList.bannerItems, BannerImageHolder.CREATOR);

            activity.mMZBannerView.start();
        } else {

            activity.mMZBannerCard.setVisibility(View.GONE);
        }
    }
}
