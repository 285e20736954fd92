package app.club.observer;

import android.view.View;

import app.network.api.BaseLoadingObserver;
import app.room.model.ApiException;
import app.room.model.CustomerHead;
import app.room.model.PagedList;
import com.lanredex.club.R;
import com.lanredex.club.ui.room.RoomPersonFragment;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomPersonListObserver extends BaseLoadingObserver {
    public final RoomPersonFragment fragment;
    
    public RoomPersonListObserver(RoomPersonFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onError(ApiException e) {
        super.onError(e);
        ToastUtil.showToast(e.getDisplayMessage());
        fragment.mSpLayout.setRefreshing(false);
    }
    
    @Override
    public void onNext(Object response) {
        fragment.roleListData = (PagedList) response;
        if (fragment.roleListData == null) {
            fragment.roleListData = new PagedList();
        }
        
        List<CustomerHead> listData = fragment.roleListData.list;
        if (listData != null && listData.size() > 0) {
            fragment.roleAdapter.setNewData(fragment.roleListData.list);
            fragment.mRlReq.setVisibility(View.VISIBLE);
            fragment.pageIndex++;
        } else {
            fragment.mRlReq.setVisibility(View.GONE);
            fragment.roleAdapter.setNewData(new ArrayList<>());
            fragment.roleAdapter.setEmptyView(
                View.inflate(fragment.context, R.layout.fm, null));
        }
        
        fragment.mSpLayout.setRefreshing(false);
    }
}
