/*
 * Receives callbacks from the Alibaba push SDK. Notifications, their removal and clicks that have
 * no action are only logged. A data message is parsed as JSON, and its integer "type" picks the
 * action: 1001 calls CommomUtil.exitAPPByOtherUser, and 2020 rebroadcasts coupon fields under the
 * action "TYPE_USECOUPON". When a tapped notification's extras fail to parse, LoadActivity is
 * launched.
 */
package com.elnolin.org.base.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.util.XLogUtil;
import com.elnolin.org.splash.LoadActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义接收消息的BroadcastReceiver
 */
public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "alipushreceiver";
    /**
     * Values compared against the integer "type" field of a data message's JSON content; any other
     * value is ignored.
     */
    public static final int TYPE_EXIT=1001;
    public static final int TYPE_USECOUPON=2020;
    /**
     * The CommomUtil singleton is fetched once when the receiver is constructed and is reused by
     * onMessage.
     */
    private CommomUtil commomUtil = CommomUtil.getIns();

    /**
     * 推送通知的回调方法
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // The extras map is null when the notification carries no custom parameters; otherwise
        // each key/value pair is logged on its own line.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                XLogUtil.E(REC_TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            XLogUtil.E(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        XLogUtil.E(REC_TAG, "收到一条推送通知 ： " + title);
    }

    /**
     * 推送消息的回调方法
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Every failure lands in the catch below and is only logged, so the message is dropped.
        // This covers content that is not JSON, a missing or non-integer "type", and a missing
        // coupon key.
        try {
            XLogUtil.E(REC_TAG, "收到一条推送消息 ： title:" + cPushMessage.getTitle());
            String msg = cPushMessage.getContent();
            XLogUtil.E(REC_TAG, "收到一条推送消息 ： content:" + cPushMessage.getContent());
            JSONObject jsonObject = new JSONObject(msg);
            int type = jsonObject.getInt("type");
            switch (type) {
                case TYPE_EXIT:
                    // Passes null as the only argument; the receiver supplies no context or reason
                    // of its own.
                    commomUtil.exitAPPByOtherUser(null);
                    break;
                case TYPE_USECOUPON:
                    //广播通知领取优惠券
                    Intent intentUse = new Intent(new Intent("TYPE_USECOUPON"));
                    // Example: content {"type":2020,"status":1,"msg":"ok","couponCode":"A1"}
                    // yields a broadcast with extras status=1, msg="ok" and couponCode="A1". All
                    // three keys are read before sending, so if any one is absent a JSONException
                    // is thrown and nothing is sent.
                    intentUse.putExtra("status", jsonObject.getInt("status"));
                    intentUse.putExtra("msg",jsonObject.getString("msg"));
                    intentUse.putExtra("couponCode", jsonObject.getString("couponCode"));
                    // The intent names only an action and no component, so any receiver registered
                    // for "TYPE_USECOUPON" gets it.
                    context.sendBroadcast(intentUse);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            XLogUtil.E(REC_TAG, e.toString());
        }
    }

    /**
     * 从通知栏打开通知的扩展处理
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        PushServiceFactory.getCloudPushService();

        XLogUtil.E(REC_TAG, "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        try {
            // Here the extras arrive as a JSON string, unlike the Map given to onNotification. If
            // the string is not JSON, or "type" or "subjectId" is missing, the catch opens the
            // splash screen.
            JSONObject jsonObject = new JSONObject(extraMap);
            String type = jsonObject.getString("type");
            String subjectId = jsonObject.getString("subjectId");

        } catch (Exception e) {
            // 扩展参数无法解析时打开启动页
            Intent intent = new Intent(context, LoadActivity.class);
            // Required because startActivity is called with a receiver's Context rather than an
            // Activity, and Android needs a new task in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * 通知被清除时调用
     *
     * @param context
     * @param messageId
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        XLogUtil.E(REC_TAG, "onNotificationRemoved ： " + messageId);
    }

    /**
     * The SDK calls this for a clicked notification that has no configured open action; here the
     * click is only logged.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        XLogUtil.E(REC_TAG, "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }


}
