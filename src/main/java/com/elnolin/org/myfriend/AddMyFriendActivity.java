package com.elnolin.org.myfriend;

import android.content.Intent;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;

/**
 * 添加好友 (add a friend), opened from the friend list's title button.
 */
public class AddMyFriendActivity extends BaseActivity {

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
        titleLayout.setDefault("添加好友");
    }

    @Override
    public void getData() {
    }
}
