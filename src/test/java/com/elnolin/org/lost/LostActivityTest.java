/*
 * Checks the lost-and-found list under Robolectric. It waits until the backend's reports fill the
 * RecyclerView, taps the first row, and builds the detail screen from the Intent that tap queued.
 * It then checks that the detail screen shows the same report's title and text.
 */
package com.elnolin.org.lost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browse my lost-and-found reports and open one. */
@RunWith(RobolectricTestRunner.class)
public class LostActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void listsMyReportsAndOpensOne() throws Exception {
        // visible() attaches the activity's window, so the RecyclerView lays out rows that the
        // test can count and click.
        LostActivity lost = Robolectric.buildActivity(LostActivity.class, new Intent()).setup().visible().get();
        RecyclerView list = lost.findViewById(R.id.list);
        // The reports load in the background, so the test polls until the first row exists.
        MemberSession.waitFor(() -> list.getChildCount() > 0);
        assertEquals("黑色雨伞", ((TextView) list.getChildAt(0).findViewById(R.id.item_lost_title_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(lost).getNextStartedActivity();
        // The detail screen is built from the Intent the row tap queued, so it receives whatever
        // extras the list passed for that report.
        Activity detail = Robolectric.buildActivity(LostDefautActivity.class, next).setup().get();
        assertEquals("黑色雨伞", ((TextView) detail.findViewById(R.id.lost_default_name)).getText().toString());
        assertEquals("在A区1F遗失", ((TextView) detail.findViewById(R.id.lost_default_cont)).getText().toString());
    }
}
