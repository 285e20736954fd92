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
            View roomLayout = holder.itemView.findViewById(R.id.layout_room);
            if (roomLayout != null) {
                RoomListItem item = (RoomListItem) fragment.roomAdapter.getItem(0);
                if (item != null) {
                    GuideManager guideManager = GuideManager.Holder.INSTANCE;
                    BaseActivity activity = (BaseActivity) fragment.activity;
                    String roomNo = item.roomNo;
                    
                    com.app.hubert.guide.core.a_2 controller = guideManager.firstController;
                    if (controller == null || !controller.k) {
                        SpStorage.getInstance().put("guide_room_click" + AppUtils.spKeySuffix, Boolean.TRUE);
                        roomLayout.setVisibility(View.VISIBLE);
                        Rect rect = new Rect();
                        roomLayout.getGlobalVisibleRect(rect);
                        RectF rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
                        rect.toString();
                        rectF.toString();
                        
                        k2.c_2 component = new k2.c_2();
                        component.a = new RoomJoinClickListener(guideManager, activity, roomNo);
                        component.b = new GuideHandListener(guideManager, activity);
                        
                        i2.a_2 builder = new i2.a_2(activity);
                        builder.b = "guide1";
                        builder.c = true;
                        
                        k2.a_2 guidePage = new k2.a_2();
                        guidePage.b = false;
                        guidePage.c = R.layout.dw;
                        guidePage.d = new int[0];
                        
                        k2.b_2.a_2 shape = k2.b_2.a_2.RECTANGLE;
                        k2.d_2 highlight = new k2.d_2(rectF, shape, 0);
                        highlight.d = component;
                        
                        guidePage.a.add(highlight);
                        builder.f.add(guidePage);
                        
                        builder.e = new GuideCallbacks(guideManager);
                        guideManager.firstController = builder.a();
                        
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
