/*
 * Drives the parking-service screen against the session's backend. First it waits until the screen
 * shows the member's one car and two free spaces. Then it types a plate key by key and confirms.
 * The new car should land in the server's "cars" records, and the screen should go on to
 * ParkPayActivity and then ParkPayInfoActivity. A second test types only a province and expects a
 * refusal toast, with the car list unchanged.
 */
package com.elnolin.org.park;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My parking: my cars and free spaces from the server, add a plate, then on to pay (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class ParkServiceActvityTest {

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
    public void addsMyCarAndGoesToPay() throws Exception {
        ParkServiceActvity screen = Robolectric.buildActivity(ParkServiceActvity.class, new Intent()).setup().get();
        GridView cars = screen.findViewById(R.id.addcar_listview);
        // Both conditions are needed: the cars come from the server and the free-space count comes
        // separately, and either may arrive first.
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1
                && "2".equals(((TextView) screen.findViewById(R.id.park_count)).getText().toString()));

        // This tap opens the plate keyboard that the keys below are pressed on.
        screen.findViewById(R.id.addcar_text_1).performClick();
        for (String key : new String[]{"沪", "B", "5", "4", "3", "2", "1"}) {
            // plateKey reports whether the key was found and pressed; the key is the message if
            // the assertion fails.
            assertTrue(key, MemberSession.plateKey(key));
        }
        screen.findViewById(R.id.addcar_queding).performClick();
        // The list is fetched once, and the next line waits for its size to change, so this must
        // be the list the server itself appends to.
        List<Map<String, Object>> stored = server.store().get("cars");
        waitFor(() -> stored.size() == 2);
        // Index 1, because the member already has one car at index 0.
        assertEquals("沪B54321", stored.get(1).get("carNumber"));
        waitFor(() -> cars.getAdapter().getCount() == 2);

        // Confirming a plate also starts the pay screen, and that screen gets the new plate.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParkPayActivity.class.getName(), pay.getComponent().getClassName());
        ParkPayActivity payScreen = Robolectric.buildActivity(ParkPayActivity.class, pay).setup().get();
        assertEquals("沪B54321", ((TextView) payScreen.findViewById(R.id.pack_pay_car_num)).getText().toString());
        payScreen.findViewById(R.id.pack_pay_car_paymoney_button).performClick();
        Intent info = shadowOf(payScreen).getNextStartedActivity();
        assertEquals(ParkPayInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen is only built, which checks that setup does not throw with the pay
        // screen's intent.
        Robolectric.buildActivity(ParkPayInfoActivity.class, info).setup();
    }

    @Test
    public void anIncompletePlateIsRefused() throws Exception {
        ParkServiceActvity screen = Robolectric.buildActivity(ParkServiceActvity.class, new Intent()).setup().get();
        // Runs the main looper's queued work before the keyboard is opened.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.addcar_text_1).performClick();
        MemberSession.plateKey("沪");
        Thread.sleep(1100); // CommomUtil drops a toast less than 1 s after the last one
        screen.findViewById(R.id.addcar_queding).performClick();

        assertEquals("请输入完整车牌号！", ShadowToast.getTextOfLatestToast());
        // Still only the member's original car, so the short plate never reached the server.
        assertEquals(1, server.store().get("cars").size());
    }
}
