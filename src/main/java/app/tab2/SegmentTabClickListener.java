/*
 * Handles a tap on a SegmentTabLayout tab by taking the position from the view's tag; when it
 * differs from the layout's d field, the layout switches tabs and R, if set, is told through
 * MainTabSelectCallback.onTabSelect.
 */
package app.tab2;

import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.lanredex.club.ui.MainTabSelectCallback;

import java.util.Objects;

public class SegmentTabClickListener implements View.OnClickListener {
    public final SegmentTabLayout segmentTabLayout;

    public SegmentTabClickListener(SegmentTabLayout segmentTabLayout) {
        this.segmentTabLayout = segmentTabLayout;
    }

    @Override
    public void onClick(View view) {
        // The cast requires every segment view to be tagged with its Integer index before this
        // listener is attached.
        int position = (Integer) view.getTag();

        if (segmentTabLayout.d != position) {
            segmentTabLayout.setCurrentTab(position);

            if (null != segmentTabLayout.R) {
                ((MainTabSelectCallback) segmentTabLayout.R).onTabSelect(position);
            }
        } else {
            // reselecting the current tab has no action
            if (null != segmentTabLayout.R) {
                Objects.requireNonNull(segmentTabLayout.R);
            }
        }
    }
}
