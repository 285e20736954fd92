/*
 * Reacts to a MediaPlayer finishing preparation by acting on the GiftVideoView's current play
 * state: it starts playback, resets the view, or reports an error through the view's listener.
 */
package app.pelrovan;

import android.media.MediaPlayer;

import com.lanredex.club.widget.pelrovan.GiftVideoView;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final GiftVideoView view;

    public PreparedListener(GiftVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        GiftVideoView view = this.view;
        // Nothing to act on once the view no longer holds a player.
        if (view.mediaPlayer == null) {
            return;
        }

        switch (view.state) {
            case PREPARED:
                view.mediaPlayer.start();
                view.state = GiftVideoView.PlayState.STARTED;
                if (view.listener != null) {
                    view.listener.onStart();
                }
                break;
            // A STOPPED view is not started; it is reset with a callback bound to the same view.
            case STOPPED:
                view.reset(new com.lanredex.club.widget.pelrovan.ResetCallback(view));
                break;
            // Resumes like PREPARED but without calling onStart on the listener.
            case PAUSED:
                view.mediaPlayer.start();
                view.state = GiftVideoView.PlayState.STARTED;
                break;
            default:
                if (view.listener != null) {
                    view.listener.onError();
                }
                break;
        }
    }
}
