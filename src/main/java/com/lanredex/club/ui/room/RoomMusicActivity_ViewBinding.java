/*
 * Binds RoomMusicActivity's views and clicks. The constructor looks up each view by id in the
 * inflated layout and stores it in the activity's fields. It also gives the five clickable views a
 * debouncing listener that forwards to the activity's onClick. It keeps its own references to
 * those clickable views, so unbind can detach their listeners after the activity's fields are
 * cleared. unbind works once; a second call throws.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;
import com.lanredex.club.widget.verticalseekbar.VerticalSeekBar;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RoomMusicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and uses the null value as its already-cleared
   * check.
   */
  public RoomMusicActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the same holds for the three
   * view fields below.
   */
  public View tvRightView;

  public View swipeRefreshView;

  public View playPauseView;

  public View volView;

  public View backView;

  public RoomMusicActivity_ViewBinding(final RoomMusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description in its message when the id is not in the
    // layout. findRequiredViewAsType then casts the view to the field's type.
    target.mTvTitle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the click binding; the view is also saved in
    // tvRightView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRcvList = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'"), R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    // The swipe layout gets a click listener as well; the activity uses it to close the volume
    // panel.
    view = Utils.findRequiredView(source, R.id.swp_view, "field 'mSwpView' and method 'onClick'");
    target.mSwpView = Utils.findRequiredViewAsType(view, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    swipeRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvMusicName1 = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_music_name1, "field 'mTvMusicName1'"), R.id.tv_music_name1, "field 'mTvMusicName1'", TextView.class);
    target.mTvTimePlay = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_time_play, "field 'mTvTimePlay'"), R.id.tv_time_play, "field 'mTvTimePlay'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.seek_bar, "field 'mSeekBar'"), R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTvTime = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'mIvPlayPause' and method 'onClick'");
    target.mIvPlayPause = Utils.findRequiredViewAsType(view, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vol, "field 'mIvVol' and method 'onClick'");
    target.mIvVol = Utils.findRequiredViewAsType(view, R.id.iv_vol, "field 'mIvVol'", ImageView.class);
    volView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlPlayerContainer = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.ll_player_container, "field 'mLlPlayerContainer'"), R.id.ll_player_container, "field 'mLlPlayerContainer'", LinearLayout.class);
    target.mFlSeekVol = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.fl_seek_vol, "field 'mFlSeekVol'"), R.id.fl_seek_vol, "field 'mFlSeekVol'", FrameLayout.class);
    target.mVolSkBar = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.v_seek_bar, "field 'mVolSkBar'"), R.id.v_seek_bar, "field 'mVolSkBar'", VerticalSeekBar.class);
    // iv_back has no field, only a click binding, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RoomMusicActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling mTvMusicName1 lets the activity's download callbacks detect teardown and return
    // early.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRcvList = null;
    target.mSwpView = null;
    target.mTvMusicName1 = null;
    target.mTvTimePlay = null;
    target.mSeekBar = null;
    target.mTvTime = null;
    target.mIvPlayPause = null;
    target.mIvVol = null;
    target.mLlPlayerContainer = null;
    target.mFlSeekVol = null;
    target.mVolSkBar = null;

    // Listeners are removed through the saved views because the activity no longer references
    // them.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    swipeRefreshView.setOnClickListener(null);
    swipeRefreshView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    volView.setOnClickListener(null);
    volView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
