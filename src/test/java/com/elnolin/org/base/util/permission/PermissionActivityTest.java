/*
 * Drives PermissionActivity.checkPermission through a small subclass under Robolectric.
 * CameraScreen asks for the camera from getData, counts grants, records each denied list, and asks
 * again on every denial. The first test grants the permission before the activity is built, so the
 * listener reports a grant and no system request is made. The second test answers the recorded
 * request with a denial and taps the message dialog's positive button. It then checks that the
 * denial reached the listener and answers the repeat request with a grant.
 */
package com.elnolin.org.base.util.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.elnolin.org.base.circle.util.tedpermission.PermissionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** checkPermission: granted goes on; denied shows the message and asks again, as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /** Asks for the camera when its data is loaded and asks again on a denial, like the splash screen. */
    public static class CameraScreen extends PermissionActivity {
        /**
         * Grants reported to the listener; both tests expect exactly one by the end.
         */
        int granted;
        /**
         * One entry per denial callback, each holding the list of refused permission names.
         */
        List<ArrayList<String>> denied = new ArrayList<>();

        final PermissionListener listener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                granted++;
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                denied.add(deniedPermissions);
                // Asking again inside the denial callback makes the second request that the denial
                // test later answers with a grant.
                ask();
            }
        };

        void ask() {
            // The message text is what the denial dialog must show; the test compares it verbatim.
            checkPermission(listener, "请打开相机权限", Manifest.permission.CAMERA);
        }

        @Override
        public void initDefaultData(Intent intent) {
        }

        @Override
        public void setRootView() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void getData() {
            // The tests never call ask() themselves, so the first request must come from getData
            // running during setup().
            ask();
        }
    }

    @Test
    public void grantedPermissionGoesOnWithoutAsking() {
        // Granting on the application shadow before the build means checkPermission finds the
        // camera permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraScreen screen = Robolectric.buildActivity(CameraScreen.class).setup().get();
        assertEquals(1, screen.granted);
        // No request recorded on the shadow shows the grant path never asked the system.
        assertEquals(null, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void deniedPermissionShowsTheMessageAndAsksAgain() {
        CameraScreen screen = Robolectric.buildActivity(CameraScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));

        // The user's answer is delivered by calling onRequestPermissionsResult directly, echoing
        // the request code and permissions from the recorded request.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog message = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请打开相机权限", shadowOf(message).getMessage().toString());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the button click before the denied list
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of(Manifest.permission.CAMERA)), screen.denied);

        // Reading the last request again picks up the one made by ask() inside the denial
        // callback.
        request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, screen.granted);
    }
}
