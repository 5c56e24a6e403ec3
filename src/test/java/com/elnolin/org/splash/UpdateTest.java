package com.elnolin.org.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A newer version found at start is downloaded from the URL the backend names, its signer is
 * checked against the installed app's and it is handed to the system installer. The download is the
 * app's own resource package (package com.elnolin.org, unsigned): Robolectric cannot read an APK's
 * signing certificates (its jar verifier needs native zip code), so where the file must pass, the test
 * gives the package manager the signer it would read from that path.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final Signature RELEASE = new Signature("release key".getBytes());
    private MemberSession session;
    private Application app;
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{RELEASE};
        apk = Files.readAllBytes(new File("target/resources.ap_").toPath());
        // FileProvider keeps its roots in a static cache, which would hold an earlier test's storage dirs
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After public void tearDown() { session.stop(); }

    /** Stores the file on the backend and offers it as version 9.0.0. */
    private void offerNewerVersion(String downUrl) {
        Map<String, Object> newer = new LinkedHashMap<>(session.server.records("versions").get(0));
        newer.put("id", 2L);
        newer.put("versionNum", "9.0.0");
        newer.put("downUrl", downUrl);
        session.server.records("versions").add(newer);
    }

    private String upload(byte[] bytes) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(session.server.url() + "/stub/upload?name=app-9.0.0.apk").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) { out.write(bytes); }
        return new JSONObject(new String(post.getInputStream().readAllBytes(), "UTF-8")).getString("data");
    }

    /** Starts the app with every permission granted and waits for a dialog titled [title]. */
    private Activity startAndWaitFor(String title) throws Exception {
        Activity load = Robolectric.buildActivity(LoadActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        if (shadowOf(load).getLastRequestedPermission() != null) { // not asked again once granted
            while (shadowOf(load).getNextStartedActivity() != null) ; // the system's permission screen
            String[] asked = shadowOf(load).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            int[] granted = new int[asked.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            load.onRequestPermissionsResult(shadowOf(load).getLastRequestedPermission().requestCode, asked, granted);
        }
        waitForDialog(title);
        return load;
    }

    private static void waitForDialog(String title) throws InterruptedException {
        MemberSession.waitFor(() -> title.equals(dialogTitle()));
        assertEquals(title, dialogTitle());
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_msg_title);
        return title == null ? null : title.getText().toString();
    }

    private static void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static File downloaded() {
        return new File(Environment.getExternalStorageDirectory(), "update.apk");
    }

    @Test
    public void updateNowDownloadsTheNamedFileAndHandsItToTheInstaller() throws Exception {
        offerNewerVersion(upload(apk));
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{RELEASE};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(downloaded().getAbsolutePath(), archive);

        Activity load = startAndWaitFor("发现新版本,是否更新?");
        press(R.id.btn_double_left); // 立即更新
        Intent[] install = {null};
        MemberSession.waitFor(() -> (install[0] = shadowOf(load).getNextStartedActivity()) != null);

        assertNotNull(install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.elnolin.org.provider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
    }

    @Test
    public void unsignedOrMissingDownloadIsRefusedAndLaterClosesTheApp() throws Exception {
        offerNewerVersion(upload(apk)); // read as it is: no signer, so not the installed app's
        Activity load = startAndWaitFor("发现新版本,是否更新?");
        press(R.id.btn_double_left);
        waitForDialog("下载失败,请稍后重试");
        assertFalse(downloaded().exists());
        press(R.id.btn_single);
        assertTrue(load.isFinishing());

        session.server.records("versions").get(1).put("downUrl", session.server.url() + "/stub/files/none.apk");
        load = startAndWaitFor("发现新版本,是否更新?");
        press(R.id.btn_double_left);
        waitForDialog("下载失败,请稍后重试");

        load = startAndWaitFor("发现新版本,是否更新?");
        press(R.id.btn_double_right); // 以后再说
        assertTrue(load.isFinishing());
    }
}
