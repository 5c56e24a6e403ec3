/*
 * initDefaultData takes title and url from the Intent, initView sets up the title bar, progress
 * bar and WebView, and getData starts loading into that WebView. The fields are protected so
 * subclasses can reach the page and its state.
 */
package com.elnolin.org.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;

/**
 * Shows the page at the "url" extra in a WebView under the "title" extra; links open in the same
 * view.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {

    protected String title;
    protected String url;
    protected WebView webView;
    protected ProgressBar progress;

    @Override
    public void initDefaultData(Intent intent) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initView() {
        initTitleView();
        // A missing title extra shows as an empty title bar.
        titleLayout.setDefault(title == null ? "" : title);
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for pages that rely on scripts and local
        // storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible while loading is below 100 and is hidden once the page is
                // done.
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void getData() {
        // With no url extra nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
