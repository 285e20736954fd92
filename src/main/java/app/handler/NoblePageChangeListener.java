/*
 * Listens for page changes on NobleActivity's pager. Only onPageSelected acts: it looks up the
 * NobleFragment at the same index in activity.fragments and calls initData once that fragment has
 * a view.
 */
package app.handler;

import androidx.viewpager.widget.ViewPager;

import com.lanredex.club.ui.me.NobleActivity;
import com.lanredex.club.ui.me.NobleFragment;

/**
 * Sets up a noble page when it is swiped to: each NobleFragment builds its price texts and
 * privilege list only while it is the page shown (and once its noble info has arrived).
 */
public class NoblePageChangeListener implements ViewPager.OnPageChangeListener {
    public final NobleActivity activity;

    public NoblePageChangeListener(NobleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The cast needs every entry in fragments to be a NobleFragment. The list order must also
        // match the pager positions.
        NobleFragment fragment = (NobleFragment) activity.fragments.get(position);
        // A page whose view is not made yet sets itself up in its own initData.
        if (fragment.getView() != null) {
            fragment.initData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
