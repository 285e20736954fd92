// Stand-in for AgentWeb 4.x (not served here): see README, "Stand-ins".
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Base settings for the web view: JavaScript and DOM storage on, zoom controls off, pages read
 * as UTF-8. Subclasses change more in toSetting after calling this one.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings webSettings;

    /** Called once the AgentWeb that uses these settings exists. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // AgentWeb sets many more settings at this point; this stub sets only these four.
        webSettings.setDefaultTextEncodingName("utf-8");
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }
}
