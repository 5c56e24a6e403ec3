/*
 * Drives the parking tab inside a bare FragmentActivity. Each test attaches the fragment with
 * commitNow and idles the main looper before reading views, then clicks views by id and reads
 * results from Robolectric's toast and started-activity shadows. One test types a full plate and
 * checks the add button and the records shortcut; the other types a single key and checks the
 * refusal toast. Both sleep over a second before the click whose toast is asserted, because the
 * app's toast helper drops a toast shown too soon after the last one.
 */
package com.elnolin.org.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.elnolin.org.EmptyActivity;
import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Park tab: the plate keyboard, the plate grid, and the buttons not open yet. */
@RunWith(RobolectricTestRunner.class)
public class ParkFragmentTest {

    @Test
    public void entersAPlateAndTheShortcutsSayNotOpen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ParkFragment tab = new ParkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Lets anything queued on the main looper run before the grid's adapter is counted.
        ShadowLooper.idleMainLooper();
        View root = tab.requireView();
        // The plate grid's adapter must hold six items.
        assertEquals(6, ((GridView) root.findViewById(R.id.addcar_listview)).getAdapter().getCount());

        // The first plate box is clicked before any key is typed.
        root.findViewById(R.id.addcar_text_1).performClick();
        for (String key : new String[]{"青", "A", "1", "2", "3", "4", "5", "B"}) {
            // Each key must be accepted by MemberSession.plateKey; the key is the assertion
            // message, so a failure names it.
            assertTrue(key, MemberSession.plateKey(key));
        }
        Thread.sleep(1100); // CommomUtil drops a toast less than 1 s after the last one
        root.findViewById(R.id.park_add_button).performClick();
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());

        // The records button must start EmptyActivity and pass its title in the empty_title extra.
        root.findViewById(R.id.addcar_button2).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("停车记录", next.getStringExtra("empty_title"));
    }

    @Test
    public void anIncompletePlateIsRefused() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ParkFragment tab = new ParkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();

        tab.requireView().findViewById(R.id.addcar_text_1).performClick();
        // Only the first character is typed, so the plate is incomplete when add is clicked.
        MemberSession.plateKey("青");
        Thread.sleep(1100); // CommomUtil drops a toast less than 1 s after the last one
        tab.requireView().findViewById(R.id.park_add_button).performClick();
        assertEquals("请输入完整车牌号！", ShadowToast.getTextOfLatestToast());
    }

}
