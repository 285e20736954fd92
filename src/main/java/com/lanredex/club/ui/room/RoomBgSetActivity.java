/*
 * Lets the user pick a room background from two tabbed grids, one fed by the system list and one
 * by the room's own list. initView builds a two-page pager and sends a listing request for the
 * current room id, passing the result to RoomBgSetObserver. Both grids read from lists this
 * activity owns; refreshBgLists refills them from bgData and calls markSelected to highlight the
 * room's current background. Tapping an item sends a set-background request. On a zero response
 * code it then broadcasts a TypeRequest, shows a toast and marks the new selection.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.RoomBgAdapter;
import com.lanredex.club.widget.RtlViewPager;

import app.util.ToastUtil;

import app.room.model.ApiResponse;
import app.room.model.RoomItem;
import app.room.model.RoomSystemList;
import app.room.model.TypeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseActivity;
import app.room.SingleMapBuilder;
import app.callbacks.RequestWrapperH;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.club.observer.RoomBgSetObserver;
import io.reactivex.Flowable;
import androidx.viewpager.widget.PagerAdapter;
import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.voice.RoomRtcManager;

public class RoomBgSetActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    public static final int INITIAL_INDEX = 0;
    /**
     * Holds the listing result; refreshBgLists does nothing while it is null.
     */
    public RoomSystemList bgData;

    /**
     * The adapters are given these same list objects, so the lists are cleared and refilled in
     * place; replacing the objects would leave the grids showing the old lists.
     */
    public List<RoomItem> systemBgs;
    /**
     * Null until the pager creates page 0. markSelected skips a null adapter, and onItemClick
     * compares against this field to tell which grid was tapped.
     */
    public RoomBgAdapter systemAdapter;

    public List<RoomItem> roomBgs;
    public RoomBgAdapter roomAdapter;

    @BindView(R.id.c_table)
    public SlidingTabLayout mCTable;
    @BindView(R.id.vp_view)
    public RtlViewPager mVpView;

    @Override
    public void initView() {
        systemBgs = new ArrayList<>();
        roomBgs = new ArrayList<>();
        final String[] titles = AppUtils.getStringArray2(R.array.room_bg_tabs);
        mVpView.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a two-column grid built in code. Position 0 uses systemBgs and any
                // other position uses roomBgs, and the new adapter replaces the stored one for
                // that page.
                RecyclerView view = new RecyclerView(context);
                view.setLayoutManager(new GridLayoutManager(context, 2));
                RoomBgAdapter adapter = new RoomBgAdapter(position == 0 ? systemBgs : roomBgs, 2);
                if (position == 0) {
                    systemAdapter = adapter;
                } else {
                    roomAdapter = adapter;
                }
                adapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
                adapter.setOnItemClickListener(RoomBgSetActivity.this);
                view.setAdapter(adapter);
                // Refilling whenever a page is created lets a page built after the listing arrived
                // show its data at once.
                refreshBgLists();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // The page count is fixed at two, so the room_bg_tabs array needs at least two
                // titles for getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mCTable.setViewPager(mVpView);
        ApiClient client = ApiClient.getInstance();
        // The listing request and setting a background both use the room id from
        // RoomRtcManager.
        HashMap params = SingleMapBuilder.buildTwoEntryMap(client, "roomNo", RoomRtcManager.currentRoomId);
        Flowable tabsRequest = RequestWrapperH.wrapWithHandlerH(client.api.fetchRoomSystemList(
                client.buildRequestBody("funs/room/background/listTab", AppUtils.toJson2(params))));
        RoomBgSetObserver tabsObserver = new RoomBgSetObserver(this);
        tabsRequest.subscribe(tabsObserver);
        addSubscription(tabsObserver);
        mVpView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    /**
     * Copies bgData into the adapters' lists, then highlights the background currently set in
     * RoomRtcManager's room info. Every object on that chain must be non-null once bgData is set.
     */
    public final void refreshBgLists() {
        if (this.bgData != null) {
            this.systemBgs.clear();
            this.systemBgs.addAll(this.bgData.systemList);
            this.roomBgs.clear();
            this.roomBgs.addAll(this.bgData.roomList);
            this.markSelected(RoomRtcManager.Holder.instance.roomInfo.roomCustomerConfigVO.background.url);
        }
    }

    // Highlights the background with the given url in both lists, -1 where it is absent.
    public final void markSelected(String selectedUrl) {
        // Finds the first index whose url equals selectedUrl, or -1 if there is none; each item's
        // url must be non-null, because equals is called on it. Example: a url at index 2 of
        // systemBgs that is absent from roomBgs gives selectedPosition 2 and -1.
        int indexS = -1;
        for (int i = 0; i < this.systemBgs.size(); i++) {
            if (this.systemBgs.get(i).url.equals(selectedUrl)) {
                indexS = i;
                break;
            }
        }
        if (this.systemAdapter != null) {
            this.systemAdapter.notifyDataSetChanged();
            this.systemAdapter.selectedPosition = indexS;
            this.systemAdapter.notifyDataSetChanged();
        }
        int indexR = -1;
        for (int i = 0; i < this.roomBgs.size(); i++) {
            if (this.roomBgs.get(i).url.equals(selectedUrl)) {
                indexR = i;
                break;
            }
        }
        if (this.roomAdapter != null) {
            this.roomAdapter.notifyDataSetChanged();
            this.roomAdapter.selectedPosition = indexR;
            this.roomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_bg_set;
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    /**
     * The tapped grid is found by adapter identity: any adapter other than systemAdapter is
     * treated as the room grid.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final RoomItem item;
        if (adapter == this.systemAdapter) {
            item = (RoomItem) this.systemAdapter.getItem(position);
        } else {
            item = (RoomItem) this.roomAdapter.getItem(position);
        }
        Flowable setRequest = ApiClient.getInstance().setRoomBackground(RoomRtcManager.currentRoomId, item)
                .compose(new ResponseTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver(this.context) {
            @Override
            public void onNext(Object apiResponse) {
                // Code 0 is the success case; any other code shows the server message and leaves
                // markSelected uncalled.
                if (((ApiResponse) apiResponse).getCode() == 0) {
                    // Type 6 is sent on the shared EventBus subject so that other subscribers can
                    // react to the new background.
                    TypeRequest request = new TypeRequest(6);
                    EventBus.EventBusHolder.instance.subject.onNext(request);
                    ToastUtil.showToast(R.string.set_success);
                    markSelected(item.url);
                } else {
                    ToastUtil.showToast(((ApiResponse) apiResponse).getMessage());
                }
            }
        };
        setRequest.subscribe(observer);
        addSubscription(observer);
        ((RoomBgAdapter) adapter).selectedPosition = position;
        // The tapped cell is highlighted at once, before the response arrives; on success,
        // markSelected then recomputes both grids from the new url.
        adapter.notifyDataSetChanged();
    }
}
