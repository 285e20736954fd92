package com.lanredex.club.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.just.agentweb.j_2;

import base.BaseActivity;
import app.handler.ClientWebViewDelegate;
import app.room.model.KeyValue;
import app.billing2.AndroidUtils;
import app.billing2.AppUtils;
import app.billing2.FormatUtils;
import utils.StatusBarUtils;
import web.PageChromeClient;
import web.PageViewClient;
import web.WebLifecycle;
import web.WebViewCreator;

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
    public com.just.agentweb.c_2 agentWeb;//根据url加载的内容
    public PageViewClient webViewClient = new PageViewClient();//WebView加载资源借口
    public PageChromeClient webChromeClient = new PageChromeClient() {//WebView加载网页内容借口
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            webView.getUrl();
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
        if (!url.contains("x-access-id=")) {
            url = url + "&x-access-id=" + AppUtils.accessId;
        }
        if (!url.contains("x-access-token=")) {
            url = url + "&x-access-token=" + AppUtils.accessToken + "&time=22";
        }
        mRlTitle.setVisibility(needTitle ? View.VISIBLE : View.GONE);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (activity instanceof Activity) {
            Activity mActivity = activity;
            if (mActivity == null) {
                throw new NullPointerException("activity can not be null .");
            }
            com.just.agentweb.c_2.b_2 builder = new com.just.agentweb.c_2.b_2(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            builder.b = mLayout;
            builder.d = params;
            builder.c = false;
            builder.g = -1;
            builder.i = -1;
            builder.h = new ClientWebViewDelegate(this);
            builder.f = this.webChromeClient;
            builder.e = this.webViewClient;
            if (builder.m == 1) {
                Objects.requireNonNull(mLayout, "ViewGroup is null,Please check your parameters .");
            }
            com.just.agentweb.c_2.c_3 build = new com.just.agentweb.c_2.c_3(new com.just.agentweb.c_2(builder, null));
            build.b();
            agentWeb = build.a(url);
            WebSettings mWebSettings = ((com.just.agentweb.a_2) agentWeb.d).a;
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setMinimumFontSize(5);
            ((WebViewCreator) agentWeb.c).webView.getSettings().setSupportZoom(true);
            ((j_2) agentWeb.x).b("android", new JsBridge(null));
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
        if (agentWeb != null) {
            ((WebLifecycle) agentWeb.r).destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb != null && agentWeb.a(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            WebLifecycle lifecycle = (WebLifecycle) agentWeb.r;
            WebView webView = lifecycle.webView;
            if (webView != null) {
                webView.onPause();
                lifecycle.webView.pauseTimers();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            WebLifecycle lifecycle = (WebLifecycle) agentWeb.r;
            WebView webView = lifecycle.webView;
            if (webView != null) {
                webView.onResume();
                lifecycle.webView.resumeTimers();
            }
        }
        super.onResume();
    }

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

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
            WebViewActivity.this.activity.finish();
        }

        @JavascriptInterface
        public void openBrowser(String url) {
            AndroidUtils.openUrl(WebViewActivity.this.activity, url);
        }

        @JavascriptInterface
        public void setStatusColor(final String color) {
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        StatusBarUtils.setStatusBarColor(WebViewActivity.this.activity, Color.parseColor(color), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void toActivity(final String clazz, final String pairs) {
            WebViewActivity.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Class<?> activityClass = FormatUtils.getActivityClass(clazz);
                        Intent intent = new Intent(WebViewActivity.this.activity, activityClass);
                        if (!TextUtils.isEmpty(pairs)) {
                            List<KeyValue> keyValues = JSON.parseArray(pairs, KeyValue.class);
                            if (keyValues != null && keyValues.size() > 0) {
                                for (KeyValue kv : keyValues) {
                                    intent.putExtra(kv.key, kv.value);
                                }
                            }
                        }
                        WebViewActivity.this.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }

        @JavascriptInterface
        public void hideTitle(final boolean isHide) {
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
