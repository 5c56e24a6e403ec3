package com.elnolin.org.task;

import android.content.Intent;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;

/**
 * 我的任务 (my tasks), opened from the home page's task row and the More page.
 */
public class TaskActivity extends BaseActivity {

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
        titleLayout.setDefault("我的任务");
    }

    @Override
    public void getData() {
    }
}
