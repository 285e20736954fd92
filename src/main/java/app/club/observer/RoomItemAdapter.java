/*
 * Binds PopMenuItem rows into the given layout. Each row's tv_item shows the item's showItem text,
 * and its text color is chosen by itemType.
 */
package app.club.observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lanredex.club.ui.room.AudioMicManager;

import app.billing2.AppUtils;
import app.room.model.PopMenuItem;

import java.util.List;

/**
 * 菜单项列表适配器
 */

//itemType 为 -1 的菜单项使用另一种文字颜色
public class RoomItemAdapter extends BaseQuickAdapter {
    public RoomItemAdapter(AudioMicManager manager, int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        // Every element of the data list must be a PopMenuItem, or this cast throws.
        PopMenuItem item = (PopMenuItem) o;
        helper.setText(R.id.tv_item, item.showItem);
        // Only exactly -1 selects the ip color; any other value, such as 0 or -2, gets ij.
        if (item.itemType == -1) {
            helper.setTextColor(R.id.tv_item, AppUtils.getColor2(R.color.ip));
        } else {
            helper.setTextColor(R.id.tv_item, AppUtils.getColor2(R.color.ij));
        }
    }


}
