/*
 * Drives the older phone-and-code login screen, with a session that starts with no signed-in
 * member. The first test asks for a code and reads it from the backend's codes records. It waits
 * out the login button's guard, enters the code, and expects MainActivity to start with the phone
 * stored in CommomUtil as both userId and phone. The second test checks the empty-code toast and
 * then that a wrong code starts nothing and leaves userId empty.
 */
package com.elnolin.org.login;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Log in with phone and code on the older screen (MainLoginActivity, CommomUtil.loginForPhone). */
@RunWith(RobolectricTestRunner.class)
public class MainLoginActivityTest {
    private static final String PHONE = "13800000003";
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

    private String code() {
        synchronized (server.store()) {
            // Returns the first issued code under the store's lock, or null while none has been
            // stored yet.
            return server.records("codes").isEmpty() ? null : (String) server.records("codes").get(0).get("code");
        }
    }

    @Test
    public void phoneAndCodeLogInAndOpenTheMainScreen() throws Exception {
        MainLoginActivity activity = Robolectric.buildActivity(MainLoginActivity.class, new Intent(app, MainLoginActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.userNames)).setText(PHONE);
        activity.findViewById(R.id.sendCode).performClick();
        TextView send = activity.findViewById(R.id.sendCode);
        // The send button's text turns into a countdown once the code request goes through, and a
        // text ending in s marks that; it starts at "60s".
        waitFor(() -> send.getText().toString().endsWith("s"));
        assertEquals("60s", send.getText().toString());
        String code = code();

        Thread.sleep(3100); // the login button ignores taps within 3 s of sending the code
        ((EditText) activity.findViewById(R.id.user_val)).setText(code);
        activity.findViewById(R.id.userLoginBtn).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(PHONE, CommomUtil.getIns(activity).getDefaultValue("userId"));
        assertEquals(PHONE, CommomUtil.getIns(activity).getDefaultValue("phone"));
    }

    @Test
    public void emptyCodeIsAskedForAndAWrongOneLogsNobodyIn() throws Exception {
        MainLoginActivity activity = Robolectric.buildActivity(MainLoginActivity.class, new Intent(app, MainLoginActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.userNames)).setText(PHONE);
        // With the code field empty, the click shows this toast at once.
        activity.findViewById(R.id.userLoginBtn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        Thread.sleep(3100);
        ((EditText) activity.findViewById(R.id.user_val)).setText("12345x");
        activity.findViewById(R.id.userLoginBtn).performClick();
        // The wrong code still goes to the backend; the pause and the looper idle let the reply be
        // handled on the main thread before the test checks that nothing started.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty userId means no member was stored.
        assertEquals("", CommomUtil.getIns(activity).getDefaultValue("userId"));
    }
}
