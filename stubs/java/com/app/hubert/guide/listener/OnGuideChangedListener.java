// Stand-in for NewbieGuide 2.x (not served here): see README, "Stand-ins".
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

/** Told when a guide goes on screen and when it is taken off. */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
