package com.elnolin.org.splash;

import android.content.Intent;

import com.elnolin.org.EmptyActivity;

/**
 * 欢迎回来 (welcome back), the screen after sign-in when there is no banner to show.
 */
public class WelcomeBackActivity extends EmptyActivity {

    @Override
    public void initDefaultData(Intent intent) {
        title = "欢迎回来";
    }
}
