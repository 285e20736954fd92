/*
 * Passes every seek bar progress change to the fragment's updateProgress and ignores the start and
 * end of touches. LevelInfoObserver installs it before starting the progress animation.
 */
package app.billing;

import android.widget.SeekBar;

import com.lanredex.club.ui.me.LevelFragment;

public class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final LevelFragment fragment;

    public LevelSeekBarListener(LevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The fromUser flag b is not checked, so changes set from code are forwarded the same as
        // drags.
        fragment.updateProgress(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
