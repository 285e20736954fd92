// Stand-in for AgentWeb 4.x (not served here): see README, "Stand-ins".
package com.just.agentweb;

/** Calls a JavaScript function of the loaded page. */
public interface JsAccessEntrace {
    /** Calls method(params...) in the page, each param as a JavaScript string. */
    void quickCallJs(String method, String... params);
}
