package com.elnolin.org.task;

import android.content.Intent;

import com.elnolin.org.EmptyActivity;

/**
 * 我的任务 (my tasks), opened from the home page's task row and the More page.
 */
public class TaskActivity extends EmptyActivity {

    @Override
    public void initDefaultData(Intent intent) {
        title = "我的任务";
    }
}
