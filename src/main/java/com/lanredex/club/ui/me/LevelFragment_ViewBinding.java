/*
 * Attaches the thirteen views of a LevelFragment page to its fields from a root view, casting each
 * one to its field's type, and clears them all in unbind. No listeners are registered, so
 * unbinding only nulls fields; after that, LevelFragment.updateProgress sees a null mPb and
 * returns early. unbind must be called once per binding, since it nulls target and throws on a
 * second call.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanredex.club.R;
import com.lanredex.club.widget.EnterEffectView;
import com.lanredex.club.widget.ZzHorizontalProgressBar;

public class LevelFragment_ViewBinding implements Unbinder {
  public LevelFragment target;

  public LevelFragment_ViewBinding(LevelFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the layout lacks the id or the view has another type,
    // with the field name in the message, so a layout edit fails here rather than later.
    target.mIvPhoto = Utils.castView(Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'"), R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mPb = Utils.castView(Utils.findRequiredView(source, R.id.pb, "field 'mPb'"), R.id.pb, "field 'mPb'", ZzHorizontalProgressBar.class);
    target.mTvCurrentExp = Utils.castView(Utils.findRequiredView(source, R.id.tv_current_exp, "field 'mTvCurrentExp'"), R.id.tv_current_exp, "field 'mTvCurrentExp'", TextView.class);
    target.mTvUpExp = Utils.castView(Utils.findRequiredView(source, R.id.tv_up_exp, "field 'mTvUpExp'"), R.id.tv_up_exp, "field 'mTvUpExp'", TextView.class);
    target.mTvLevel = Utils.castView(Utils.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'"), R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvSeekNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_seek_num, "field 'mTvSeekNum'"), R.id.tv_seek_num, "field 'mTvSeekNum'", TextView.class);
    target.mCdView = Utils.castView(Utils.findRequiredView(source, R.id.cd_view, "field 'mCdView'"), R.id.cd_view, "field 'mCdView'", CardView.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list, "field 'mRecyclerView'"), R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSeekBar = Utils.castView(Utils.findRequiredView(source, R.id.seekBar, "field 'mSeekBar'"), R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    // mViewBg is declared as a plain View, so it needs no cast.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mLayout = Utils.castView(Utils.findRequiredView(source, R.id.fl_layout, "field 'mLayout'"), R.id.fl_layout, "field 'mLayout'", FrameLayout.class);
    target.mTvHowRec = Utils.castView(Utils.findRequiredView(source, R.id.tv_how_rec, "field 'mTvHowRec'"), R.id.tv_how_rec, "field 'mTvHowRec'", TextView.class);
    target.mEnterEffectView = Utils.castView(Utils.findRequiredView(source, R.id.enter_effect_view, "field 'mEnterEffectView'"), R.id.enter_effect_view, "field 'mEnterEffectView'", EnterEffectView.class);
  }

  @Override
  public void unbind() {
    LevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above instead of nulling
    // the fields twice.
    this.target = null;

    // Every field bound in the constructor is reset here; a newly bound field needs a matching
    // line.
    target.mIvPhoto = null;
    target.mPb = null;
    target.mTvCurrentExp = null;
    target.mTvUpExp = null;
    target.mTvLevel = null;
    target.mTvSeekNum = null;
    target.mCdView = null;
    target.mRecyclerView = null;
    target.mSeekBar = null;
    target.mViewBg = null;
    target.mLayout = null;
    target.mTvHowRec = null;
    target.mEnterEffectView = null;
  }
}
