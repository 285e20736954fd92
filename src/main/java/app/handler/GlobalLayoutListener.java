/*
 * A global-layout listener on MeFragment. It sets the menu card's height to nobleMenuLevel times
 * the settings row's measured height. It skips while either view is missing or the row has not
 * been measured.
 */
package app.handler;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lanredex.club.ui.me.MeFragment;

/**
 * After the Me tab is laid out, sizes its menu card (cd_view) to the rows it shows: nobleMenuLevel
 * rows (4, or 6 with the noble-only rows), each as tall as the settings row.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MeFragment fragment;

    public GlobalLayoutListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.mCdView == null || fragment.mLayoutSet == null || fragment.mLayoutSet.getHeight() == 0) {
            return;
        }
        // For example, nobleMenuLevel 6 with a 120 px settings row gives 720 px.
        int height = fragment.nobleMenuLevel * fragment.mLayoutSet.getHeight();
        ViewGroup.LayoutParams params = fragment.mCdView.getLayoutParams();
        // setLayoutParams requests another layout, which calls this listener again. Skipping an
        // unchanged height stops that from looping.
        if (params.height != height) {
            params.height = height;
            fragment.mCdView.setLayoutParams(params);
        }
    }
}
