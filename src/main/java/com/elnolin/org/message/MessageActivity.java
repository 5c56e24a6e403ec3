package com.elnolin.org.message;

import android.content.Intent;

import com.elnolin.org.EmptyActivity;

/**
 * 我的消息 (my messages), opened from the member page and the More page.
 */
public class MessageActivity extends EmptyActivity {

    @Override
    public void initDefaultData(Intent intent) {
        title = "我的消息";
    }
}
