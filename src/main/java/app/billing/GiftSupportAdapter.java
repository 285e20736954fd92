/*
 * Fills one RecyclerView row for each top gift supporter by loading that supporter's photo into
 * the row's image, with a color placeholder. HomepageLoadObserver creates it with a horizontal
 * layout manager, and only when the supporter list is non-empty.
 */
package app.billing;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.ui.me.HomepageActivity;

import app.image.ImageLoader;
import app.room.model.CustomerDetail;

import java.util.List;

/**
 * 礼物支持
 */
public class GiftSupportAdapter extends BaseQuickAdapter<CustomerDetail.GiftSupporter, BaseViewHolder> {

    public GiftSupportAdapter(HomepageActivity activity, int item_exposure, List<CustomerDetail.GiftSupporter> exposureList) {
        // The layout id and list go to BaseQuickAdapter, which inflates one row per list entry and
        // calls convert for each.
        super(item_exposure, exposureList);
    }

    @Override
    public void convert(BaseViewHolder helper, CustomerDetail.GiftSupporter item) {
        ImageView iv_gift = helper.getView(R.id.iv_gift);
        ImageLoader.loadInto(mContext, item.photo, iv_gift, R.color.j3);
    }
}
