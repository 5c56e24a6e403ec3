// Replaces Aliyun push's MiPushSystemNotificationActivity (com.alibaba.sdk.android.push). A plain
// stand-in: no system notification arrives from outside; when the activity is started with the
// extras title, summary and extraMap (JSON object text), they are handed to onMiPushSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public abstract class MiPushSystemNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra(MessageReceiver.EXTRA_TITLE)) {
            onMiPushSysNoticeOpened(getIntent().getStringExtra(MessageReceiver.EXTRA_TITLE),
                    getIntent().getStringExtra(MessageReceiver.EXTRA_SUMMARY),
                    MessageReceiver.toMap(getIntent().getStringExtra(MessageReceiver.EXTRA_MAP)));
        }
    }

    protected abstract void onMiPushSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
