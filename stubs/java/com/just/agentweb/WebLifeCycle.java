// Stand-in for AgentWeb 4.x (not served here): see README, "Stand-ins".
package com.just.agentweb;

/** Follows the screen's life: pauses, resumes and finally destroys the web view. */
public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
