/*
 * Handles a tap on a CommonTabLayout tab by reading the tab position from the tapped view's tag;
 * when it differs from the layout's d field, the layout switches to that tab and h0, if set, is
 * notified as a MainTabSelectCallback.
 */
package app.tab2;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.lanredex.club.ui.MainTabSelectCallback;

import java.util.Objects;

public class CommonTabClickListener implements View.OnClickListener {
    public final CommonTabLayout tabLayout;

    public CommonTabClickListener(CommonTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View view) {
        // Each tab view must carry an Integer tag, because a missing tag unboxes null and throws.
        int position = (Integer) view.getTag();
        if (tabLayout.d != position) {
            tabLayout.setCurrentTab(position);
            if (null != tabLayout.h0) {
                ((MainTabSelectCallback) tabLayout.h0).onTabSelect(position);
            }
        } else {
            // reselecting the current tab has no action
            if (null != tabLayout.h0) {
                Objects.requireNonNull(tabLayout.h0);
            }
        }
    }
}
