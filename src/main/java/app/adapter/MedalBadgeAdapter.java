package app.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanredex.club.R;

import java.util.List;

import app.image.ImageLoader;
import app.room.model.BadgeInfo;

/**
 * The medal row of a profile: one badge image per medal, at most maxNum.
 */
public class MedalBadgeAdapter extends BaseListAdapter<BadgeInfo> {

    public MedalBadgeAdapter(List<BadgeInfo> list, int maxNum, int itemLayoutId) {
        super(list, maxNum, itemLayoutId);
    }

    @Override
    public void bindItem(ViewGroup view, List<BadgeInfo> list, int position) {
        BadgeInfo badge = list.get(position);
        ImageView icon = view.findViewById(R.id.iv_image);
        if (!TextUtils.isEmpty(badge.imgUrl)) {
            ImageLoader.loadWithPlaceholder(view.getContext(), badge.imgUrl, icon, R.drawable.pb);
        }
        // The medal's name in the user's language, read out by accessibility services.
        icon.setContentDescription(badge.name);
    }
}
