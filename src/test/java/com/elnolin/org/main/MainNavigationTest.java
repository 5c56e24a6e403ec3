/*
 * Drives MainActivity's navigation under Robolectric. click and back act on the screen and then
 * run the main looper, so effects are visible before each assertion. The first test maps the
 * bottom-bar buttons to pager pages: first to 0, second to 1, fourth to 2. The third button starts
 * an activity instead of changing the page. It also checks the two broadcasts that move the pager
 * and the tab colours. The second test checks the double-Back exit with its three-second window.
 */
package com.elnolin.org.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elnolin.org.EmptyActivity;
import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A member moves between the main sections with the bottom bar and the broadcasts, and leaves with Back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {
    private MemberSession session;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After public void tearDown() { session.stop(); }

    /**
     * Idles after the click, so page changes and started activities are in place before the caller
     * checks them.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        // Only a key-down event is dispatched; the test expects that to be enough to count as a
        // Back press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomBarArButtonAndBackToHomeBroadcast() {
        click(R.id.main_second_home_layout);
        assertEquals(1, main.viewPager.getCurrentItem());

        click(R.id.main_third_home_layout);
        Intent ar = shadowOf(main).getNextStartedActivity();
        // The third button opens EmptyActivity titled "AR导航" and leaves the pager on the page it
        // was on.
        assertEquals(EmptyActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("AR导航", ar.getStringExtra("empty_title"));
        assertEquals(1, main.viewPager.getCurrentItem());

        click(R.id.main_fourth_home_layout);
        assertEquals(2, main.viewPager.getCurrentItem());
        click(R.id.main_first_home_layout);
        assertEquals(0, main.viewPager.getCurrentItem());

        main.sendBroadcast(new Intent("goPointMain")); // as Home's "more" sends
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.viewPager.getCurrentItem());
        main.sendBroadcast(new Intent("backFirstFragment")); // as the settings page sends after logout
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.viewPager.getCurrentItem());
        // The "checked" colour marks the selected tab's label; after the broadcast back to page 0
        // only the first label should carry it.
        int checked = main.getResources().getColor(R.color.text_checkin);
        assertEquals(checked, ((TextView) main.findViewById(R.id.main_first_text)).getCurrentTextColor());
        assertTrue(checked != ((TextView) main.findViewById(R.id.main_fourth_text)).getCurrentTextColor());
    }

    @Test
    public void backTwiceWithinThreeSecondsExitsAndLaterAsksAgain() throws Exception {
        Thread.sleep(1100); // the app shows at most one toast a second
        back();
        // The first Back only shows this toast and keeps the screen open.
        assertEquals("再点击一次将退出示例广场", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // idleFor moves the looper's clock on by 3000 ms, so the window opened by the first press
        // has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Coming after the window, this press counts as a first press again and only asks.
        back();
        assertFalse(main.isFinishing());

        // A second press within the window finishes the activity.
        back();
        assertTrue(main.isFinishing());
    }
}
