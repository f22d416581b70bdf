/*
 * Shows a single WebView on a full screen: initView finds it and configures it through
 * initWebView, then initData loads the "url" extra. Back presses step through the page history
 * before the screen closes. Each finished load is passed from the WebViewClient to onPageFinish.
 */
package com.example.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.lib_widget.R;

/**
 * A screen with one WebView that loads the page given in the "url" extra. Subclasses add to
 * initWebView (before or after the settings made here) and hear of each finished page through
 * onPageFinish.
 */
public class BaseWebActivity extends BaseActivity {

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, which binds the views and runs initView
        // and initData.
        setContentView(R.layout.ui_activity_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.ui_web_view);
        initWebView();
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        setMiddleTitleColor(HeaderColors.WHITE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // Turns on JavaScript and DOM storage; the wide viewport with overview mode fits the page
        // width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Called for every finished load, including pages reached through links or goBack.
                onPageFinish();
            }
        });
    }

    /**
     * A page has finished loading.
     */
    protected void onPageFinish() {
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroys the WebView before the base onDestroy, and only if initView ran.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
