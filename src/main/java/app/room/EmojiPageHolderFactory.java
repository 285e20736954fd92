package app.room;

import e8.a_2;
import e8.b_2;

/**
 * Returns the same holder every time, so all banner pages share one delegate and its one
 * recyclerView field.
 */
public class EmojiPageHolderFactory implements a_2 {

    public final b_2 delegate;

    public EmojiPageHolderFactory(EmojiBannerDelegate emojiBannerDelegate, b_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public b_2 c() {
        return delegate;
    }
}
