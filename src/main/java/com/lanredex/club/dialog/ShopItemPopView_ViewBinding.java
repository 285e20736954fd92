/*
 * Binds ShopItemPopView's seven view fields by id and routes taps on tv_send and tv_buy to the
 * popup's onClick. The two clickable views are kept, so unbind() can detach their listeners after
 * clearing the fields.
 */
package com.lanredex.club.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.club.R;
import com.lanredex.club.widget.EdgeImageView;
import com.lanredex.club.widget.FlashTextView;
import com.lanredex.club.widget.SvgaPlayerView;

public class ShopItemPopView_ViewBinding implements Unbinder {
  public ShopItemPopView target;

  public View buyView;

  public View sendView;

  public ShopItemPopView_ViewBinding(final ShopItemPopView target, View source) {
    this.target = target;

    target.mTvSample9png = Utils.castView(Utils.findRequiredView(source, R.id.tv_sample_9png, "field 'mTvSample9png'"), R.id.tv_sample_9png, "field 'mTvSample9png'", FlashTextView.class);
    target.mSVGAImageView = Utils.castView(Utils.findRequiredView(source, R.id.siv_sample_view, "field 'mSVGAImageView'"), R.id.siv_sample_view, "field 'mSVGAImageView'", SvgaPlayerView.class);
    target.mEdgeImageView = Utils.castView(Utils.findRequiredView(source, R.id.edge_image_view, "field 'mEdgeImageView'"), R.id.edge_image_view, "field 'mEdgeImageView'", EdgeImageView.class);
    target.mTvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'", TextView.class);
    View view;
    // The description text only appears in the exception thrown when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    sendView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap cannot fire
    // onSend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onClick'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_shop, "field 'mRecyclerView'"), R.id.recycler_shop, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopItemPopView target = this.target;
    // target is cleared first, so a second unbind() throws before touching the already nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSample9png = null;
    target.mSVGAImageView = null;
    target.mEdgeImageView = null;
    target.mTvName = null;
    target.mTvSend = null;
    target.mTvBuy = null;
    target.mRecyclerView = null;

    // Removing the listeners stops later taps from reaching a popup whose fields are now null.
    sendView.setOnClickListener(null);
    sendView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
