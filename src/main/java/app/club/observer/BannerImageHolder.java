/*
 * Feeds a banner carousel with image pages. CREATOR hands the banner a fresh holder for each page,
 * createView builds that page's single center-cropped ImageView, and onBind later loads the item's
 * imageUrl into it through ImageLoader.loadDefault.
 */
package app.club.observer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import app.image.ImageLoader;
import app.room.model.BannerItem;

/**
 * One page of a banner carousel (room banner, party banner): the banner's picture, cropped to
 * fill the page. CREATOR makes a holder for each page.
 */
public class BannerImageHolder implements MZViewHolder<BannerItem> {

    /**
     * A stateless factory shared by every banner. Each call returns a new holder, so pages never
     * share an ImageView.
     */
    public static final MZHolderCreator<BannerImageHolder> CREATOR = new MZHolderCreator<BannerImageHolder>() {
        @Override
        public BannerImageHolder createViewHolder() {
            return new BannerImageHolder();
        }
    };

    public ImageView imageView;

    @Override
    public View createView(Context context) {
        // The view is kept in the holder because onBind draws into it, so createView must run
        // before onBind.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, BannerItem data) {
        ImageLoader.loadDefault(context, data.imageUrl, imageView);
    }
}
