/*
 * Binds mount entries into the shared record item layout. Each item shows the sender row with the
 * remaining time and hides the count. The sender's avatar loads only when its URL is present. The
 * decoration icon loads, and a RequestClickListener is set on the whole item. HomepageLoadObserver
 * creates it with a limit of 4, and only when the mount list is non-empty.
 */
package app.billing;

import android.text.TextUtils;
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
 * 坐骑展示
 */
public class MountRecordAdapter extends BaseListAdapter<CustomerDetail.GiftSender> {
    public final HomepageActivity activity;


    public MountRecordAdapter(HomepageActivity activity, List<CustomerDetail.GiftSender> list, int maxNum, int item_record_gift) {
        super(list, maxNum, item_record_gift);
        this.activity = activity;
    }

    @Override
    public void bindItem(ViewGroup view, List<CustomerDetail.GiftSender> list, final int position) {
        CustomerDetail.GiftSender item = list.get(position);
        ImageView iv_send_header = view.findViewById(R.id.iv_send_header);
        ImageView iv_img = view.findViewById(R.id.iv_image);
        TextView tv_time = view.findViewById(R.id.tv_time);
        // GiftRecordAdapter hides this row and tv_num is shown there, so this adapter sets both
        // visibilities explicitly on every bind.
        view.findViewById(R.id.layout_send_info).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_num).setVisibility(View.GONE);
        // A null or empty head URL hides the avatar view instead of loading it.
        if (TextUtils.isEmpty(item.giftCustomerHeadUrl)) {
            iv_send_header.setVisibility(View.GONE);
        } else {
            iv_send_header.setVisibility(View.VISIBLE);
            ImageLoader.loadInto(activity.context, item.giftCustomerHeadUrl, iv_send_header, R.color.j3);
        }
        // Each entry is expected to carry decorations, and its icon loads with a drawable
        // placeholder.
        ImageLoader.loadWithPlaceholder(activity.context, item.decorations.decorationIcon, iv_img, R.drawable.pb);
        tv_time.setText(activity.formatRemainingTime(item.expireTime));
        // Unlike HeaderRecordAdapter, which binds only the icon, the whole item view is clickable
        // here.
        view.setOnClickListener(new RequestClickListener(this, item));
    }
}
