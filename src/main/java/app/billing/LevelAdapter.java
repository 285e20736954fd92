/*
 * Fills one RecyclerView row per wealth-level configuration range. Each row shows the range text,
 * a level image chosen by the fragment's levelType, and the unlocked decoration icon with a
 * RequestClickListener. LevelInfoObserver creates it with the config list from the level info.
 */
package app.billing;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.ui.me.LevelFragment;

import app.image.ImageLoader;
import app.room.model.WealthLevelInfo;

import java.util.List;

public class LevelAdapter extends BaseQuickAdapter<WealthLevelInfo.WealthLevelConfig, BaseViewHolder> {
    public final LevelFragment fragment;

    public LevelAdapter(LevelFragment levelFragment, int item_level_privilege, List<WealthLevelInfo.WealthLevelConfig> wealthConfigListVO) {
        super(item_level_privilege, wealthConfigListVO);
        this.fragment = levelFragment;
    }

    @Override
    public void convert(BaseViewHolder helper, WealthLevelInfo.WealthLevelConfig item) {
        // The range's minimum and maximum fill the two format arguments of the fragment's string.
        helper.setText(
                R.id.item_tv_level,
                this.fragment.getString(R.string.o_, item.levelMin, item.levelMax));
        ImageView iv_level = helper.getView(R.id.item_iv_level);
        ImageView iv_effect = helper.getView(R.id.item_iv_effect);
        // levelType 1 picks the Ml loader and any other value picks the Cf loader. Both receive
        // levelMax / 10 with integer division, so levelMax 19 gives 1 and 20 gives 2.
        if (fragment.levelType == 1) {
            ImageLoader.loadLev3XzMlImage(mContext, item.levelMax / 10, iv_level, true);
        } else {
            ImageLoader.loadLev3XzCfImage(mContext, item.levelMax / 10, iv_level, true);
        }
        ImageLoader.loadWithPlaceholder(mContext, item.unlockedPermissions.decorationIcon, iv_effect, R.drawable.pb);
        // The click listener receives the row's config item.
        iv_effect.setOnClickListener(new RequestClickListener(this, item));
    }
}
