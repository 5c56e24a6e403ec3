/*
 * Tests the free-space flow with no logged-in member. The second title text on InputCarNoActivity
 * opens InputCarNoActivityTest, which is built here as an activity. A lower-case space number is
 * typed there and the add button is tapped. The test then checks the intent that starts
 * MainAquacityCarActivity in test mode.
 */
package com.evvivo.samples.stopcar;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find a free space: the typed space number goes, upper-cased, to the AR screen in test mode. */
@RunWith(RobolectricTestRunner.class)
public class FindFreeSpaceTest {

    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aSpaceNumberOpensTheArScreen() throws Exception {
        InputCarNoActivity cars = Robolectric.buildActivity(InputCarNoActivity.class, new Intent()).setup().get();
        // This title text starts the free-space entry rather than the car list.
        cars.findViewById(R.id.mainaquacity_title_text2).performClick();
        Intent entry = shadowOf(cars).getNextStartedActivity();
        assertEquals(InputCarNoActivityTest.class.getName(), entry.getComponent().getClassName());

        InputCarNoActivityTest screen = Robolectric.buildActivity(InputCarNoActivityTest.class, entry).setup().get();
        ((EditText) screen.findViewById(R.id.positionName)).setText("b2-001");
        screen.findViewById(R.id.ar_addcar_button).performClick();
        // The start comes after the button's work finishes, so the test waits until an activity is
        // queued.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent ar = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainAquacityCarActivity.class.getName(), ar.getComponent().getClassName());
        assertTrue(ar.getBooleanExtra("isTest", false));
        // In this mode, the plate extra carries the screen's label rather than a plate.
        assertEquals("找车位", ar.getStringExtra("plateNo_1"));
        // The angel extra is 30 here, the same value the find-my-car flow sends.
        assertEquals(30, ar.getIntExtra("angel", -1));
        assertEquals("B2-001", ((ArCarModel) ar.getParcelableExtra("arCarModel")).getParkPlaceCode());
    }

}
