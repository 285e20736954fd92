/*
 * Binds SearchActivity to its layout. The edit box, the search RecyclerView and a text view are
 * cast into the activity's fields. The bottom bar, cancel and search-icon views get click
 * listeners forwarding to target.onClick. unbind nulls the fields and detaches the listeners,
 * reaching those views through the three View fields.
 */
package com.lanredex.club.ui.room;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.DebouncingOnClickListener;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  public View llSearchBtmView;

  public View tvCancelView;

  public View ivSearchView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and castView throws if the view has another
    // type; the quoted text names the field in that error.
    target.mEditId = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.edit_id, "field 'mEditId'"), R.id.edit_id, "field 'mEditId'", EditText.class);
    target.mRecyclerSearch = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.recycler_search, "field 'mRecyclerSearch'"), R.id.recycler_search, "field 'mRecyclerSearch'", RecyclerView.class);
    target.mTvSearchTxt = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.tv_search_txt, "field 'mTvSearchTxt'"), R.id.tv_search_txt, "field 'mTvSearchTxt'", TextView.class);

    View view;
    // ll_search_btm is found once and serves both the activity field and the click listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_search_btm, "field 'mLlSearchBtm' and method 'onClick'");
    target.mLlSearchBtm = butterknife.internal.Utils.castView(view, R.id.ll_search_btm, "field 'mLlSearchBtm'", LinearLayout.class);
    llSearchBtmView = view;
    // DebouncingOnClickListener suppresses a rapid repeat click before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_cancel and iv_search are only click targets and have no activity field.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditId = null;
    target.mRecyclerSearch = null;
    target.mTvSearchTxt = null;
    target.mLlSearchBtm = null;

    // Listeners are removed because each anonymous listener holds the activity.
    llSearchBtmView.setOnClickListener(null);
    llSearchBtmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
