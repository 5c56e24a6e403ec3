/*
 * Shows a web page in a WebView with a title bar, an optional share button and a progress bar, and
 * sends shop links to a native screen. initDefaultData reads the title, URL, mode and share extras
 * into fields, and initView later uses those fields, so the extras must be read first. initView
 * builds the title bar, loads the URL and attaches two clients. The WebViewClient intercepts
 * shop-link URLs and closes the screen on load errors. The WebChromeClient moves the progress bar
 * until the page reports 100.
 */
package com.evvivo.samples.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.model.CcShareModel;
import com.elnolin.org.base.circle.view.popup.PopShare;
import com.elnolin.org.shop.ShopDetailActivity;

public class ARWebActivity extends BaseActivity {
    /**
     * MODE_SHARE adds a share icon to the title bar. MODE_DEFAULT adds nothing beyond the title.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SHARE = 1;
    ProgressBar progress;
    protected String title;
    protected String url;
    protected WebView webView;
    /**
     * Read from the "canShare" extra. A value of 1 forces mode to MODE_SHARE in initDefaultData.
     */
    public int canShare = 0;
    /**
     * Built on the first tap of the share icon and reused on later taps, so setShareModel runs
     * once.
     */
    private PopShare popShare = null;
    private CcShareModel shareModel = null;
    public int mode = MODE_DEFAULT;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initView() {
        initTitleView(0,null);
        titleLayout.setDefault(title);
        // Only MODE_SHARE has a case here. Any other mode value leaves the title bar with just the
        // title.
        switch (mode){
            case MODE_SHARE:
                titleLayout.initRightImageView1(R.mipmap.user_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is created lazily with whatever shareModel initDefaultData
                        // stored.
                        if (popShare == null){
                            popShare = new PopShare(baseContext);
                            popShare.setShareModel(shareModel);
                        }
                        popShare.show(titleLayout);
                    }
                });
                break;
        }
        progress = (ProgressBar) findViewById(R.id.progress);
        // The bar stays visible until onProgressChanged reports 100.
        progress.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.web);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {
                // Shop links load the store and open the native shop detail screen. Everything after
                // "storeId=" is passed on as the id, so "...linkType=10&storeId=42" yields "42". Both
                // prefix forms are checked, with and without a slash before "?".
                if (urls.startsWith("http://www.shop-link.example?linkType=10&")){
                    String storeId = urls.replace("http://www.shop-link.example?linkType=10&storeId=", "");
                    commomUtil.goShopDetail(storeId);
                    return true;
                }else if (urls.startsWith("http://www.shop-link.example/?linkType=10&")){
                    String storeId = urls.replace("http://www.shop-link.example/?linkType=10&storeId=", "");
                    commomUtil.goShopDetail(storeId);
                    return true;
                }
                // Shop links return true above. A link that matches neither prefix returns false,
                // so the WebView loads it itself.
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                showToast("网页加载失败,请稍后重试");
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setUseWideViewPort(true);//自适应屏幕
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // LOAD_NO_CACHE makes every load go to the network instead of reusing the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // Progress runs from 0 to 100. Only the final value hides the bar; intermediate
                // values just move it.
                if(newProgress==100){
                    progress.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public void initDefaultData(Intent intent) {
        // title and url come back null when their extras are absent. mode defaults to MODE_DEFAULT
        // and canShare to 0.
        Bundle bundle = intent.getExtras();
        title = bundle.getString("title");
        url = bundle.getString("url");
        mode = bundle.getInt("mode", MODE_DEFAULT);
        canShare = bundle.getInt("canShare", 0);
        // Example: canShare=1 with mode=0 ends as mode=1 with the share model loaded. With
        // canShare=0 and mode=0, shareModel stays null.
        if (canShare == 1 || mode == MODE_SHARE){
            mode = MODE_SHARE;
            shareModel = (CcShareModel) intent.getSerializableExtra("shareModel");
        }
    }

    @Override
    public void registerReceivers() {

    }

    @Override
    public void doAction() {

    }

    @Override
    public void finish() {
        super.finish();
    }


}
