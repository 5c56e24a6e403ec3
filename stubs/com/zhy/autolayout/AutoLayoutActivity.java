// Replaces AutoLayout's AutoLayoutActivity (com.zhy.autolayout): the activity base of the screens
// that size their views with AutoUtils; an AppCompatActivity, so subclasses keep the support
// fragment manager and the AppCompat theme.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
