/*
 * Keeps the emoji popup's tab bar and current category type in step with the selected pager page.
 * Page positions must match indexes in emojiList, or get throws.
 */
package app.room;

import androidx.viewpager.widget.ViewPager;

import com.lanredex.club.dialog.RoomEmojiPopView;

public class RoomEmojiPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final RoomEmojiPopView emojiView;

    public RoomEmojiPageListener(RoomEmojiPopView emojiView) {
        this.emojiView = emojiView;
    }

    @Override
    public void onPageSelected(int position) {
        RoomEmojiPopView.selectTab(emojiView, position);
        emojiView.categoryType = emojiView.emojiList.get(position).categoryType;
    }
}
