/*
 * Shows an event page in a WebView, with a collect (favourite) toggle in the title bar.
 * initDefaultData reads the title, URL, share URL, proId and type from the intent, and each empty
 * value falls back to an overridable getter. initView then sets up the title, progress bar, web
 * clients and settings, and loads the URL. getData asks the server whether the item is already
 * collected and sets the right-hand icon. Tapping that icon calls Collect or unCollect, and each
 * success swaps the icon and its click handler. finish sends a "refreshColloctEvent" broadcast
 * only when the screen was opened with activityCode 1 and an add or remove has succeeded.
 */
package com.elnolin.org.event;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.popup.PopShare;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.event.model.EventModel;

@SuppressLint("SetJavaScriptEnabled")
public class EventDetailsWebActivity extends BaseActivity
{

    public static final String WEB_TITLE = "title";
    public static final String WEB_URL = "url";
    public static final String SHARE_URL = "share_url";
    protected String title;
    protected String url;
    protected String share_url;
    public static final String PROID = "proId";
    protected String proId;
    public static final String TYPE = "type";
    protected int type = 0;
    protected WebView webView;
    ProgressBar progress;
    //share
    private PopShare popShare = null;
    EventModel eventModel;
    Boolean isColloct = false;
    /**
     * Stays 0 unless the intent supplies "activityCode"; only the value 1 lets finish send the
     * refresh broadcast.
     */
    int activityCode = 0;

