package app.club.observer;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSettings extends com.just.agentweb.a_2 {
    public WebViewSettings(WebBridgeHost host) {
    }

    @Override
    public l6.y_2 c(WebView webView) {
        this.f(webView);
        WebSettings settings = this.a;
        settings.setCacheMode(2);
        settings.setJavaScriptEnabled(true);
        return this;
    }

    @Override
    public void e(com.just.agentweb.c_2 webClient) {
    }
}
