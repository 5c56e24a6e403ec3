/*
 * Drives the profile-completion screen under Robolectric against the test backend, whose record
 * store the test both seeds and inspects. setUp adds one member for PHONE with isUpdate 0 to the
 * server's "members" list. Each test then fills fields, or leaves them empty, through the screen
 * and the MineEdit2Activity it opens, and presses the go button. Afterwards it checks the same map
 * and the locally stored user. Every read or write of the store here holds the store's monitor.
 */
package com.elnolin.org.login;

import static com.elnolin.org.MemberSession.find;
import static com.elnolin.org.MemberSession.pick;
import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.main.MainActivity;
import com.elnolin.org.mine.MineEdit2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** Complete the profile after the first login (MainNewLoginActivity3 with MineEdit2Activity). */
@RunWith(RobolectricTestRunner.class)
public class MainNewLoginActivity3Test {
    private static final String PHONE = "13900000009";
    private MemberSession session;
    private BackendServer server;
    private Application app;
    private Map<String, Object> member;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        session = new MemberSession(false);
        server = session.server;
        // The test keeps this map in a field and later asserts on it directly rather than
        // searching the store again.
        member = new LinkedHashMap<>(); // a member just registered by the SMS login
        member.put("id", 99L);
        member.put("phone", PHONE);
        member.put("cardCode", "C99");
        // isUpdate 0 is the state of a member whose profile is still to complete; the first test
        // expects 1 after saving.
        member.put("isUpdate", 0L);
        synchronized (server.store()) {
            server.records("members").add(member);
        }
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Taps the view labelled "确定" in the most recently shown dialog, so it must follow the click
     * that opened a picker; it accepts whatever value the picker opened on.
     */
    private static void confirmPicker() {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /** Taps a row that opens MineEdit2Activity, types the value there and saves it. */
    private void edit(MainNewLoginActivity3 screen, int row, String value) {
        screen.findViewById(row).performClick();
        // The row click is expected to have queued the Intent for MineEdit2Activity; building the
        // editor from that Intent gives it the extras the screen sent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        MineEdit2Activity edit = Robolectric.buildActivity(MineEdit2Activity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit)).setText(value);
        edit.findViewById(R.id.edit_button).performClick();
        // Runs work posted to the main thread, so the saved value has reached the screen before
        // the caller reads the row's text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(MainNewLoginActivity3 screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsSavedToTheBackendAndTheStoredUser() throws Exception {
        // The "userPhone" extra is what the screen shows in its phone field, as the next assertion
        // checks.
        MainNewLoginActivity3 screen = Robolectric.buildActivity(MainNewLoginActivity3.class,
                new Intent(app, MainNewLoginActivity3.class).putExtra("userPhone", PHONE)).setup().get();
        assertEquals(PHONE, text(screen, R.id.activity_newlogin3_phone));

        edit(screen, R.id.activity_newlogin3_name_layout, "小明");
        edit(screen, R.id.activity_newlogin3_phone2_layout, "13700000007");
        assertEquals("小明", text(screen, R.id.activity_newlogin3_name));
        assertEquals("13700000007", text(screen, R.id.activity_newlogin3_phone2));
        screen.findViewById(R.id.activity_newlogin3_sex_layout).performClick();
        // pick(1) chooses the option at position 1 of the sex chooser just opened; the screen
        // shows "小哥哥", and the backend later receives "M".
        pick(1);
        assertEquals("小哥哥", text(screen, R.id.activity_newlogin3_sex));
        screen.findViewById(R.id.activity_newlogin3_birthday_layout).performClick();
        confirmPicker();
        // The birthday is whatever date the picker opened on, so it is read back from the screen
        // rather than fixed, and then compared with what the backend stored.
        String birthday = text(screen, R.id.activity_newlogin3_birthday);
        screen.findViewById(R.id.activity_newlogin3_place_layout).performClick();
        confirmPicker();
        // The place picker opens on this province, city and district, but only the district "玄武区"
        // is expected in cmadd3.
        assertEquals("江苏省南京市玄武区", text(screen, R.id.activity_newlogin3_place));

        screen.findViewById(R.id.new_login3_button_go).performClick();
        // A one-element array lets the lambda hand out the Intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Saving goes through the backend, so the test polls until the screen has started its next
        // activity.
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        synchronized (server.store()) {
            assertEquals("小明", member.get("cmnickname"));
            assertEquals("M", member.get("cmsex"));
            assertEquals(birthday, member.get("cmbirthday"));
            assertEquals("13700000007", member.get("cmmobile2"));
            assertEquals("玄武区", member.get("cmadd3"));
            // isUpdate has gone from 0 to 1, marking the profile as complete.
            assertEquals(1, ((Number) member.get("isUpdate")).intValue());
        }
        UserInfo stored = GlobalUserKt._get_user_info_popc(app);
        assertEquals("99", String.valueOf(stored.getId()));
        assertEquals("小明", stored.getCmnickname());
        assertEquals("C99", CommomUtil.getIns(screen).getUserInfo().getCardCode()); // handed on to the Java screens
    }

    @Test
    public void missingNameSexOrBirthdayIsRefused() throws Exception {
        MainNewLoginActivity3 screen = Robolectric.buildActivity(MainNewLoginActivity3.class,
                new Intent(app, MainNewLoginActivity3.class).putExtra("userPhone", PHONE)).setup().get();
        edit(screen, R.id.activity_newlogin3_name_layout, "小明");
        Thread.sleep(1100); // the app shows at most one toast a second (a previous test's may be recent)
        screen.findViewById(R.id.new_login3_button_go).performClick();
        // Sex and birthday are still empty, so the screen refuses with this toast when the button
        // is tapped.
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        // The short wait and the idle give any request that was sent anyway time to arrive before
        // the store is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (server.store()) {
            assertFalse(member.containsKey("cmnickname"));
        }
        // No user id is stored locally, so the member is not logged in after a refused save.
        assertNull(GlobalUserKt._get_user_id_popc(app));
    }
}
