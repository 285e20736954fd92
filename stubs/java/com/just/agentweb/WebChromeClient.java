// Stand-in for AgentWeb 4.x (not served here): see README, "Stand-ins".
package com.just.agentweb;

/** The chrome client a screen hands to AgentWeb (page title, progress). */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
