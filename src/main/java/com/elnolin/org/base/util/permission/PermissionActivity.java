package com.elnolin.org.base.util.permission;

import com.elnolin.org.base.activity.BaseActivity;

/**
 * Parent of the screens that ask for runtime permissions; the asking itself is
 * BaseActivity.checkPermission(listener, message, permissions...).
 */
public abstract class PermissionActivity extends BaseActivity {
}
