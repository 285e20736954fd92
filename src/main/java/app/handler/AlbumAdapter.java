/*
 * Binds the edit-info album grid. Each item is either the "DEFAULT_IV" placeholder, drawn with a
 * fixed image and background, or an image URL, loaded as a thumbnail on a colored background. Each
 * bind creates a fresh AlbumItemClickListener that holds this adapter, the item, the holder and
 * the image view. That listener reaches the activity and context through the members here.
 */
package app.handler;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.ui.EditInfoActivity;

import app.image.ImageLoader;

import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public final EditInfoActivity activity;

    public AlbumAdapter(EditInfoActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Package-level access to the base adapter's mContext, used by AlbumItemClickListener, which
     * casts it to Activity.
     */
    Context getAdapterContext() {
        return mContext;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        ImageView imageView = holder.getView(R.id.item_album_iv);
        FrameLayout layout = holder.getView(R.id.fl_layout);
        if (item.equals("DEFAULT_IV")) {
            imageView.setImageResource(R.drawable.de);
            layout.setBackgroundResource(R.drawable.pc);
        } else {
            final String url = (String) item;
            ImageLoader.loadThumbnail(mContext, url, imageView);
            layout.setBackgroundColor(activity.getResources().getColor(R.color.j3));
        }
        imageView.setOnClickListener(new AlbumItemClickListener(this, item, holder, imageView));
    }
}
