package app.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lanredex.club.ui.RankIndexFragment;
import com.lanredex.club.ui.room.RoomFragment;
import com.lanredex.club.ui.room.SearchActivity;

import app.util.StatusBarUtils;

/**
 * Runs on the UI thread once a screen's views are laid out (screens post it to one of their
 * views): the home tab sizes its status-bar spacer to the status bar, the search screen focuses
 * its input and opens the keyboard, a ranking page fills its podium header.
 */
public class HeaderPoster implements Runnable {
    public final Object host;

    public HeaderPoster(Object host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host instanceof RoomFragment) {
            RoomFragment fragment = (RoomFragment) host;
            if (fragment.getActivity() != null) {
                fitStatusBar(fragment.getActivity(), fragment.mViewTemp);
            }
        } else if (host instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) host;
            if (activity.mEditId != null) {
                activity.mEditId.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(activity.mEditId, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } else if (host instanceof RankIndexFragment) {
            ((RankIndexFragment) host).bindTopData();
        }
    }

    /**
     * Gives a spacer view the height of the status bar, so content drawn under a transparent
     * status bar starts below it.
     */
    public static void fitStatusBar(Activity activity, View spacer) {
        if (spacer == null) {
            return;
        }
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        if (params != null) {
            params.height = StatusBarUtils.getStatusBarHeight(activity);
            spacer.setLayoutParams(params);
        }
    }
}
