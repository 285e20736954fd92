/*
 * A click listener that closes the adapter's slid-open row through closeMenu(), and does nothing
 * while adapter.openedSlideView is null.
 */
package app.handler;

import android.view.View;

import com.lanredex.club.ui.adapter.MusicAdapter;

/**
 * Tap on a music row's content: closes the row whose delete button is slid open, if any.
 */
public class MusicItemClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;

    public MusicItemClickListener(MusicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.openedSlideView != null) {
            adapter.closeMenu();
        }
    }
}
