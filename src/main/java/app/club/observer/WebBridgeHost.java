/*
 * Holds an AgentWeb page's clients and a JavaScript bridge the page can call. openBrowser passes a
 * URL to AndroidUtils.openUrl. toActivity resolves an activity class from a name and starts it
 * with extras parsed from a JSON array. Both bridge methods use the activity field, so it must be
 * set before the page calls them.
 */
package app.club.observer;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import app.base.BaseActivity;
import app.billing2.AndroidUtils;
import app.billing2.FormatUtils;
import app.room.model.KeyValue;

import java.util.List;

public class WebBridgeHost {
    public AgentWeb agentWeb;
    public WebViewClient viewClient = new WebViewClient();
    public WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String url = view.getUrl();
            if (!TextUtils.isEmpty(title)) {
                title.equals("Vite App");
            }
        }
    };

    /**
     * JsBridge is an inner class so its methods can reach the host's activity field.
     */
    public class JsBridge {
        public JsBridge(WebViewSettings settings) {
        }

        @JavascriptInterface
        public void openBrowser(final String url) {
            AndroidUtils.openUrl(activity, url);
        }

        @JavascriptInterface
        public void toActivity(final String a, final String b) {
            // JavascriptInterface methods run on a WebView background thread, so the activity
            // start is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any failure ends the call without starting anything, such as an unknown
                    // class name or bad JSON.
                    try {
                        Class<?> clz = FormatUtils.getActivityClass(a);
                        Intent intent = new Intent(activity, clz);
                        if (!TextUtils.isEmpty(b)) {
                            // b must be a JSON array of key/value objects. Example:
                            // [{"key":"roomId","value":"42"}] adds one extra named roomId.
                            List<KeyValue> kvs = JSON.parseArray(b, KeyValue.class);
                            if (kvs != null && kvs.size() > 0) {
                                for (KeyValue kv : kvs) {
                                    intent.putExtra(kv.key, kv.value);
                                }
                            }
                        }
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public BaseActivity activity;
}
