package com.elnolin.org.community.event;

import android.content.Intent;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;

/**
 * 社区活动 (community events), opened from the community page.
 */
public class CommunityEventActivity extends BaseActivity {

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
        titleLayout.setDefault("社区活动");
    }

    @Override
    public void getData() {
    }
}
