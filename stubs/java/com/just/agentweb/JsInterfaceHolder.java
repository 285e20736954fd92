// Stand-in for AgentWeb 4.x (not served here): see README, "Stand-ins".
package com.just.agentweb;

/** Exposes Java objects to the page's JavaScript. */
public interface JsInterfaceHolder {
    /** Makes object's @JavascriptInterface methods callable from the page as window.name. */
    JsInterfaceHolder addJavaObject(String name, Object object);
}
