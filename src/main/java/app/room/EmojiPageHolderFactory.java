/*
 * Supplies the banner with a holder by returning the delegate given at construction on every call;
 * the banner delegate argument is not kept.
 */
package app.room;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class EmojiPageHolderFactory implements MZHolderCreator {

    public final MZViewHolder delegate;

    public EmojiPageHolderFactory(EmojiBannerDelegate emojiBannerDelegate, MZViewHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public MZViewHolder createViewHolder() {
        return delegate;
    }
}
