package app.handler;

import android.webkit.WebView;

import com.lanredex.club.ui.WebViewActivity;

import webview.WebSettingsProvider;

/**
 * Configures the web view's settings for the web page screen.
 */
public class ClientWebViewDelegate extends com.just.agentweb.a_2 {

    public ClientWebViewDelegate(WebViewActivity activity) {
    }

    @Override
    public WebSettingsProvider c(WebView webView) {
        // Base settings are applied first so the cache mode below overrides them.
        this.f(webView);
        // 2 = WebSettings.LOAD_NO_CACHE
        this.a.setCacheMode(2);
        return this;
    }

    @Override
    public void e(com.just.agentweb.c_2 callback) {
    }
}
