/*
 * Opens the target of a tapped banner page, with position indexing bannerItems. A non-empty
 * jumpUrl goes to WebViewActivity. Otherwise a non-empty localClass is resolved to an activity
 * class and started with each localParams pair as an extra.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanredex.club.ui.WebViewActivity;
import com.zhouwei.mzbanner.MZBannerView;

import app.billing2.FormatUtils;
import app.room.model.BannerItem;
import app.room.model.BannerList;
import app.room.model.KeyValue;

/**
 * Tap on a banner page: a banner with a jump URL opens it in the web page screen (titled with the
 * banner's description); one naming a local screen class opens that screen with the banner's
 * key/value parameters as extras.
 */
public class BannerClickListener implements MZBannerView.BannerPageClickListener {
    /** The observer that filled the banner. */
    public final Object host;
    public final BannerList bannerList;

    public BannerClickListener(Object host, BannerList bannerList) {
        this.host = host;
        this.bannerList = bannerList;
    }

    @Override
    public void onPageClick(View view, int position) {
        // A null list or a position outside the items ignores the tap, e.g. position 3 with three
        // items.
        if (bannerList == null || bannerList.bannerItems == null
                || position < 0 || position >= bannerList.bannerItems.size()) {
            return;
        }
        BannerItem item = bannerList.bannerItems.get(position);
        Context context = view.getContext();
        // jumpUrl is checked first, so a banner carrying both a URL and a local class always opens
        // the URL.
        if (!TextUtils.isEmpty(item.jumpUrl)) {
            WebViewActivity.startWithUrlAndTitle(context, item.jumpUrl, item.desc);
        } else if (!TextUtils.isEmpty(item.localClass)) {
            try {
                // The class name is resolved at tap time; an unknown name throws
                // ClassNotFoundException, which is only logged.
                Intent intent = new Intent(context, FormatUtils.getActivityClass(item.localClass));
                if (item.localParams != null) {
                    for (KeyValue kv : item.localParams) {
                        // With duplicate keys, the later pair overwrites the earlier extra.
                        intent.putExtra(kv.key, kv.value);
                    }
                }
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
