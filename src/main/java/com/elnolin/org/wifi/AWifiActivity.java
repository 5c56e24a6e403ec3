package com.elnolin.org.wifi;

import android.content.Intent;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;

/**
 * 连接星河WIFI (join the mall's WiFi), opened from the home page's WIFI row and the More page.
 */
public class AWifiActivity extends BaseActivity {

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
        titleLayout.setDefault("连接星河WIFI");
    }

    @Override
    public void getData() {
    }
}
