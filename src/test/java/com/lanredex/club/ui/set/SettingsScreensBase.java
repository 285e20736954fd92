/*
 * Base for the settings tests: it signs in a seed account, brings up the main screen and launches
 * Settings directly. back() presses a screen's back icon and returns whatever comes up next.
 */
package com.lanredex.club.ui.set;

import android.app.Activity;

import com.lanredex.club.ui.SetActivity;
import com.lanredex.club.ui.room.RoomScreensBase;

/** What the settings tests share: Settings opened as a seed account from the main screen. */
public abstract class SettingsScreensBase extends RoomScreensBase {

    /** Signs in as a seed account, starts the app on Home and opens Settings (as Me's settings row does). */
    protected SetActivity settings(String customerId) {
        // a signed-in person agreed to the privacy terms before
        app.billing2.SpStorage.getInstance().putBoolean("app_privacy", true);
        // Signs in and starts on the main screen first, so Settings sits above it just as it would
        // when opened from Me.
        home(customerId);
        return launch(SetActivity.class);
    }

    /** Closes the top screen with its back icon and returns the one below. */
    protected Activity back(Activity screen) {
        click(screen, com.lanredex.club.R.id.iv_back);
        return follow();
    }
}
