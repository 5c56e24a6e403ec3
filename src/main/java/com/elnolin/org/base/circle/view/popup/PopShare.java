/*
 * Turns the bottom menu into a share sheet. The constructor fills in the title and the three
 * buttons: two send a WeChat webpage message to a chat or to Moments, and the third shares through
 * the QQ SDK. Both paths read the link, title and description from the model given to
 * setShareModel, so it must be set before any button is tapped. Outcomes are reported as short
 * toasts.
 */
package com.elnolin.org.base.circle.view.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elnolin.org.base.circle.model.CcShareModel;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分享菜单:把 shareModel 的网页分享给微信好友、微信朋友圈或 QQ
 */
public class PopShare extends PopBottomMenu {

    /**
     * Null until setShareModel is called; both share methods dereference it.
     */
    private CcShareModel shareModel;

    public PopShare(Context context) {
        super(context);
        setTitle("分享到", 0, 0);
        setFirstBtn("微信好友", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx(SendMessageToWX.Req.WXSceneSession);
            }
        });
        setSecondBtn("微信朋友圈", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        setThirdBtn("QQ", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ();
            }
        });
    }

    public void setShareModel(CcShareModel shareModel) {
        this.shareModel = shareModel;
    }

    /**
     * A WeChat API client is created on every tap. If WeChat is not installed, a toast is shown
     * and nothing is sent. scene selects the target: WXSceneSession for a chat, WXSceneTimeline
     * for Moments.
     */
    private void shareToWx(int scene) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        if (!wxapi.isWXAppInstalled()) {
            toast("您暂无微信,请下载微信..");
            return;
        }
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareModel.shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareModel.shareTitle;
        msg.description = shareModel.shareDesc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current milliseconds gives each send its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxapi.sendReq(req);
    }

    private void shareToQQ() {
        // The QQ share call needs an Activity. With any other Context the tap does nothing except
        // close the menu.
        if (!(context instanceof Activity)) return;
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // shareImg is used only in this QQ path; the WeChat message carries no image.
        params.putString("title", shareModel.shareTitle);
        params.putString("summary", shareModel.shareDesc);
        params.putString("targetUrl", shareModel.shareUrl);
        params.putString("imageUrl", shareModel.shareImg);
        // The listener turns each of the three SDK outcomes (complete, error, cancel) into its own
        // toast.
        Tencent.createInstance("YOUR_QQ_APP_ID", context).shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                toast("分享成功");
            }

            @Override
            public void onError(UiError error) {
                toast("分享出错");
            }

            @Override
            public void onCancel() {
                toast("分享取消");
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
