package com.elnolin.org.achievement;

import android.content.Intent;

import com.elnolin.org.EmptyActivity;

/**
 * 我的成就 (my achievements), opened from the home page's achievement row and the More page.
 */
public class AchievementActivity extends EmptyActivity {

    @Override
    public void initDefaultData(Intent intent) {
        title = "我的成就";
    }
}
