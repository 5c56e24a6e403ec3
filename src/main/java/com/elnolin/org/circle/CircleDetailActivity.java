/*
 * Reads a CirCleModel from the launching Intent, then in initView shows its name and three
 * counters and puts a TopicListFragment for that circle into the content container. Without a
 * model it shows only a default title and adds no fragment.
 */
package com.elnolin.org.circle;

import android.content.Intent;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.circle.fragment.TopicListFragment;
import com.elnolin.org.circle.model.CirCleModel;

/**
 * One circle: its name as the title, its counts, and its topics (TopicListFragment, newest
 * first). Opened from the circle lists with the "cirCleModel" extra.
 */
public class CircleDetailActivity extends BaseActivity {

    CirCleModel cirCleModel;

    @Override
    public void initDefaultData(Intent intent) {
        cirCleModel = intent.getParcelableExtra("cirCleModel");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.features_screen);
    }

    @Override
    public void initView() {
        initTitleView();
        // The model is null when the screen is started without the extra; returning here leaves
        // the counters text and content container untouched.
        if (cirCleModel == null) {
            titleLayout.setDefault("圈子");
            return;
        }
        titleLayout.setDefault(cirCleModel.getName());
        ((TextView) findViewById(R.id.features_screen_text)).setText("总话题" + cirCleModel.getTopicCount()
                + "  圈宝" + cirCleModel.getPersonCount() + "  热度" + cirCleModel.getHotCount());
        UserInfo userInfo = commomUtil.getUserInfo();
        // With no signed-in UserInfo the fragment gets an empty card code instead of null.
        String cardCode = userInfo == null ? "" : userInfo.getCardCode();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.features_screen_content, new TopicListFragment(0, cirCleModel, cardCode))
                .commit();
    }

    @Override
    public void getData() {
    }
}
