/*
 * Handles a tap on a SlidingTabLayout tab by finding the tapped view's index among the children of
 * c. When that index differs from b's current item, it moves b there and notifies V, if set, as a
 * MainTabSelectCallback.
 */
package app.tab2;

import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanredex.club.ui.MainTabSelectCallback;

import java.util.Objects;

public class SlidingTabClickListener implements View.OnClickListener {
    public final SlidingTabLayout slidingTabLayout;

    public SlidingTabClickListener(SlidingTabLayout slidingTabLayout) {
        this.slidingTabLayout = slidingTabLayout;
    }

    @Override
    public void onClick(View view) {
        int position = slidingTabLayout.c.indexOfChild(view);
        // indexOfChild returns -1 for a view that is not a child of c, so such a tap is ignored
        // completely.
        if (position != -1) {
            if (slidingTabLayout.b.getCurrentItem() != position) {
                // When S is true, the two-argument setCurrentItem is called with false; otherwise
                // the one-argument form is used.
                if (slidingTabLayout.S) {
                    slidingTabLayout.b.setCurrentItem(position, false);

                } else {
                    slidingTabLayout.b.setCurrentItem(position);
                }

                if (null != slidingTabLayout.V) {
                    ((MainTabSelectCallback) slidingTabLayout.V).onTabSelect(position);
                }
            } else {
                // reselecting the current tab has no action
                if (null != slidingTabLayout.V) {
                    Objects.requireNonNull(slidingTabLayout.V);
                }
            }
        }
    }
}
