/*
 * Checks that the mall list fragment, attached to a bare FragmentActivity, puts its title text in
 * its view. Each test gets a new MemberSession, created with the flag off in setUp and stopped in
 * tearDown.
 */
package com.elnolin.org.main.fragment;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;

import com.elnolin.org.MemberSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mall list page shows under its title 商城 (its 商品 / 在线店铺 tabs are built but never put on screen). */
@RunWith(RobolectricTestRunner.class)
public class MallListFramentTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(false); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void showsUnderItsTitle() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MallListFrament page = new MallListFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The condition is already met, so the search below runs only after whatever this call
        // does before returning.
        MemberSession.waitFor(() -> true);
        // Passes only if MemberSession.find returns something for the title text in the fragment's
        // view.
        assertNotNull(MemberSession.find(page.getView(), "商城"));
    }
}
