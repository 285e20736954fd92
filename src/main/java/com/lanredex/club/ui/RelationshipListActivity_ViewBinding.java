/*
 * Butter Knife binding for RelationshipListActivity: the constructor finds each required view in
 * source by id, casts it into the activity's fields and attaches debounced click listeners that
 * call onMenuClick and onClick. It keeps the two clickable views so unbind can detach their
 * listeners, then clears the activity's fields. A second unbind throws because target is already
 * null.
 */
package com.lanredex.club.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RelationshipListActivity_ViewBinding implements Unbinder {
  public RelationshipListActivity target;

  public View menuView;

  public View backView;

  public RelationshipListActivity_ViewBinding(final RelationshipListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredView throws when the id is absent from source, using the given description to
    // name the field or method in the message.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvRight' and method 'onMenuClick'");
    target.mIvRight = Utils.castView(view, R.id.iv_menu, "field 'mIvRight'", ImageView.class);
    menuView = view;
    // Rapid repeat clicks are debounced, so a double tap does not call onMenuClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick();
      }
    });
    target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwLayout = Utils.castView(Utils.findRequiredView(source, R.id.sw_layout, "field 'mSwLayout'"), R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mLayout = Utils.castView(Utils.findRequiredView(source, R.id.layout_content, "field 'mLayout'"), R.id.layout_content, "field 'mLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RelationshipListActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so any later call reaches the
    // exception.
    if (target != null) {
      this.target = null;
      target.mTvTitle = null;
      target.mIvRight = null;
      target.mRecycler = null;
      target.mSwLayout = null;
      target.mLayout = null;
      menuView.setOnClickListener((View.OnClickListener)null);
      menuView = null;
      backView.setOnClickListener((View.OnClickListener)null);
      backView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
