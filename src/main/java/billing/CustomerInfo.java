/*
 * Holds one static helper and cannot be instantiated. The listener it attaches passes only the
 * switch view to the activity; the isChecked value it receives is not forwarded.
 */
package billing;

import com.lanredex.club.ui.me.NobleSetActivity;
import com.lanredex.club.widget.SwitchView;

/**
 * Joins the noble settings' switches to the screen: a tap on any of them (index: 0 invisible in
 * rankings, 1 invisible visitor, 2 gift streamer effect, 3 nickname effect, 4 fancy ID effect)
 * goes to NobleSetActivity.handleSwitchToggle, which sends all five settings or undoes the tap.
 */
public final class CustomerInfo {

    private CustomerInfo() {
    }

    public static void bindSwitchListener(NobleSetActivity activity, int index, SwitchView switchView) {
        switchView.setOnCheckedChangeListener((view, isChecked) -> activity.handleSwitchToggle(view));
    }
}
