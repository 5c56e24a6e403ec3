/*
 * Tests adding a car for a logged-in member and reaching the AR parking guide. A carLocations
 * record for 沪B54321 on floor -2 is seeded, and InputCarNoActivity is opened and waited on until
 * it lists the member's one existing car. The plate is then entered key by key through
 * MemberSession.plateKey and the add button is tapped. The server's cars list should grow to two,
 * and GoToParkArActivity should start with the plate in two forms and the seeded space code.
 */
package com.evvivo.samples.stopcar;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.evvivo.samples.activity.GoToParkArActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find my car: my cars from the server, add a plate, its floor looked up, then the AR entry. */
@RunWith(RobolectricTestRunner.class)
public class FindMyCarTest {

    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true); // member 1 logged in
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void addsMyCarAndOpensTheArGuideOnItsFloor() throws Exception {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("carNumber", "沪B54321");
        location.put("carNo", "沪B54321");
        location.put("floor", "-2");
        location.put("parkPlaceCode", "B2-020");
        // The floor and space code are looked up by plate from this record after the car is added.
        server.store().get("carLocations").add(location);
        InputCarNoActivity screen = Robolectric.buildActivity(InputCarNoActivity.class, new Intent()).setup().get();
        GridView cars = screen.findViewById(R.id.ar_addcar_listview);
        // The member already has one car on the server, so the grid starts with one row.
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);

        // Tapping the first plate box opens the plate keyboard that plateKey presses.
        screen.findViewById(R.id.ar_addcar_text_1).performClick();
        for (String key : new String[]{"沪", "B", "5", "4", "3", "2", "1"}) {
            // The key itself is the assertion message, so a failure names the key that could not
            // be pressed.
            assertTrue(key, MemberSession.plateKey(key));
        }
        screen.findViewById(R.id.ar_addcar_button).performClick();
        List<Map<String, Object>> stored = server.store().get("cars");
        // Both the new stored car and the started activity are waited for, since the add and the
        // lookup finish asynchronously.
        waitFor(() -> stored.size() == 2 && shadowOf(screen).peekNextStartedActivity() != null);
        // The new car is appended after the existing one, at index 1.
        assertEquals("沪B54321", stored.get(1).get("carNumber"));

        Intent ar = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoToParkArActivity.class.getName(), ar.getComponent().getClassName());
        // One plate extra puts a dash after the province character; plateNo2 keeps the plate as
        // typed.
        assertEquals("沪-B54321", ar.getStringExtra("plateNo_1"));
        assertEquals("沪B54321", ar.getStringExtra("plateNo2"));
        assertEquals(0, ar.getIntExtra("code", -1));
        assertEquals(30, ar.getIntExtra("angel", -1));
        // The space code comes from the seeded location record, not from the user's input.
        assertEquals("B2-020", ((ArCarModel) ar.getParcelableExtra("arCarModel")).getParkPlaceCode());
    }
}
