/*
 * Wires HomepageActivity's views. The constructor finds each required view in the source hierarchy
 * by id, casts it to the type of the matching activity field and stores it there. For ten views it
 * also sets a debounced click listener that forwards to the activity's single onClick(View). Those
 * ten clickable views are also kept in this object's own fields, because unbind needs them to
 * detach the listeners. The binding works once: a second unbind call finds target already null and
 * throws IllegalStateException.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.RtlViewPager;
import com.lanredex.club.widget.SvgaPlayerView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Implements Unbinder so the owner can release every reference taken here through a single
 * unbind() call.
 */
public class HomepageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then uses that null as its
   * "already cleared" marker.
   */
  public HomepageActivity target;

  /**
   * Each View field below holds a view that got a click listener, kept so unbind can remove that
   * listener; none of them is read anywhere else in this class.
   */
  public View layoutRoomView;

  public View ivLeftBackView;

  public View ivRightMoreView;

  public View tvFollowView;

  public View tvChatView;

  public View tvEditView;

  public View tvSupportCountView;

  public View tvHeaderWearCountView;

  public View tvMountCountView;

  /**
   * The view with id view_support is clickable but has no activity field, so this reference is the
   * only handle to it.
   */
  public View viewSupportView;

  /**
   * Views are bound in the order of the statements below. If any id is absent from source,
   * findRequiredView throws, and the activity keeps only the fields assigned before that point.
   */
  public HomepageActivity_ViewBinding(final HomepageActivity target, View source) {
    this.target = target;

    View view;
    // castView throws if the found view is not an instance of the requested class; the quoted
    // field name is only text for that error message.
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'", RtlViewPager.class);
    target.mIvRoom = Utils.castView(Utils.findRequiredView(source, R.id.iv_room, "field 'mIvRoom'"), R.id.iv_room, "field 'mIvRoom'", ImageView.class);
    target.mTvRoomName = Utils.castView(Utils.findRequiredView(source, R.id.tv_room_name, "field 'mTvRoomName'"), R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mItemTvNation = Utils.castView(Utils.findRequiredView(source, R.id.item_tv_nation, "field 'mItemTvNation'"), R.id.item_tv_nation, "field 'mItemTvNation'", TextView.class);
    target.mItemTvTag = Utils.castView(Utils.findRequiredView(source, R.id.item_tv_tag, "field 'mItemTvTag'"), R.id.item_tv_tag, "field 'mItemTvTag'", TextView.class);
    target.mTvRoomId = Utils.castView(Utils.findRequiredView(source, R.id.tv_room_id, "field 'mTvRoomId'"), R.id.tv_room_id, "field 'mTvRoomId'", FlashTextView.class);
    // The description names both the field and the onClick method because this one lookup serves
    // both the field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.layout_room, "field 'mLayoutRoom' and method 'onClick'");
    target.mLayoutRoom = Utils.castView(view, R.id.layout_room, "field 'mLayoutRoom'", RelativeLayout.class);
    // Kept in the binding's own field so unbind can later call setOnClickListener(null) on it.
    layoutRoomView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a rapid double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick, so the activity must tell the
        // sources apart, for example by v.getId(). The target used here is the constructor's final
        // parameter, captured by the anonymous class.
        target.onClick(v);
      }
    });
    target.mScrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // mViewTemp and mBgView are stored as plain View with no cast, so any view type in the layout
    // satisfies them.
    target.mViewTemp = Utils.findRequiredView(source, R.id.view_temp, "field 'mViewTemp'");
    target.mBgView = Utils.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'mIvLeftBack' and method 'onClick'");
    target.mIvLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'mIvLeftBack'", ImageView.class);
    ivLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_more, "field 'mIvRightMore' and method 'onClick'");
    target.mIvRightMore = Utils.castView(view, R.id.iv_right_more, "field 'mIvRightMore'", ImageView.class);
    ivRightMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitleNickname = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_nickname, "field 'mTvTitleNickname'"), R.id.tv_title_nickname, "field 'mTvTitleNickname'", TextView.class);
    target.mLayoutTitleBlack = Utils.castView(Utils.findRequiredView(source, R.id.layout_title_black, "field 'mLayoutTitleBlack'"), R.id.layout_title_black, "field 'mLayoutTitleBlack'", FrameLayout.class);
    target.mToolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvFollow = Utils.castView(Utils.findRequiredView(source, R.id.iv_follow, "field 'mIvFollow'"), R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    target.mLayoutFollowBottom = Utils.castView(Utils.findRequiredView(source, R.id.layout_follow_bottom, "field 'mLayoutFollowBottom'"), R.id.layout_follow_bottom, "field 'mLayoutFollowBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvChat' and method 'onClick'");
    target.mTvChat = Utils.castView(view, R.id.tv_chat, "field 'mTvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvEnterGift = Utils.castView(Utils.findRequiredView(source, R.id.iv_enter_gift, "field 'mIvEnterGift'"), R.id.iv_enter_gift, "field 'mIvEnterGift'", ImageView.class);
    target.mIvEnterHeader = Utils.castView(Utils.findRequiredView(source, R.id.iv_enter_header, "field 'mIvEnterHeader'"), R.id.iv_enter_header, "field 'mIvEnterHeader'", ImageView.class);
    target.mIvEnterMount = Utils.castView(Utils.findRequiredView(source, R.id.iv_enter_mount, "field 'mIvEnterMount'"), R.id.iv_enter_mount, "field 'mIvEnterMount'", ImageView.class);
    target.mIvEnterSupport = Utils.castView(Utils.findRequiredView(source, R.id.iv_enter_support, "field 'mIvEnterSupport'"), R.id.iv_enter_support, "field 'mIvEnterSupport'", ImageView.class);
    target.mLayoutBottom = Utils.castView(Utils.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'"), R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mRecyclerSupport = Utils.castView(Utils.findRequiredView(source, R.id.recycler_support, "field 'mRecyclerSupport'"), R.id.recycler_support, "field 'mRecyclerSupport'", RecyclerView.class);
    target.mRecyclerGift = Utils.castView(Utils.findRequiredView(source, R.id.recycler_gift, "field 'mRecyclerGift'"), R.id.recycler_gift, "field 'mRecyclerGift'", RecyclerView.class);
    target.mLayoutHeader = Utils.castView(Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'"), R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    target.mLayoutMount = Utils.castView(Utils.findRequiredView(source, R.id.layout_mount, "field 'mLayoutMount'"), R.id.layout_mount, "field 'mLayoutMount'", LinearLayout.class);
    target.mLayoutGift = Utils.castView(Utils.findRequiredView(source, R.id.layout_gift, "field 'mLayoutGift'"), R.id.layout_gift, "field 'mLayoutGift'", LinearLayout.class);
    // The layout's svga_player view must be an instance of SvgaPlayerView, or the cast throws.
    target.mSvgaPlayerView = Utils.castView(Utils.findRequiredView(source, R.id.svga_player, "field 'mSvgaPlayerView'"), R.id.svga_player, "field 'mSvgaPlayerView'", SvgaPlayerView.class);
    target.mFlSupportContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_support_container, "field 'mFlSupportContainer'"), R.id.fl_support_container, "field 'mFlSupportContainer'", FrameLayout.class);
    target.mFlMountContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_mount_container, "field 'mFlMountContainer'"), R.id.fl_mount_container, "field 'mFlMountContainer'", FrameLayout.class);
    target.mFlHeaderContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_header_container, "field 'mFlHeaderContainer'"), R.id.fl_header_container, "field 'mFlHeaderContainer'", FrameLayout.class);
    target.mFlGiftContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_gift_container, "field 'mFlGiftContainer'"), R.id.fl_gift_container, "field 'mFlGiftContainer'", FrameLayout.class);
    // The id fl_medal_container is cast to LinearLayout, unlike the other fl_ containers, which
    // are FrameLayout. Changing that layout element's type means changing this line too.
    target.mFlMedalContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_medal_container, "field 'mFlMedalContainer'"), R.id.fl_medal_container, "field 'mFlMedalContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_support_count, "field 'mTvSupportCount' and method 'onClick'");
    target.mTvSupportCount = Utils.castView(view, R.id.tv_support_count, "field 'mTvSupportCount'", TextView.class);
    tvSupportCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGiftCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_gift_count, "field 'mTvGiftCount'"), R.id.tv_gift_count, "field 'mTvGiftCount'", TextView.class);
    // The id tv_header_wear_count fills the field mTvHeadWearCount, while its listener reference
    // is stored in tvHeaderWearCountView. The names differ, so search by id when tracing this
    // view.
    view = Utils.findRequiredView(source, R.id.tv_header_wear_count, "field 'mTvHeadWearCount' and method 'onClick'");
    target.mTvHeadWearCount = Utils.castView(view, R.id.tv_header_wear_count, "field 'mTvHeadWearCount'", TextView.class);
    tvHeaderWearCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMedalCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_medal_count, "field 'mTvMedalCount'"), R.id.tv_medal_count, "field 'mTvMedalCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mount_count, "field 'mTvMountCount' and method 'onClick'");
    target.mTvMountCount = Utils.castView(view, R.id.tv_mount_count, "field 'mTvMountCount'", TextView.class);
    tvMountCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutIndex = Utils.castView(Utils.findRequiredView(source, R.id.layout_index, "field 'mLayoutIndex'"), R.id.layout_index, "field 'mLayoutIndex'", LinearLayout.class);
    // Only a click handler is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.view_support, "method 'onClick'");
    viewSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set, in three steps: mark the binding cleared, null the
   * activity's fields, then detach the listeners.
   */
  @Override
  public void unbind() {
    // The local copy lets the method keep working on the activity after the field is cleared.
    // Clearing the field first makes any later call fail at the null check.
    HomepageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; code that touches these
    // fields after unbind gets a NullPointerException.
    target.mViewPager = null;
    target.mIvRoom = null;
    target.mTvRoomName = null;
    target.mItemTvNation = null;
    target.mItemTvTag = null;
    target.mTvRoomId = null;
    target.mLayoutRoom = null;
    target.mScrollView = null;
    target.mViewTemp = null;
    target.mBgView = null;
    target.mIvLeftBack = null;
    target.mIvRightMore = null;
    target.mTvTitleNickname = null;
    target.mLayoutTitleBlack = null;
    target.mToolbarTitle = null;
    target.mTvFollow = null;
    target.mIvFollow = null;
    target.mLayoutFollowBottom = null;
    target.mTvChat = null;
    target.mTvEdit = null;
    target.mIvEnterGift = null;
    target.mIvEnterHeader = null;
    target.mIvEnterMount = null;
    target.mIvEnterSupport = null;
    target.mLayoutBottom = null;
    target.mRecyclerSupport = null;
    target.mRecyclerGift = null;
    target.mLayoutHeader = null;
    target.mLayoutMount = null;
    target.mLayoutGift = null;
    target.mSvgaPlayerView = null;
    target.mFlSupportContainer = null;
    target.mFlMountContainer = null;
    target.mFlHeaderContainer = null;
    target.mFlGiftContainer = null;
    target.mFlMedalContainer = null;
    target.mTvSupportCount = null;
    target.mTvGiftCount = null;
    target.mTvHeadWearCount = null;
    target.mTvMedalCount = null;
    target.mTvMountCount = null;
    target.mLayoutIndex = null;

    // Each anonymous listener holds the captured target, so setting the listener to null removes
    // the view's path back to the activity. The stored field is cleared afterwards.
    layoutRoomView.setOnClickListener(null);
    layoutRoomView = null;
    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;
    ivRightMoreView.setOnClickListener(null);
    ivRightMoreView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvSupportCountView.setOnClickListener(null);
    tvSupportCountView = null;
    tvHeaderWearCountView.setOnClickListener(null);
    tvHeaderWearCountView = null;
    tvMountCountView.setOnClickListener(null);
    tvMountCountView = null;
    viewSupportView.setOnClickListener(null);
    viewSupportView = null;
  }
}
