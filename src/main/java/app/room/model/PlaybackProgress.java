/*
 * Carries a playback event type and, in the two-argument form, a position.
 */
package app.room.model;

public class PlaybackProgress {

    public long currentPos;

    public int type;

    public PlaybackProgress(int type, long currentPos) {
        this.currentPos = currentPos;
        this.type = type;
    }

    /**
     * currentPos stays 0 in this form.
     */
    public PlaybackProgress(int type) {
        this.type = type;
    }
}
