/*
 * Activity the Alibaba push SDK opens for Xiaomi system notifications. When a notice is opened it
 * logs the title, summary and extras, then logs the extras' "type" value.
 */
package com.elnolin.org.base.push;

import android.os.Bundle;

import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;
import com.elnolin.org.base.util.XLogUtil;

import java.util.Map;

/**
 * 小米系统通知显示
 */
public class XiaoMiPushActivity extends MiPushSystemNotificationActivity {

    static final String TAG = "XiaoMiPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 系统通知栏消息被打开时回调，记录后关闭页面
     */
    @Override
    protected void onMiPushSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        XLogUtil.E(TAG, "title: " + title + ", content: " + summary + ", extMap: " + extMap);
        // Reads "type" from extMap; a null map or a missing key is logged as "null".
        String type = String.valueOf(extMap != null ? extMap.get("type") : null);

        XLogUtil.E("typeeeeee", type);

        // Closes right after logging, so this activity only receives the callback and never shows
        // a screen of its own.
        finish();
    }

}
