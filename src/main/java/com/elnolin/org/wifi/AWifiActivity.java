package com.elnolin.org.wifi;

import android.content.Intent;

import com.elnolin.org.EmptyActivity;

/**
 * 连接星河WIFI (join the mall's WiFi), opened from the home page's WIFI row and the More page.
 */
public class AWifiActivity extends EmptyActivity {

    @Override
    public void initDefaultData(Intent intent) {
        title = "连接星河WIFI";
    }
}
