/*
 * Searches rooms and users by a typed id and shows at most one hit. Typing stores the text in
 * keyword and shows a bottom strip echoing it. The search key, the search icon and that strip all
 * call search, which posts keyword as searchId and replaces the adapter data with the single
 * returned item or an empty list. Row taps open a user's homepage or enter a room, with a password
 * popup only when the user is not its creator and the room needs one. Child taps follow or
 * unfollow the user and update the relation type locally on success.
 */
package com.lanredex.club.ui.room;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.dialog.RoomPwdPopView;
import com.lanredex.club.ui.adapter.SearchResultAdapter;
import com.lanredex.club.ui.me.HomepageActivity;
import com.lxj.xpopup.core.BasePopupView;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.base.BaseActivity;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.listener.HeaderPoster;
import app.room.SingleMapBuilder;
import app.room.model.FriendOrRoomItem;
import app.club.observer.RoomPasswordListener;
import app.billing2.AppUtils;
import app.util.StatusBarUtils;
import app.widget.SimpleTextWatcher;

import io.reactivex.Flowable;
import com.lxj.xpopup.core.PopupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity
    implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.recycler_search)
  public RecyclerView mRecyclerSearch;
  @BindView(R.id.edit_id)
  public EditText mEditId;
  @BindView(R.id.tv_search_txt)
  public TextView mTvSearchTxt;
  @BindView(R.id.ll_search_btm)
  public LinearLayout mLlSearchBtm;

  /**
   * On each hit this is replaced by a fresh one-element list; on a miss the adapter gets a
   * separate empty list and this field keeps its old value.
   */
  public List<FriendOrRoomItem> results;
  public SearchResultAdapter adapter;
  /**
   * Latest edit text, updated on every change; search reads this field rather than the EditText.
   */
  public String keyword;

  @Override
  public int getLayoutId() {
    return R.layout.bi;
  }

  @Override
  public void initView() {
    useDefaultStatusBar = false;
    StatusBarUtils.setStatusBarColor(context, getResources().getColor(R.color.dz),
        0);
    StatusBarUtils.setLightStatusBar(context, true);
    mRecyclerSearch.setLayoutManager(new LinearLayoutManager(context,
        RecyclerView.VERTICAL, false));
    mEditId.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        keyword = s.toString();
        // Empty text hides the bottom strip; otherwise the strip shows the text that will be
        // searched.
        if (TextUtils.isEmpty(keyword)) {
          mLlSearchBtm.setVisibility(View.GONE);
        } else {
          mLlSearchBtm.setVisibility(View.VISIBLE);
          mTvSearchTxt.setText(keyword);
        }
      }
    });
    mEditId.post(new HeaderPoster(this));

    results = new ArrayList<>();
    adapter = new SearchResultAdapter(results);
    mRecyclerSearch.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    mEditId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either action id starts a search and consumes the event; any other action is left to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) {
          search();
          return true;
        }
        return false;
      }
    });
  }

  public final void search() {
    // A null or empty keyword sends no request.
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    ApiClient instance = apiClient;
    // Snapshot sent with the request; onNext reads keyword again when it sets the adapter's
    // highlight text.
    final String payload = keyword;
    HashMap<String, Object> singleEntryMap = SingleMapBuilder.buildTwoEntryMap(instance,
        "searchId", payload);
    Flowable request = instance.api
        .fetchFriendOrRoomItem(
            instance.buildRequestBody("funs/room/searchRoomAndCustomerId",
                AppUtils.toJson2(singleEntryMap)));

    Flowable o = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(request));
    BaseLoadingObserver<Object> subscriber = new BaseLoadingObserver<Object>(context) {
      @Override
      public void onNext(Object o) {
        FriendOrRoomItem item = (FriendOrRoomItem) o;
        // The strip is hidden whenever a response arrives, hit or not.
        mLlSearchBtm.setVisibility(View.GONE);
        // A null item or item type 0 counts as no match: the list is emptied and the empty view is
        // shown.
        if (item == null || item.getItemType() == 0) {
          adapter.setNewData(new ArrayList<FriendOrRoomItem>());
          adapter.setEmptyView(View.inflate(context, R.layout.e6,
              null));
        } else {
          results = new ArrayList<>();
          results.add(item);
          // The adapter's keyword is never null; an empty keyword becomes "".
          adapter.keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
          adapter.setNewData(results);
        }
      }
    };
    o.subscribe(subscriber);
    addSubscription(subscriber);
  }

  @OnClick({ R.id.iv_search, R.id.ll_search_btm, R.id.tv_cancel })
  public void onClick(View view) {
    // The search icon and the bottom strip run the same search.
    switch (view.getId()) {
      case R.id.iv_search:
        search();
        break;
      case R.id.ll_search_btm:
        search();
        break;
      case R.id.tv_cancel:
        finish();
        break;
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // customerId stays empty unless the position is in range and the item exists; an empty id ends
    // the handler, so no follow request is sent.
    String customerId = "";
    if (this.adapter != null && this.adapter.getData()
        .size() > position) {
      FriendOrRoomItem obj = (FriendOrRoomItem) this.adapter.getItem(position);
      if (obj != null) {
        customerId = obj.customerInfoVo.customerId;
      }
    }
    if (TextUtils.isEmpty(customerId)) {
      return;
    }
    switch (view.getId()) {

      case R.id.item_follow:
        // Follow uses the signed-in accessId as the actor, then passes through response checking
        // and retry.
        Flowable followRequest =
            apiClient.addFollow(AppUtils.accessId, customerId)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());

        BaseLoadingObserver<Object> subscriber = new BaseLoadingObserver<Object>(context) {
          @Override
          public void onNext(Object response) {
            // The item is looked up again by the captured position after the response; follow sets
            // relation type 1, unfollow sets 0, then the list redraws.
            FriendOrRoomItem item = (FriendOrRoomItem) SearchActivity.this.adapter.getItem(position);
            item.customerInfoVo.customerRelationType = 1;
            SearchActivity.this.adapter.notifyDataSetChanged();
          }
        };

        followRequest.subscribe(subscriber);
        addSubscription(subscriber);
        break;
      case R.id.item_un_follow:
        Flowable unfollowRequest =
            apiClient.cancelFollow(AppUtils.accessId, customerId)
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer());

        BaseLoadingObserver<Object> subscriber1 = new BaseLoadingObserver<Object>(context) {
          @Override
          public void onNext(Object response) {
            FriendOrRoomItem item = (FriendOrRoomItem) SearchActivity.this.adapter.getItem(position);
            item.customerInfoVo.customerRelationType = 0;
            SearchActivity.this.adapter.notifyDataSetChanged();
          }
        };

        unfollowRequest.subscribe(subscriber1);
        addSubscription(subscriber1);
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
    // An out-of-range index or missing adapter ignores the tap.
    if (this.adapter == null || this.adapter.getData()
        .size() <= i) {
      return;
    }
    FriendOrRoomItem item = (FriendOrRoomItem) this.adapter.getItem(i);
    if (item == null) {
      return;
    }
    // Type 1 opens the item's customer homepage and type 2 enters its room; any other type does
    // nothing.
    if (item.getItemType() == 1) {
      HomepageActivity.start(context, item.customerInfoVo.customerId, false);
    } else if (item.getItemType() == 2) {
      // The room's creator enters directly without a password prompt
      if (!TextUtils.isEmpty(AppUtils.accessId) && AppUtils.accessId.equals(
          item.roomVO.roomCreateCustomerId)) {
        AudioRoomActivity.enterRoom(context, item.roomVO.roomNo, "", -1);
      } else if (item.roomVO.needPassword) {
        // The password popup cannot be closed by touching outside or pressing back and is not
        // auto-dismissed; RoomPasswordListener gets this activity and the item.
        PopupInfo config = new PopupInfo();
        Boolean disabled = Boolean.FALSE;
        config.autoDismiss = disabled;
        config.isDismissOnTouchOutside = disabled;
        config.isDismissOnBackPressed = disabled;
        BasePopupView popupView = new RoomPwdPopView(context, new RoomPasswordListener(this, item),
            getString(R.string.n9));
        popupView.popupInfo = config;
        popupView.show();
      } else {
        // Rooms that need no password use the two-argument enterRoom.
        AudioRoomActivity.enterRoom(context, item.roomVO.roomNo);
      }
    }
  }
}
