/*
 * Opens the winning-history screen with no backend session, then checks its title text and that
 * the list adapter holds no rows.
 */
package com.elnolin.org.event.winning;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The prize-winning history opens under its title; nothing feeds its list yet. */
@RunWith(RobolectricTestRunner.class)
public class WinningHistoryActivityTest {
    @Test
    public void opensWithItsTitleAndAnEmptyList() {
        WinningHistoryActivity screen = Robolectric.buildActivity(WinningHistoryActivity.class, new Intent()).setup().get();
        assertEquals("中奖记录", ((TextView) screen.findViewById(R.id.activity_title_texts)).getText().toString());
        // With no MemberSession running, the adapter is read right after setup with no wait, and a
        // count of zero is the expected state.
        assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }
}
