/*
 * Checks the login gate on MainActivity's bottom bar under Robolectric. With no user stored
 * locally, tapping the fifth tab opens the login screen and leaves the pager on page 0. With a
 * user inserted straight into local storage, the same tap starts nothing and moves the pager to
 * page 3.
 */
package com.elnolin.org.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.login.MainNewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** The bottom bar's login gate: without a stored user a tab opens the login screen; with one the page changes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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
    public void tabOpensLoginWhenNotLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fifth tab's layout is the one guarded by the login check.
        main.findViewById(R.id.main_fifth_home_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainNewLoginActivity.class.getName(), next.getComponent().getClassName());
        // The refused tap leaves the pager on its first page.
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void tabChangesThePageWhenLoggedIn() {
        UserInfo user = new UserInfo();
        user.setId(1); // as the login stores the member it is given
        user.setPhone("13800000001");
        // Storing the user locally is enough for the gate; no login request is made.
        new ModelPopcUserImpl()._insert_local_user(user, app);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_fifth_home_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The fifth tab corresponds to page 3 of the pager.
        assertEquals(3, main.viewPager.getCurrentItem());
    }
}
