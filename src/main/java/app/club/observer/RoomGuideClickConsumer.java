package app.club.observer;

import io.reactivex.Flowable;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.base.BaseActivity;
import app.billing2.AppUtils;
import app.billing2.GuideCallbacks;
import app.billing2.GuideHandListener;
import app.billing2.GuideManager;
import app.billing2.RoomJoinClickListener;
import app.billing2.RoomJoinConsumer;
import app.billing2.SpStorage;
import app.room.model.RoomListItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.ui.room.RoomPartyFragment;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RoomGuideClickConsumer implements Consumer {
    public final RoomPartyFragment fragment;
    
    public RoomGuideClickConsumer(RoomPartyFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void accept(Object o) {
        int itemCount = fragment.mRecyclerRoomHot.getChildCount();
        for (int i = 0; i < itemCount; ++i) {
            BaseViewHolder holder = (BaseViewHolder) fragment.mRecyclerRoomHot.findViewHolderForLayoutPosition(i);
            View roomLayout = holder == null ? null : holder.itemView.findViewById(R.id.layout_room);
            if (roomLayout != null) {
                RoomListItem item = (RoomListItem) fragment.roomAdapter.getItem(0);
                if (item != null) {
                    GuideManager guideManager = GuideManager.GuideManagerHolder.instance;
                    BaseActivity activity = fragment.context;
                    String roomNo = item.roomNo;
                    
                    Controller controller = guideManager.firstController;
                    if (controller == null || !controller.isShowing()) {
                        SpStorage.getInstance().putBoolean("guide_room_click" + AppUtils.accessId, Boolean.TRUE);
                        roomLayout.setVisibility(View.VISIBLE);
                        Rect rect = new Rect();
                        roomLayout.getGlobalVisibleRect(rect);
                        RectF rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
                        
                        HighlightOptions options = new HighlightOptions.Builder()
                                .setOnClickListener(new RoomJoinClickListener(guideManager, activity, roomNo))
                                .setOnHighlightDrewListener(new GuideHandListener(guideManager, activity))
                                .build();
                        
                        GuidePage guidePage = GuidePage.newInstance()
                                .setEverywhereCancelable(false)
                                .setLayoutRes(R.layout.dw)
                                .addHighLightWithOptions(rectF, HighLight.Shape.RECTANGLE, 0, options);
                        
                        guideManager.firstController = NewbieGuide.with(activity)
                                .setLabel("guide1")
                                .alwaysShow(true)
                                .addGuidePage(guidePage)
                                .setOnGuideChangedListener(new GuideCallbacks(guideManager))
                                .show();
                        
                        guideManager.disposable = Flowable.just(1).delay(5L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RoomJoinConsumer(guideManager, activity, roomNo));
                        activity.addSubscription(guideManager.disposable);
                    }
                }
                Objects.toString(Thread.currentThread());
                break;
            }
        }
    }
}
