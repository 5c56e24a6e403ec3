package com.elnolin.org.community.event;

import android.content.Intent;

import com.elnolin.org.EmptyActivity;

/**
 * 社区活动 (community events), opened from the community page.
 */
public class CommunityEventActivity extends EmptyActivity {

    @Override
    public void initDefaultData(Intent intent) {
        title = "社区活动";
    }
}
