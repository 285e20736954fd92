/*
 * Shows a web page inside the screen through AgentWeb and lets that page call back into the app.
 * initData reads the launch intent, adds the language and, for the app's own server, sign-in
 * parameters to the URL, then builds the AgentWeb view inside mLayout. It registers JsBridge under
 * the name "android" so page scripts can close the screen, open links, recolour the status bar,
 * hide the title bar or start other activities. The lifecycle overrides pass pause, resume,
 * destroy and key events on to agentWeb once it exists.
 */
package com.lanredex.club.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanredex.club.R;
import com.just.agentweb.AgentWeb;

import app.base.BaseActivity;
import app.handler.ClientWebViewDelegate;
import app.room.model.KeyValue;
import app.billing2.AndroidUtils;
import app.billing2.AppUtils;
import app.billing2.FormatUtils;
import app.util.StatusBarUtils;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.List;
import java.util.Objects;

/**
 * Web页面
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_layout)
    public LinearLayout mLayout;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlTitle;

    public String url;//请求的url
    public AgentWeb agentWeb;//根据url加载的内容
    public WebViewClient webViewClient = new WebViewClient();//WebView加载资源借口
    /**
     * Page titles replace the header text, except the literal "Vite App", which leaves the intent
     * title or an empty header in place.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {//WebView加载网页内容借口
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            //Vite页面的默认标题不显示
            if (!TextUtils.isEmpty(s) && s.equals("Vite App")) {
                return;
            }
            //设置标题
            mTvTitle.setText(s);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.bs;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        mTvTitle.setText("");
        // A missing or empty URL closes the screen at once, before any view setup.
        url = getIntent().getStringExtra("url");
        boolean needTitle = getIntent().getBooleanExtra("isNeedTitle", true);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (url.contains("?")) {
            if (!url.contains("language=")) {
                url = url + "&language=" + AppUtils.language;
            }
        } else {
            url = url + "?language=" + AppUtils.language;
        }
        // The sign-in goes only to pages of the app's own server
        boolean ownHost = TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppUtils.apiHost).getHost());
        // Each parameter is added only if it is not already present, so a URL that already carries
        // them is not given a second copy.
        if (ownHost && !url.contains("x-access-id=")) {
            url = url + "&x-access-id=" + AppUtils.accessId;
        }
        if (ownHost && !url.contains("x-access-token=")) {
            url = url + "&x-access-token=" + AppUtils.accessToken + "&time=22";
        }
        mRlTitle.setVisibility(needTitle ? View.VISIBLE : View.GONE);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // In the other branch the process is killed and the VM exits, so this screen never shows
        // without a web view.
        if (context instanceof Activity) {
            Activity mActivity = context;
            if (mActivity == null) {
                throw new NullPointerException("activity can not be null .");
            }
            // -1 is MATCH_PARENT, so the web view fills mLayout in both directions.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            AgentWeb.CommonBuilder builder = AgentWeb.with(mActivity)
                    .setAgentWebParent(mLayout, params)
                    .closeIndicator();
            builder.setAgentWebWebSettings(new ClientWebViewDelegate(this));
            builder.setWebChromeClient(this.webChromeClient);
            builder.setWebViewClient(this.webViewClient);
            // ready() has to run before go(url); the AgentWeb it returns is only set after this,
            // which is why the lifecycle methods check agentWeb for null.
            AgentWeb.PreAgentWeb build = builder.createAgentWeb();
            build.ready();
            agentWeb = build.go(url);
            WebSettings mWebSettings = agentWeb.getAgentWebSettings().getWebSettings();
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setMinimumFontSize(5);
            agentWeb.getWebCreator().getWebView().getSettings().setSupportZoom(true);
            // The null argument is not read by JsBridge.
            agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(null));
        } else {
            try {
                Process.killProcess(Process.myPid());
                System.exit(1);
            } catch (Exception e3) {
            }
        }
    }


    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // agentWeb stays null when initData finished early because of an empty URL.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key event, it is not passed on to the activity.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity, and on resume it is resumed before the
        // activity.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    /**
     * Nothing is started when the URL is empty.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * This starts the screen even with an empty URL, and initData then closes it immediately.
     */
    public static void startWithUrlAndTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public class JsBridge {
        public JsBridge(ClientWebViewDelegate clientWebViewDelegate) {
        }

        @JavascriptInterface
        public void callAndroid() {
            finish();
        }

        @JavascriptInterface
        public void callAndroidFailed() {
            finish();
        }

        @JavascriptInterface
        public void finish() {
            // callAndroid and callAndroidFailed both end here and close the screen the same way.
            WebViewActivity.this.context.finish();
        }

        @JavascriptInterface
        public void openBrowser(String url) {
            AndroidUtils.openUrl(WebViewActivity.this.context, url);
        }

        @JavascriptInterface
        public void setStatusColor(final String color) {
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB"; an unknown
                        // string throws and is only logged, so the status bar stays unchanged.
                        StatusBarUtils.setStatusBarColor(WebViewActivity.this.context, Color.parseColor(color), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void toActivity(final String clazz, final String pairs) {
            WebViewActivity.this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Class<?> activityClass = FormatUtils.getActivityClass(clazz);
                        Intent intent = new Intent(WebViewActivity.this.context, activityClass);
                        if (!TextUtils.isEmpty(pairs)) {
                            List<KeyValue> keyValues = JSON.parseArray(pairs, KeyValue.class);
                            if (keyValues != null && keyValues.size() > 0) {
                                for (KeyValue kv : keyValues) {
                                    intent.putExtra(kv.key, kv.value);
                                }
                            }
                        }
                        WebViewActivity.this.context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }

        @JavascriptInterface
        public void hideTitle(final boolean isHide) {
            // The check runs on the calling thread; the change in visibility itself is posted to
            // AppUtils.mainHandler.
            if (mRlTitle != null) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        mRlTitle.setVisibility(isHide ? View.GONE : View.VISIBLE);
                    }
                };
                AppUtils.mainHandler.post(run);
            }
        }

    }
}
