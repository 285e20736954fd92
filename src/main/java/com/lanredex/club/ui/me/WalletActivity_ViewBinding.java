/*
 * ButterKnife binding for WalletActivity: the constructor looks up required views in source,
 * stores them in the activity's fields, and wires tv_right to onRightClick and iv_back to onClick;
 * unbind undoes both.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredView and castView throw when an id is missing or the view has another type.
     * Click handlers use DebouncingOnClickListener, and both clickable views are kept for unbind.
     */
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {this.target = target;target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);View view;view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onRightClick'");target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);this.tvRightView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onRightClick();}});target.mRecyclerRecharge = Utils.castView(Utils.findRequiredView(source, R.id.recycler_coins, "field 'mRecyclerRecharge'"), R.id.recycler_coins, "field 'mRecyclerRecharge'", RecyclerView.class);this.ivBackView=Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");this.ivBackView.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onClick();}});}
    /**
     * target is set to null first, so a second call throws IllegalStateException instead of
     * touching cleared views.
     */
    @Override
    public void unbind() {WalletActivity target=this.target;if(target==null)throw new IllegalStateException("Bindings already cleared.");this.target=null;target.mTvTitle = null;target.mTvRight = null;target.mRecyclerRecharge = null;this.tvRightView.setOnClickListener(null);this.tvRightView=null;this.ivBackView.setOnClickListener(null);this.ivBackView=null;}public WalletActivity target;public View tvRightView;public View ivBackView;
}
