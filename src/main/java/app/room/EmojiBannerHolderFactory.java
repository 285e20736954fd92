package app.room;

import com.lanredex.club.dialog.RoomEmojiPopView;

import e8.a_2;
import e8.b_2;

/**
 * The view argument is never used; c() always returns the same delegate.
 */
public class EmojiBannerHolderFactory implements a_2 {


    public final b_2 delegate;

    public EmojiBannerHolderFactory(RoomEmojiPopView emojiView, b_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public b_2 c() {
        return delegate;
    }
}
