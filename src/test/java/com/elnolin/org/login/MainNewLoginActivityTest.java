/*
 * Walks the two SMS login screens under Robolectric against the test backend. The first screen
 * takes a phone number and asks the server for a code, then opens the second screen. That screen
 * shows a countdown and logs in once the typed code matches. The helpers code and member read what
 * the server stored for a phone, so the tests can type the real code and check registration. A new
 * phone leads on to MainNewLoginActivity3 with isUpdate 0 and no local user. A known phone leads
 * to MainActivity with the user stored.
 */
package com.elnolin.org.login;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;
import qqkj.qqkj_data_library.base.user.GlobalUserKt;

/** Log in with phone and SMS code (MainNewLoginActivity, then MainNewLoginActivity2). */
@RunWith(RobolectricTestRunner.class)
public class MainNewLoginActivityTest {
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

    /**
     * Returns the code of the first "codes" record for this phone, or null when none has been
     * issued.
     */
    private String code(String phone) {
        synchronized (server.store()) {
            return server.records("codes").stream().filter(c -> phone.equals(c.get("phone")))
                    .map(c -> (String) c.get("code")).findFirst().orElse(null);
        }
    }

    /**
     * Returns the first member record with this phone, or null when the phone has never
     * registered.
     */
    private Map<String, Object> member(String phone) {
        synchronized (server.store()) {
            return server.records("members").stream().filter(m -> phone.equals(m.get("phone"))).findFirst().orElse(null);
        }
    }

    /** Types the phone on the first screen and answers the Intent it opens the code screen with. */
    private Intent askForCode(String phone) throws InterruptedException {
        // A fresh first screen is built for each call, so the Intent returned is always the one
        // this tap produced.
        MainNewLoginActivity first = Robolectric.buildActivity(MainNewLoginActivity.class, new Intent(app, MainNewLoginActivity.class)).setup().get();
        ((EditText) first.findViewById(R.id.new_login_phone)).setText(phone);
        first.findViewById(R.id.new_login_button_go).performClick();
        Intent[] next = new Intent[1];
        // The code request runs in the background, so the test polls until the screen has queued
        // the Intent for the code screen.
        waitFor(() -> (next[0] = shadowOf(first).getNextStartedActivity()) != null);
        assertEquals("验证码发送成功!", ShadowToast.getTextOfLatestToast());
        return next[0];
    }

    @Test
    public void newMemberLogsInWithTheSmsCodeAndGoesOnToCompleteTheProfile() throws Exception {
        String phone = "13900000009";
        Intent toCode = askForCode(phone);
        assertEquals(MainNewLoginActivity2.class.getName(), toCode.getComponent().getClassName());
        assertEquals(phone, toCode.getStringExtra("userPhone"));

        MainNewLoginActivity2 second = Robolectric.buildActivity(MainNewLoginActivity2.class, toCode).setup().get();
        TextView label = second.findViewById(R.id.new_login_title_cont);
        // Idling runs the countdown's first update, so the label holds the phone and the seconds
        // left.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(label.getText().toString(), label.getText().toString().matches(phone + "　\\d+s后重新发送"));

        ((EditText) second.findViewById(R.id.new_login_code)).setText(code(phone));
        Intent[] next = new Intent[1];
        // Nothing is clicked after the code is typed; the test expects entering it to be enough to
        // start the login.
        waitFor(() -> (next[0] = shadowOf(second).getNextStartedActivity()) != null);
        assertEquals(MainNewLoginActivity3.class.getName(), next[0].getComponent().getClassName());
        assertEquals(phone, next[0].getStringExtra("userPhone"));
        assertEquals(0, ((Number) member(phone).get("isUpdate")).intValue()); // registered, profile still to complete
        // The new member is not stored locally until the profile is completed on the next screen.
        assertNull(GlobalUserKt._get_user_id_popc(app));
    }

    @Test
    public void knownMemberGoesToTheMainScreenAndIsStored() throws Exception {
        // This phone belongs to member 1 of the sample data, which is why the stored id checked
        // below is "1".
        String phone = "13800000001";
        MainNewLoginActivity2 second = Robolectric.buildActivity(MainNewLoginActivity2.class, askForCode(phone)).setup().get();
        ((EditText) second.findViewById(R.id.new_login_code)).setText(code(phone));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(second).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1", GlobalUserKt._get_user_id_popc(app));
        assertEquals(member(phone).get("cardCode"), CommomUtil.getIns(second).getUserInfo().getCardCode()); // handed on to the Java screens
    }

    @Test
    public void wrongPhoneIsRefusedAndWrongCodeLogsNobodyIn() throws Exception {
        MainNewLoginActivity first = Robolectric.buildActivity(MainNewLoginActivity.class, new Intent(app, MainNewLoginActivity.class)).setup().get();
        ((EditText) first.findViewById(R.id.new_login_phone)).setText("1380000");
        Thread.sleep(1100); // the app shows at most one toast a second (a previous test's may be recent)
        first.findViewById(R.id.new_login_button_go).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        // The "codes" list is still empty, showing that no request reached the server.
        assertTrue(server.records("codes").isEmpty());

        String phone = "13800000001"; // the button still answers once the number is mended
        ((EditText) first.findViewById(R.id.new_login_phone)).setText(phone);
        first.findViewById(R.id.new_login_button_go).performClick();
        Intent[] toCode = new Intent[1];
        waitFor(() -> (toCode[0] = shadowOf(first).getNextStartedActivity()) != null);
        MainNewLoginActivity2 second = Robolectric.buildActivity(MainNewLoginActivity2.class, toCode[0]).setup().get();
        String right = code(phone);
        ((EditText) second.findViewById(R.id.new_login_code)).setText(right.equals("000000") ? "111111" : "000000");
        // The wait and the idle give a mistaken login time to start an activity; a null Intent and
        // no stored id show that nobody was logged in.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertNull(GlobalUserKt._get_user_id_popc(app));
    }

    @Test
    public void codeCanBeSentAgainOnlyAfterSixtySeconds() throws Exception {
        // Each test uses its own phone, so codes issued to other phones are not mixed up with this
        // one.
        String phone = "13800000002";
        MainNewLoginActivity2 second = Robolectric.buildActivity(MainNewLoginActivity2.class, askForCode(phone)).setup().get();
        String first = code(phone);
        TextView label = second.findViewById(R.id.new_login_title_cont);
        View resend = second.findViewById(R.id.new_login_title_time);

        // idleFor moves the main looper's clock 61 seconds on, past the 60-second countdown, so
        // the label drops back to the bare phone and the resend view appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(phone, label.getText().toString());
        assertEquals(View.VISIBLE, resend.getVisibility());

        resend.performClick();
        // The resend view hides as soon as it is tapped, before the new code has arrived.
        assertEquals(View.GONE, resend.getVisibility());
        // The stored code changing shows that the server issued a new one.
        waitFor(() -> !first.equals(code(phone)));
        assertNotEquals(first, code(phone));
        assertEquals("验证码发送成功!", ShadowToast.getTextOfLatestToast());

        String again = code(phone); // and again once the next sixty seconds are over
        // A second full countdown shows that the timer restarts after a resend and that resending
        // works again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        resend.performClick();
        waitFor(() -> !again.equals(code(phone)));
        assertNotEquals(again, code(phone));
    }
}
