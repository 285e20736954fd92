// Stand-in for AgentWeb 4.x (not served here): see README, "Stand-ins".
package com.just.agentweb;

import android.webkit.WebView;

/** Holds the web view that AgentWeb made. */
public interface WebCreator {
    WebView getWebView();
}
