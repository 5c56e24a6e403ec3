/*
 * Checks the parking home screen without any backend session. Right after setup, the free-space
 * count reads 458, and tapping the find-my-car area starts ParkCountLookForActivity.
 */
package com.elnolin.org.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elnolin.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parking home shows the count of free spaces and "find my car" opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ParkMainActivityTest {

    @Test
    public void showsTheCountAndOpensFindMyCar() {
        ParkMainActivity screen = Robolectric.buildActivity(ParkMainActivity.class, new Intent()).setup().get();

        // The count is read right after setup with no waiting, so it is on screen as soon as the
        // activity is created.
        assertEquals("458", ((TextView) screen.findViewById(R.id.park_count)).getText().toString());
        screen.findViewById(R.id.lin_lookfor).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParkCountLookForActivity.class.getName(), next.getComponent().getClassName());
    }
}
