/*
 * Bottom popup listing room backgrounds in a three-column grid. onCreate builds an empty list and
 * adapter, requests the background list from the server, and passes the reply to
 * RoomBgListCallback. Item taps go to RoomBgItemClickListener. Both helpers receive this view, so
 * they can reach its public adapter and bgList fields.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.RoomBgAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import app.network.api.ApiClient;
import app.base.BaseActivity;
import app.billing2.AppUtils;
import app.room.model.RoomItem;
import app.room.RoomBgListCallback;
import io.reactivex.Flowable;
import app.handler.RoomBgItemClickListener;
import app.callbacks.RequestWrapperH;

import java.util.ArrayList;
import java.util.List;

public class RoomBgPopView extends BottomPopupView {
    public RoomBgAdapter adapter;
    /**
     * This is the adapter's data; it starts empty, so the empty view shows until items are added.
     */
    public List<RoomItem> bgList;
    public Context context;
    public RoomBgPopView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.d2;
    }

    @Override
    public void onCreate() {
        RecyclerView lvList = (findViewById(R.id.rcv_list));
        lvList.setLayoutManager(new GridLayoutManager(context, 3));
        bgList = new ArrayList<>();
        adapter = new RoomBgAdapter(bgList);
        lvList.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(context, R.layout.e6, null));
        ApiClient apiClient = ApiClient.getInstance();
        // The request body names the background list endpoint and carries an empty parameter
        // string.
        Flowable request = RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchRoomItemList(
                apiClient.buildRequestBody("funs/room/background/list", "")));
        RoomBgListCallback callback = new RoomBgListCallback(this);
        request.subscribe(callback);
        // The callback is added to the activity's subscriptions only when the context is a
        // BaseActivity.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).addSubscription(callback);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lvList.getLayoutParams();
        // The list height is 60% of the screen height, e.g. 1152 on a 1920-pixel-tall screen.
        layoutParams.height = (int) (AppUtils.getScreenHeight() * 0.6f);
        lvList.setLayoutParams(layoutParams);
        adapter.setOnItemClickListener(new RoomBgItemClickListener(this));
    }

}
