/*
 * Holds one page of an emoji banner. EmojiBannerDelegate builds it with the full list of pages for
 * a category, and each bind picks its page from that list by position. A bound page becomes a
 * four-column grid backed by a new EmojiAdapter, and item clicks go to EmojiItemClickListener.
 */
package app.room;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.club.R;
import com.lanredex.club.dialog.EmojiItemClickListener;

import app.room.model.ExpressionItem;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * Banner page holder: createView() makes the RecyclerView and onBind() fills it with one page of expressions.
 */
public class EmojiPageDelegate implements MZViewHolder {


    /**
     * The pages built by EmojiBannerDelegate, each a list of at most eight expressions.
     */
    public final List emojiPages;
    public final EmojiBannerDelegate parentDelegate;
    /**
     * Created in createView and reused by onBind, so it must exist before any binding.
     */
    public RecyclerView recyclerView;


    public EmojiPageDelegate(EmojiBannerDelegate emojiBannerDelegate, List data) {
        this.parentDelegate = emojiBannerDelegate;
        this.emojiPages = data;
    }

    @Override
    public void onBind(Context context, int position, Object data) {
        List<ExpressionItem> list = (List<ExpressionItem>) data;
        // Four columns with at most eight items per page gives at most two rows per page.
        recyclerView.setLayoutManager(new GridLayoutManager(parentDelegate.emojiView.getContext(), 4));
        // The adapter's items come from emojiPages at this position, not from the data argument,
        // so position must be below the page count.
        EmojiAdapter adapter = new EmojiAdapter(EmojiPageDelegate.this, R.layout.eu, (List<ExpressionItem>) emojiPages.get(position));
        adapter.setOnItemClickListener(new EmojiItemClickListener(EmojiPageDelegate.this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createView(Context context) {
        // The view takes its context from the emoji popup rather than from the context argument.
        recyclerView = new RecyclerView(parentDelegate.emojiView.getContext());
        return recyclerView;
    }

}
