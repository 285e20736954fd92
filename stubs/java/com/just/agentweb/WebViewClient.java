// Stand-in for AgentWeb 4.x (not served here): see README, "Stand-ins".
package com.just.agentweb;

/** The web view client a screen hands to AgentWeb (page loading). */
public class WebViewClient extends android.webkit.WebViewClient {
}
