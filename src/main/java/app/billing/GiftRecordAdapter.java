/*
 * Binds received-gift entries into item views that BaseListAdapter builds from a list, a limit and
 * a layout id. Each item shows the gift image and its count, and hides the sender row.
 * HomepageLoadObserver creates it with a limit of 4 and attaches it to the gift layout.
 */
package app.billing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.HomepageActivity;

import app.adapter.BaseListAdapter;
import app.image.ImageLoader;
import app.room.model.CustomerDetail;

import java.util.List;

/**
 * 礼物展示
 */
public class GiftRecordAdapter extends BaseListAdapter<CustomerDetail.GiftInfo.GiftItem> {
    /**
     * Supplies the context used for image loading.
     */
    public final HomepageActivity activity;

    public GiftRecordAdapter(HomepageActivity activity, List<CustomerDetail.GiftInfo.GiftItem> list, int maxNum, int viewId) {
        super(list, maxNum, viewId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ViewGroup view, List<CustomerDetail.GiftInfo.GiftItem> list, final int position) {
        CustomerDetail.GiftInfo.GiftItem item = list.get(position);
        ImageView iv_img = view.findViewById(R.id.iv_image);
        TextView tv_num = view.findViewById(R.id.tv_num);
        // The same item layout is used by the headwear and mount adapters, which show this row, so
        // gifts hide it on every bind.
        view.findViewById(R.id.layout_send_info).setVisibility(View.GONE);
        ImageLoader.loadWithPlaceholder(activity.context, item.imgUrl, iv_img, R.drawable.pb);
        // The count gets an "x" prefix, so num 3 shows as "x3".
        tv_num.setText("x" + item.num);
    }
}
