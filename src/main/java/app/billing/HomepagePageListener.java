/*
 * Keeps the album pager and its pages in step. On each selection it fills the chosen page once,
 * guarded by that page's loaded flag, and marks the matching dot in the index layout. Page 0
 * receives the customer id and profile. Each later page loads its URL from the list and gets a
 * click listener. Index i in imgUrls and in activity.fragments refers to the same page.
 */
package app.billing;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.HomePagerFragment;
import com.lanredex.club.ui.me.HomePagerFragment2;
import com.lanredex.club.ui.me.HomepageActivity;

import app.image.ImageLoader;

import java.util.List;

public class HomepagePageListener implements ViewPager.OnPageChangeListener {

    public final HomepageActivity activity;
    /**
     * Holds the raw list of album URL strings, shared with HomepageLoadObserver. Entries are cast
     * to String when used.
     */
    public final List imgUrls;

    public HomepagePageListener(HomepageActivity activity, List imgUrls) {
        this.activity = activity;
        this.imgUrls = imgUrls;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // This repeats the setup HomepageLoadObserver does for page 0, so either path leaves the
        // first page filled exactly once.
        if (i == 0) {
            HomePagerFragment homePagerFragment = (HomePagerFragment) activity.fragments.get(0);
            if (!homePagerFragment.loaded) {
                homePagerFragment.targetId = activity.customerId;
                homePagerFragment.homeInfo = activity.customerInfo;
                homePagerFragment.loaded = true;
            }
        } else {
            // Pages after 0 are HomePagerFragment2; the loaded flag keeps the image and click
            // listener from being set again.
            HomePagerFragment2 homePagerFragment2 = (HomePagerFragment2) activity.fragments.get(i);
            // A page i above 0 exists only when the album has more than i URLs, so this index is
            // in range.
            String u = (String) imgUrls.get(i);
            if (!homePagerFragment2.loaded) {
                ImageLoader.loadDefault(homePagerFragment2.context, u, homePagerFragment2.mIvImg);
                homePagerFragment2.mIvImg.setOnClickListener(new RequestClickListener(homePagerFragment2, u));
                homePagerFragment2.loaded = true;
            }
        }
        // Only the dot whose index equals i gets the selected drawable. With one image or none no
        // dots exist and the loop does nothing.
        if (activity.mLayoutIndex != null) {
            for (int j = 0; j < activity.mLayoutIndex.getChildCount(); j++) {
                ImageView iv_2 = (ImageView) activity.mLayoutIndex.getChildAt(j);
                if (j == i) {
                    iv_2.setImageResource(R.drawable.nz);
                } else {
                    iv_2.setImageResource(R.drawable.ny);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
