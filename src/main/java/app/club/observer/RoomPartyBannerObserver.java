package app.club.observer;

import android.view.View;

import app.listener.BannerClickListener;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.BannerList;
import com.lanredex.club.ui.room.RoomPartyFragment;

public class RoomPartyBannerObserver extends BaseLoadingObserver {
    public final RoomPartyFragment fragment;
    
    public RoomPartyBannerObserver(RoomPartyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onNext(Object response) {
        BannerList data = (BannerList) ((ApiResponse) response).getData();
        if (data != null && data.bannerItems != null && data.bannerItems.size() > 0) {
            fragment.bannerLayout.setVisibility(View.VISIBLE);
            fragment.bannerView.setBannerPageClickListener(new BannerClickListener(this, data));
            fragment.bannerView.setPages(data.bannerItems, BannerImageHolder.CREATOR);
            fragment.bannerView.start();
        } else {
            fragment.bannerLayout.setVisibility(View.GONE);
        }
    }
}
