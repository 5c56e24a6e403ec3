/*
 * Checks the signed-in member's parking history. The screen is opened, its title is checked, and
 * the first ListView under its window is found. The test then waits for the server's single
 * parking order to become one row, and checks the row's plate, entry time, amount and duration
 * texts. The session is started before each test and stopped after it.
 */
package com.elnolin.org.park.parkhistory;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in member's parking history, from the server's parkOrders. */
@RunWith(RobolectricTestRunner.class)
public class ParkHistoryActivityTest {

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
    public void showsMyParkingOrders() throws Exception {
        ParkHistoryActivity screen = Robolectric.buildActivity(ParkHistoryActivity.class, new Intent()).setup().get();

        assertEquals("停车记录", screen.thisTitle.getText().toString());
        // The list has no id used here, so it is found by type as the first ListView in the
        // window's view tree.
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        // The order arrives from the server asynchronously; until it does, the adapter count is
        // not 1.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, so the list never needs to be measured or
        // laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("沪-A12345", text(row, R.id.item_parkhistory_carcard));
        assertEquals("进场时间：2026-11-02 12:00:00", text(row, R.id.item_parkhistory_time));
        assertEquals("¥15", text(row, R.id.item_parkhistory_money));
        assertEquals("缴费时间：2小时30分", text(row, R.id.item_parkhistory_time2));
    }

    /**
     * Reads the text of a TextView inside a row; it fails with an exception if the id is missing
     * or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first, checking a view before its children. It returns the first view of the
     * type, or null if there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

}
