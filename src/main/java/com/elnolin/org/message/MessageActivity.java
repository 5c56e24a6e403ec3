package com.elnolin.org.message;

import android.content.Intent;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;

/**
 * 我的消息 (my messages), opened from the member page and the More page.
 */
public class MessageActivity extends BaseActivity {

    @Override
    public void initDefaultData(Intent intent) {
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.features_screen);
    }

    @Override
    public void initView() {
        initTitleView();
        titleLayout.setDefault("我的消息");
    }

    @Override
    public void getData() {
    }
}
