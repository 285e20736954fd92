/*
 * Shows one category of room members as a paged, pull-to-refresh list; the category comes from the
 * managerType fragment argument. initView binds refresh and load-more to RoomUserListListener and
 * sends avatar taps to the member's homepage. Type-icon taps start an add or remove request, and
 * initView finally loads the first page through loadMembers. loadMembers fetches the page for the
 * current room, managerType and pageNum; page 1 replaces members and later pages append. The
 * members list is shared by the adapter, the click handler and the subscribers, which each get
 * this fragment, the member and the row index.
 */
package com.lanredex.club.ui.room;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.RoomUserAdapter;
import com.lanredex.club.ui.me.HomepageActivity;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.base.BaseFragment;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.room.RecyclerLayoutHelper;
import app.room.model.ApiResponse;
import app.room.model.ApiException;
import app.room.model.CustomerHead;
import app.room.model.PageResult2;
import app.club.observer.AddMemberSubscriber;
import app.club.observer.RemoveMemberSubscriber;
import app.club.observer.RoomUserListListener;
import app.voice.RoomRtcManager;

import io.reactivex.Flowable;

import java.util.List;

public class RoomUserFragment extends BaseFragment {

  @BindView(R.id.rcv_list)
  public RecyclerView mRcvList;

  @BindView(R.id.swp_view)
  public SwipeRefreshLayout mSwpView;

  /**
   * Set from the arguments in initView and sent with both getRoomMembers and setMember.
   */
  public int managerType;

  public RoomUserAdapter adapter;

  public List<CustomerHead> members;

  public int pageNum = 1;

  @Override
  public int getLayoutId() {
    return R.layout.di;
  }

  @Override
  public void initView() {

    // Arguments must exist when initView runs; a missing managerType key reads as 0 from getInt.
    managerType = getArguments().getInt("managerType");

    mSwpView.setColorSchemeColors(getResources().getColor(R.color.e0));
    mSwpView.setOnRefreshListener(new RoomUserListListener(this, 0));

    members = RecyclerLayoutHelper.setupLayoutManager(mRcvList,
        new LinearLayoutManager(context));
    // The adapter takes managerType together with the same members list this fragment edits.
    adapter = new RoomUserAdapter(managerType, members);
    mRcvList.setAdapter(adapter);
    adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
      CustomerHead member = members.get(i);
      // Child views other than these two ids do nothing.
      if (view.getId() == R.id.civ_photo) {
        HomepageActivity.start(context, member.customerId, false);
      } else if (view.getId() == R.id.iv_type) {
        // removeMember (the row was removed) picks the request: true restores it with setMember
        // and this list's type, false sends removeRoomMember. Each subscriber gets the member and
        // row index i.
        if (member.removeMember) {
          AddMemberSubscriber subscriber;
          Flowable observer = ApiClient.getInstance()
              .setMember(RoomRtcManager.currentRoomId,
                  member.customerId, managerType);
          // Both wrappers are applied to this request, whereas loadMembers composes only
          // ResponseTransformer.
          Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(observer));
          subscriber = new AddMemberSubscriber(this, member, i);
          observable.subscribe(subscriber);
          addSubscription(subscriber);
        } else {
          RemoveMemberSubscriber subscriber;
          Flowable observer = ApiClient.getInstance()
              .removeRoomMember(RoomRtcManager.currentRoomId,
                  member.customerId);
          Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(observer));
          subscriber = new RemoveMemberSubscriber(this, member, i);
          observable.subscribe(subscriber);
          addSubscription(subscriber);
        }
      }
    });
    adapter.setOnLoadMoreListener(new RoomUserListListener(this, 1),
        mRcvList);

    View empty = View.inflate(context, R.layout.e6, null);
    adapter.setEmptyView(empty);

    loadMembers();
  }

  public final void loadMembers() {
    // pageNum is read when the request is built; the callbacks read the field again on response.
    Flowable o = apiClient
        .getRoomMembers(RoomRtcManager.currentRoomId, managerType, pageNum)
        .compose(new ResponseTransformer());

    BaseLoadingObserver<Object> subscriber = new BaseLoadingObserver<Object>() {
      @Override
      public void onError(ApiException e) {
        super.onError(e);
        // The next request asks for the failed page again.
        if (pageNum > 1) {
          pageNum--;
          adapter.loadMoreFail();
        }
      }

      @Override
      public void onNext(Object o) {
        ApiResponse response = (ApiResponse) o;
        // Clearing happens before the result is checked, so an empty page 1 leaves no rows and the
        // empty view set in initView applies.
        if (pageNum == 1) {
          members.clear();
        }
        PageResult2 result = (PageResult2) response.getData();
        // No totalPage check is made here: any non-empty page keeps load-more open, and only a
        // missing or empty page ends it.
        if (result != null && result.list != null && result.list.size() > 0) {
          List<CustomerHead> list = result.list;
          if (list.size() > 0) {
            members.addAll(list);
            adapter.loadMoreComplete();
          } else {
            adapter.loadMoreEnd();
          }
        } else {
          adapter.loadMoreEnd();
        }
        // Redraws everything since the list may have been cleared and refilled in one pass.
        adapter.notifyDataSetChanged();
      }
    };

    o.subscribe(subscriber);
    addSubscription(subscriber);
  }
}
