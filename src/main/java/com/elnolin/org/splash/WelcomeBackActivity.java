package com.elnolin.org.splash;

import android.content.Intent;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;

/**
 * 欢迎回来 (welcome back), the screen after sign-in when there is no banner to show.
 */
public class WelcomeBackActivity extends BaseActivity {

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
        titleLayout.setDefault("欢迎回来");
    }

    @Override
    public void getData() {
    }
}
