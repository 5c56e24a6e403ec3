package com.elnolin.org;

import android.content.Intent;

/**
 * "Coming soon" screen for features that have no page yet: a title bar with the extra
 * "empty_title" and a notice.
 */
public class EmptyActivity extends com.elnolin.org.base.activity.BaseActivity {

    protected String title;

    @Override
    public void initDefaultData(Intent intent) {
        title = intent.getStringExtra("empty_title");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_activity);
    }

    @Override
    public void initView() {
        initTitleView();
        titleLayout.setDefault(title == null ? "" : title);
    }

    @Override
    public void getData() {
    }
}
