/*
 * AgentWeb settings that keep the parent's defaults but stop the WebView from using its cache; no
 * extra support is bound.
 */
package app.handler;

import android.webkit.WebView;

import com.lanredex.club.ui.WebViewActivity;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class ClientWebViewDelegate extends AbsAgentWebSettings {

    public ClientWebViewDelegate(WebViewActivity activity) {
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // Runs first so the cache mode set next overrides whatever the parent applied.
        super.toSetting(webView);
        // 2 = WebSettings.LOAD_NO_CACHE
        this.getWebSettings().setCacheMode(2);
        return this;
    }

    @Override
    public void bindAgentWebSupport(AgentWeb callback) {
    }
}
