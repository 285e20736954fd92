/*
 * Assigns the received levels to NobleActivity.fragments by index.
 */
package app.network.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lanredex.club.ui.me.NobleActivity;
import com.lanredex.club.ui.me.NobleFragment;

import java.util.List;

import app.room.model.NobleInfo;

/**
 * Receives the noble levels (funs/noble/list, in tab order) and hands level i to tab i; the page
 * shown sets itself up at once, the others when they are swiped to.
 */
public class NobleListObserver extends BaseLoadingObserver<List<NobleInfo>> {
    public final NobleActivity activity;

    public NobleListObserver(NobleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(List<NobleInfo> list) {
        if (list == null) {
            return;
        }
        // Extra levels or extra tabs are ignored; e.g. 5 levels and 4 tabs fill tabs 0 to 3 only.
        int count = Math.min(list.size(), activity.fragments.size());
        for (int i = 0; i < count; i++) {
            Fragment page = activity.fragments.get(i);
            // Every page must be a NobleFragment, or this cast throws ClassCastException.
            NobleFragment fragment = (NobleFragment) page;
            fragment.nobleInfo = list.get(i);
            // A page without a view yet only keeps nobleInfo here and does not run initData now.
            if (fragment.getView() != null) {
                fragment.initData();
            }
        }
    }
}
