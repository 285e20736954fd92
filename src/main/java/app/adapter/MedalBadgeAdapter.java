/*
 * Binds each medal of the row to its image, its accessibility text and a tap handler. The tap
 * either opens the level view for wealth and charm medals or shows a popup that plays the medal's
 * animation or image with a caption.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.MedelPlayPopView;
import com.lanredex.club.widget.MultipleLevelView;
import com.lxj.xpopup.core.PopupInfo;

import java.util.List;

import app.image.ImageLoader;
import app.room.model.BadgeInfo;
import app.widget.LevelClickListener;

/**
 * The medal row of a profile: one badge image per medal, at most maxNum. A tap plays the badge's
 * medal with its name (MedelPlayPopView).
 */
public class MedalBadgeAdapter extends BaseListAdapter<BadgeInfo> {

    public MedalBadgeAdapter(List<BadgeInfo> list, int maxNum, int itemLayoutId) {
        super(list, maxNum, itemLayoutId);
    }

    @Override
    public void bindItem(ViewGroup view, List<BadgeInfo> list, int position) {
        BadgeInfo badge = list.get(position);
        ImageView icon = view.findViewById(R.id.iv_image);
        // Without an image URL nothing is loaded, so the icon keeps whatever the item layout gives
        // it.
        if (!TextUtils.isEmpty(badge.imgUrl)) {
            ImageLoader.loadWithPlaceholder(view.getContext(), badge.imgUrl, icon, R.drawable.pb);
        }
        // The medal's name in the user's language, read out by accessibility services.
        icon.setContentDescription(badge.name);
        view.setOnClickListener(v -> play(v.getContext(), badge));
    }

    private static void play(Context context, BadgeInfo badge) {
        if (badge.type == BadgeInfo.TYPE_WEALTH || badge.type == BadgeInfo.TYPE_CHARM) {
            // the wealth and charm medals go by tens of levels, as on a level badge
            new LevelClickListener(new MultipleLevelView(context), badge.level / 10,
                    badge.type == BadgeInfo.TYPE_WEALTH ? 0 : 1).onClick(null);
            return;
        }
        MedelPlayPopView popView = new MedelPlayPopView(context);
        // An animation URL wins over the still image, and the popup gets only one of the two.
        if (TextUtils.isEmpty(badge.svgUrl)) {
            popView.imageUrl = badge.imgUrl;
        } else {
            popView.svgaUrl = badge.svgUrl;
        }
        String[] nobleNames = context.getResources().getStringArray(R.array.n);
        // Noble medals take their caption from the string array by level, with level 1 being its
        // first entry. A level outside 1 to the array's length falls back to the medal's name, so
        // the lookup never goes out of bounds.
        popView.text = badge.type == BadgeInfo.TYPE_NOBLE && badge.level >= 1 && badge.level <= nobleNames.length
                ? nobleNames[badge.level - 1] : badge.name;
        popView.popupInfo = new PopupInfo();
        popView.show();
    }
}
