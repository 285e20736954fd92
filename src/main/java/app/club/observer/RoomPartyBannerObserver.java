package app.club.observer;

import android.view.View;

import app.banner.BannerClickListener;
import app.network.api.BaseLoadingObserver;
import app.room.model.ApiResponse;
import app.room.model.BannerList;
import com.lanredex.club.ui.room.RoomPartyFragment;
import dispatch.IndexedDispatchTask;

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
            fragment.bannerView.e(data.bannerItems, IndexedDispatchTask.KIND_4);
            fragment.bannerView.f();
        } else {
            fragment.bannerLayout.setVisibility(View.GONE);
        }
    }
}