    @Override
    public void initDefaultData(Intent intent)
    {
        // Read apart from the bundle, with the current 0 as the default when the extra is absent.
        activityCode = intent.getIntExtra("activityCode", activityCode);
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            title = bundle.getString(WEB_TITLE);
            url = bundle.getString(WEB_URL);
            share_url = bundle.getString(SHARE_URL);
            proId = bundle.getString(PROID);
            // Bundle.getInt gives 0 when TYPE is missing, so the collect check in getcheck runs
            // unless a caller passes exactly 1.
            type = bundle.getInt(TYPE);
        }
        // Each field that is null or empty after reading the extras is filled from the matching
        // getter; the getters in this class return "", so the field stays empty unless a subclass
        // overrides them.
        if (!CcStringUtil.checkNotEmpty(title))
            title = getWebTitle();
        if (!CcStringUtil.checkNotEmpty(url))
            url = getWebUrl();
        if (!CcStringUtil.checkNotEmpty(share_url))
            share_url = getWebShareUrl();
        if (!CcStringUtil.checkNotEmpty(proId))
            proId = getProId();
    }

    /**
     * Fallback hooks for subclasses that build their own title, URL, share URL or id instead of
     * taking them from the intent.
     */
    protected String getWebTitle()
    {
        return "";
    }

    protected String getWebUrl()
    {
        return "";
    }

    protected String getWebShareUrl()
    {
        return "";
    }

    protected String getProId()
    {
        return "";
    }

    @Override
    public void setRootView()
    {
        setContentView(R.layout.activity_web);
    }

    /**
     * Sharing counts as possible only when share_url is non-empty, whether it came from the intent
     * or from getWebShareUrl.
     */
    protected boolean isCanShare()
    {
        return CcStringUtil.checkNotEmpty(share_url);
    }

    @Override
    public void initView()
    {
        initTitleView();
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        titleLayout.setDefault(title);

        // Created empty here; its only use in this class is as the extra in the broadcast sent
        // from finish.
        eventModel = new EventModel();
        progress = (ProgressBar) findViewById(R.id.progress);
        // Stays visible until the chrome client reports progress 100 and hides it.
        progress.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.web);
        // Clients and settings are set before loadUrl, so the first load already gets the error
        // toast, the progress updates and the JavaScript and cache settings.
        initWebCline();
        initWebSetting();


        webView.loadUrl(url);
    }

    @Override
    public void getData()
    {
        getcheck();
    }

    @Override
    public void registerReceivers()
    {
    }

    @Override
    public void doAction()
    {
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"JavascriptInterface"})
    protected void initWebSetting()
    {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        // Pages may use file access, but a page loaded from a file URL may not read other file
        // URLs.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        // Comes from getCacheModes, so a subclass can change it; the default LOAD_NO_CACHE always
        // fetches from the network.
        webSettings.setCacheMode(getCacheModes());
    }


    public int getCacheModes()
    {
        return WebSettings.LOAD_NO_CACHE;
    }

    protected void initWebCline()
    {
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * These are created as fields when the activity is constructed, so they already exist when
     * initView calls initWebCline; a subclass can replace them before then.
     */
    protected WebViewClient webClient = new CcWewViewClient();
    protected WebChromeClient webChromeClient = new CcWebChromeClient();

    protected class CcWewViewClient extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showToast("网页加载失败,请稍后重试");
        }
    }

    protected class CcWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // newProgress runs from 0 to 100; once the bar is hidden at 100, nothing in this class
            // shows it again for later navigations.
            progress.setProgress(newProgress);
            if (newProgress == 100)
                progress.setVisibility(View.GONE);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
            // The dialog cannot be dismissed without choosing, so the callback is always answered;
            // passing retain=false means the choice is not remembered and the page will be asked
            // again next time.
            new AlertDialog.Builder(EventDetailsWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }


    public void getcheck() {
        // With type 1 no request is made and the collect icon is never set up.
        if (type != 1) {
            new HttpUtils().setUrl("http://api.example/appapi/collect/checkPromotionCollect")
                    .setParams("cardCode", cardCode, "id", proId).setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {
                @Override
                public void hasError() {

                }

                @Override
                public void hasNoData() {

                }

                @Override
                public void dealMessage(Message msg) {
                    // The reply is expected to hold a Boolean telling whether this proId is
                    // already collected for cardCode.
                    final Boolean iscollect = (Boolean) getObject(msg);
                    if (iscollect) {
                        titleLayout.initRightImageView1(R.mipmap.collection2, null);

                    } else {
                        titleLayout.initRightImageView1(R.mipmap.collection, null);
                    }
                    // The click handler captures the state at check time; after a successful
                    // Collect or unCollect, initRightImageView1 installs a new handler, so later
                    // taps follow the new state.
                    titleLayout.title_right_imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (iscollect)
                                unCollect();
                            else
                                Collect();
                        }
                    });
                }
            });
        }

    }

    public void Collect() {
        new HttpUtils().setUrl("http://api.example/appapi/collect/addPromotionCollect")
                .setParams("cardCode", cardCode, "id", proId).setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {
            @Override
            public void hasError() {
                commomUtil.showToast("收藏失败,请稍后重试");
            }

            @Override
            public void hasNoData() {

            }

            @Override
            public void dealMessage(Message msg) {
                // Marks that some collect change succeeded, so finish knows to broadcast.
                isColloct = true;
                commomUtil.showToast("已收藏");
                // Swaps to the collected icon with a handler that removes on the next tap,
                // reversing the state set by getcheck.
                titleLayout.initRightImageView1(R.mipmap.collection2,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       unCollect();
                    }
                });
            }
        });
    }

    public void unCollect() {
        new HttpUtils().setUrl("http://api.example/appapi/collect/removePromotionCollect")
                .setParams("cardCode", cardCode, "idStr", proId).setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {
            @Override
            public void hasError() {

            }

            @Override
            public void hasNoData() {

            }

            @Override
            public void dealMessage(Message msg) {
                // Also set to true on removal, so the flag means "a change was made", not
                // "currently collected"; finish broadcasts in both cases.
                isColloct = true;
                commomUtil.showToast("已取消收藏");
                // Restores the uncollected icon, and the next tap calls Collect again.
                titleLayout.initRightImageView1(R.mipmap.collection, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         Collect();
                    }
                });
            }
        });
    }

    @Override
    public void finish()
    {
        // Broadcasts before super.finish only when opened with activityCode 1 and at least one add
        // or remove succeeded; cancelling after a failed request sends nothing.
        if (activityCode == 1 && isColloct)
            sendBroadcast(new Intent("refreshColloctEvent").putExtra("eventModel", eventModel));
        super.finish();
    }
}
