/*
 * Checks the path from the settings screen to the coming-soon screen under Robolectric. A click on
 * the about row must start EmptyActivity, and the intent it was started with, replayed into a new
 * activity, must show both the title and the notice text.
 */
package com.elnolin.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elnolin.org.mine.MineSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A coming-soon screen opened from Settings "关于我们" shows its title and notice. */
@RunWith(RobolectricTestRunner.class)
public class EmptyActivityTest {
    private MemberSession session;

    /**
     * A session without login is enough here. tearDown stops the server and clears the backend
     * property, so the next test starts from nothing.
     */
    @Before public void setUp() throws Exception { session = new MemberSession(false); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void aboutUsOpensTheComingSoonScreenWithItsTitle() {
        Activity settings = Robolectric.buildActivity(MineSettingActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.setting_about).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), next.getComponent().getClassName());

        Activity empty = Robolectric.buildActivity(EmptyActivity.class, next).setup().get();
        assertNotNull(MemberSession.find(empty.getWindow().getDecorView(), "关于我们"));
        assertNotNull(MemberSession.find(empty.getWindow().getDecorView(), "功能敬请期待"));
    }
}
