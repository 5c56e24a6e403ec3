package com.elnolin.org.base.circle.util.tedpermission;

import java.util.ArrayList;

/**
 * Answer to BaseActivity.checkPermission: every permission granted, or the ones still denied after
 * the user saw the explanation.
 */
public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
