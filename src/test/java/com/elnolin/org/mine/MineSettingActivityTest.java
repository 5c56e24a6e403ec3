/*
 * Exercises the settings screen against a backend started by the session. The log-out test first
 * stores a user the way login does, then confirms the dialog. It checks that the stored id, the
 * saved preference and a broadcast all show the user gone. The second test writes a file into the
 * app cache so the size shown on start is above zero. It then checks the size, the file and the
 * toast after clearing, plus the about-us screen and the version check.
 */
package com.elnolin.org.mine;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnolin.org.EmptyActivity;
import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcPreferenceUtil;
import com.elnolin.org.base.commom.AppConfig;
import com.elnolin.org.base.commom.CommomUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** The settings page: log out, clear the cache, about us and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {
    /**
     * All three are set up again before each test; the session is stopped after each.
     */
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

    @Test
    public void logOutAfterConfirmingEmptiesTheStoredUserAndGoesBackToTheFirstPage() throws Exception {
        UserInfo user = new UserInfo();
        user.setId(1);
        user.setPhone("13800000001");
        // Saving through the data library makes the global user id readable, as the next assert
        // checks with id 1.
        new ModelPopcUserImpl()._insert_local_user(user, app); // as the app's login saves the user
        assertEquals("1", GlobalUserKt._get_user_id_popc(app));
        // The userId preference is set too, so the test can later see it emptied to an empty
        // string.
        CcPreferenceUtil.write(app, AppConfig.SHAREPREFERENCES, "userId", "13800000001");

        MineSettingActivity activity = Robolectric.buildActivity(MineSettingActivity.class, new Intent(app, MineSettingActivity.class)).setup().get();
        activity.findViewById(R.id.setting_button).performClick();
        // In this two-button dialog the left button is the one that confirms logging out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_left).performClick();
        // Logging out may finish the screen asynchronously, so the test polls until it is
        // finishing before asserting.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertNull(GlobalUserKt._get_user_id_popc(app));
        assertEquals("", CommomUtil.getIns(activity).getDefaultValue("userId"));
        // Logging out also sends a broadcast whose action is backFirstFragment; one match among
        // all sent broadcasts is enough.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "backFirstFragment".equals(i.getAction())));
    }

    @Test
    public void clearCacheShowsTheSizeBeforeAndAfterAboutUsAndVersionCheck() throws Exception {
        File cached = new File(app.getCacheDir(), "image.cache");
        // A 4096-byte file makes the cache nonempty, so the size text read on start is some KB
        // value other than 0.0KB.
        Files.write(cached.toPath(), new byte[4096]);

        MineSettingActivity activity = Robolectric.buildActivity(MineSettingActivity.class, new Intent(app, MineSettingActivity.class)).setup().get();
        TextView size = activity.findViewById(R.id.setting_text);
        assertNotEquals("0.0KB", size.getText().toString());
        assertTrue(size.getText().toString().endsWith("KB"));

        Thread.sleep(1100); // the app shows at most one toast a second (a previous test's may be recent)
        activity.findViewById(R.id.setting_qingchu).performClick();
        // Clearing deletes the cached file and rewrites the label to 0.0KB at once; no wait is
        // needed before these checks.
        assertFalse(cached.exists());
        assertEquals("0.0KB", size.getText().toString());
        assertEquals("缓存清除完成", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.setting_about).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        // About us is the generic empty screen, told apart only by its empty_title extra.
        assertEquals(EmptyActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("empty_title"));

        Thread.sleep(1100); // the page shows at most one toast a second
        activity.findViewById(R.id.setting_genxing).performClick();
        // The version check reports its result only as a toast, read here as the latest one.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
