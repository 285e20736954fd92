/*
 * Binds each expression item in one emoji grid page to its image view. An item without a URL gets
 * a fixed drawable, and any other item is loaded from its URL with Glide.
 */
package app.room;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;

import app.image.ImageRequestListener;
import app.room.model.ExpressionItem;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<ExpressionItem, BaseViewHolder> {

    /**
     * The page delegate argument is not stored; only the layout id and the item list reach the
     * base adapter.
     */
    public EmojiAdapter(EmojiPageDelegate page, int layoutId, List val) {
        super(layoutId, val);
    }


    @Override
    public void convert(BaseViewHolder helper, ExpressionItem item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        // TextUtils.isEmpty is true for both null and empty URLs, so neither case starts a network
        // load.
        if (TextUtils.isEmpty(item.url)) {
            imageView.setImageResource(R.drawable.gk);
        } else {
            String imgPath = item.url;
            Glide.with(mContext).load(imgPath).listener(new ImageRequestListener(imageView,R.drawable.fl,-1)).into(imageView);
        }
    }
}
