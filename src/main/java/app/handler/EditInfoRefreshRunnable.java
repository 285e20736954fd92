/*
 * Runnable that has the edit-info activity recompute its change state when run.
 */
package app.handler;

import com.lanredex.club.ui.EditInfoActivity;

public class EditInfoRefreshRunnable implements Runnable {

    public final EditInfoActivity activity;

    public EditInfoRefreshRunnable(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateChangeState();
    }
}
