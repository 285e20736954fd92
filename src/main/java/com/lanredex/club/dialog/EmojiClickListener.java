/*
 * onClick reads the button's tag, which must be a non-null Integer, as the category index. It
 * highlights that tab, sets categoryType directly and moves the banner's ViewPager to the same
 * index.
 */
package com.lanredex.club.dialog;

import android.view.View;

/**
 * A tap on a category button under the emoji pages: the button's tag is its category's position
 * in emojiList; that button is highlighted and the banner turns to the category's page (the
 * banner's page listener then takes the category type).
 */
public class EmojiClickListener implements View.OnClickListener {
    public final RoomEmojiPopView emojiView;

    public EmojiClickListener(RoomEmojiPopView emojiView) {
        this.emojiView = emojiView;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        RoomEmojiPopView.selectTab(emojiView, index);
        // Set here as well because setCurrentItem on the page already shown does not fire the page
        // listener.
        emojiView.categoryType = emojiView.emojiList.get(index).categoryType;
        emojiView.mMZBannerView.getViewPager().setCurrentItem(index);
    }
}
