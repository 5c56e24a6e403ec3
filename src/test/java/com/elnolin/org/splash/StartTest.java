/*
 * Walks LoadActivity through the start chain against the session's backend. launch grants whatever
 * permissions the screen asks for, as a user would, after which the app starts WKZipService and
 * sets up the location service, checks the version, opens MainActivity and finishes. When a newer
 * version record is added, an update dialog appears instead and nothing is started. A view intent
 * for the openapp link goes on to MainActivity, while another link on the same scheme starts
 * nothing within the five-second window.
 */
package com.elnolin.org.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.activity.CirCleApplication;
import com.elnolin.org.main.MainActivity;
import com.evvivo.samples.service.WKZipService;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The start chain: launcher, permissions granted, services started, version check, main screen; and the deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private MemberSession session;
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Starts LoadActivity with [intent] and grants what it asks for (nothing once granted), as a user would. */
    private Activity launch(Intent intent) {
        // setClass keeps each test's action, category and data but always points the intent at
        // LoadActivity.
        Activity load = Robolectric.buildActivity(LoadActivity.class, intent.setClass(app, LoadActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(load).getLastRequestedPermission();
        // No request means permissions were already granted in this run, so the chain goes on by
        // itself.
        if (request == null) return load;
        while (shadowOf(load).getNextStartedActivity() != null) ; // the system's permission screen
        // Granting in the shadow application makes later permission checks pass before the
        // callback delivers the result.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // One GRANTED entry for each permission asked for, in the same order, as the callback
        // expects.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        load.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return load;
    }

    /** Runs the main looper for up to 5 s until the screen starts an activity; null if none. */
    private Intent nextStarted(Activity load) throws InterruptedException {
        // Gives the chain up to 5 s of wall-clock time, about 250 looper passes of 20 ms.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(load).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void launcherGoesOnToMainWhenTheVersionIsCurrent() throws Exception {
        Activity load = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The service start is recorded once the grant callback has run.
        assertEquals(WKZipService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The location service is set up in the same grant step.
        assertNotNull(CirCleApplication.getIns().locationService);

        Intent next = nextStarted(load);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, load.isFinishing());
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        // Copies the first version record so its other fields stay valid, then gives it a new id
        // and a higher version.
        Map<String, Object> newer = new LinkedHashMap<>(server.records("versions").get(0));
        newer.put("id", 2L);
        newer.put("versionNum", "9.0.0");
        server.records("versions").add(newer);

        Activity load = launch(new Intent(Intent.ACTION_MAIN));
        long until = System.currentTimeMillis() + 5000;
        // The dialog comes from the version reply, so the looper is run until one appears or 5 s
        // pass.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("发现新版本,是否更新?", ((TextView) dialog.findViewById(R.id.dialog_msg_title)).getText().toString());
        // While the dialog is open nothing is started and the screen stays.
        assertNull(shadowOf(load).getNextStartedActivity());
        assertFalse(load.isFinishing());
    }

    @Test
    public void openAppLinkGoesOnAndAnotherLinkStays() throws Exception {
        Activity opened = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("apptangtown://openapp")));
        Intent next = nextStarted(opened);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity other = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("apptangtown://other")));
        // A null only after the full 5 s wait shows that this link starts nothing.
        assertNull(nextStarted(other));
        assertFalse(other.isFinishing());
    }
}
