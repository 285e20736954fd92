package app.room;

import com.lanredex.club.dialog.RoomEmojiPopView;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * The view argument is never used; createViewHolder() always returns the same delegate.
 */
public class EmojiBannerHolderFactory implements MZHolderCreator {


    public final MZViewHolder delegate;

    public EmojiBannerHolderFactory(RoomEmojiPopView emojiView, MZViewHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public MZViewHolder createViewHolder() {
        return delegate;
    }
}
