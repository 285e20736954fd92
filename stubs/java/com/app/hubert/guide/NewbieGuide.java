// Stand-in for NewbieGuide 2.x (not served here): see README, "Stand-ins".
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/**
 * Entry point: NewbieGuide.with(activity) starts a Builder for one guide over that activity.
 */
public class NewbieGuide {
    /** SharedPreferences file that remembers which labels were shown. */
    public static final String PREFS_NAME = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
