/*
 * Adjusts a screen's header after layout, choosing the work by the host's runtime type. A
 * RankIndexFragment binds its top data. A SearchActivity focuses mEditId and asks for the soft
 * keyboard. Any other Fragment or Activity sizes its view_temp spacer through fitStatusBar. Hosts
 * of any other type are ignored.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.lanredex.club.R;
import com.lanredex.club.ui.RankIndexFragment;
import com.lanredex.club.ui.room.SearchActivity;

import app.util.StatusBarUtils;

/**
 * Runs on the UI thread once a screen's views are laid out (screens post it to one of their
 * views). A ranking page fills its podium header; the search screen focuses its input and opens
 * the keyboard; any other screen drawn under the status bar (home tab, me tab, homepage, levels,
 * supporters) gives its status-bar spacer (the view_temp view) the status bar's height.
 */
public class HeaderPoster implements Runnable {
    public final Object host;

    public HeaderPoster(Object host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Specific hosts are tested first; moving the general Fragment or Activity branches above
        // them would catch those hosts too if they extend those types.
        if (host instanceof RankIndexFragment) {
            ((RankIndexFragment) host).bindTopData();
        } else if (host instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) host;
            if (activity.mEditId != null) {
                activity.mEditId.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT is only a request, and the system may decline to show the
                    // keyboard.
                    imm.showSoftInput(activity.mEditId, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } else if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            // getActivity and getView are null before attach or after the view is destroyed, so a
            // late post does nothing instead of crashing.
            if (fragment.getActivity() != null && fragment.getView() != null) {
                fitStatusBar(fragment.getActivity(), fragment.getView().findViewById(R.id.view_temp));
            }
        } else if (host instanceof Activity) {
            Activity activity = (Activity) host;
            fitStatusBar(activity, activity.findViewById(R.id.view_temp));
        }
    }

    /**
     * Gives a spacer view the height of the status bar, so content drawn under a transparent
     * status bar starts below it.
     */
    public static void fitStatusBar(Activity activity, View spacer) {
        // A layout without view_temp gives null here, which is ignored.
        if (spacer == null) {
            return;
        }
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        // Params are null on a view not yet added to a parent, and then nothing changes.
        // setLayoutParams is called again so the new height triggers a relayout.
        if (params != null) {
            params.height = StatusBarUtils.getStatusBarHeight(activity);
            spacer.setLayoutParams(params);
        }
    }
}
