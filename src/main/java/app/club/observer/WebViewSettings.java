/*
 * Applies AgentWeb's default settings first through super.toSetting, then overrides the cache mode
 * and JavaScript flag on the same WebSettings. It returns itself as the IAgentWebSettings.
 */
package app.club.observer;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

/**
 * Web view settings of the room's game page: no cache, JavaScript on.
 */
public class WebViewSettings extends AbsAgentWebSettings {
    public WebViewSettings(WebBridgeHost host) {
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        super.toSetting(webView);
        WebSettings settings = this.getWebSettings();
        // Mode 2 is WebSettings.LOAD_NO_CACHE. It is set after super.toSetting, so it replaces
        // whatever mode the defaults chose.
        settings.setCacheMode(2);
        settings.setJavaScriptEnabled(true);
        return this;
    }

    @Override
    public void bindAgentWebSupport(AgentWeb webClient) {
    }
}
