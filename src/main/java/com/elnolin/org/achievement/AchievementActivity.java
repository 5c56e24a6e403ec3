package com.elnolin.org.achievement;

import android.content.Intent;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;

/**
 * 我的成就 (my achievements), opened from the home page's achievement row and the More page.
 */
public class AchievementActivity extends BaseActivity {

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
        titleLayout.setDefault("我的成就");
    }

    @Override
    public void getData() {
    }
}
