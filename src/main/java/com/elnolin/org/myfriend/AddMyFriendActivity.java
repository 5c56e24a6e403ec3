package com.elnolin.org.myfriend;

import android.content.Intent;

import com.elnolin.org.EmptyActivity;

/**
 * 添加好友 (add a friend), opened from the friend list's title button.
 */
public class AddMyFriendActivity extends EmptyActivity {

    @Override
    public void initDefaultData(Intent intent) {
        title = "添加好友";
    }
}
