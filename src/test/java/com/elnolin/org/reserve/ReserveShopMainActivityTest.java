/*
 * Checks the list of shops that take bookings and the booking history opened from its title, under
 * Robolectric against a MemberSession backend. The test logs member 1 in through
 * ReserveShopDetialActivityTest.logIn and adds a second booking dated today. It then lays each
 * RecyclerView out and compares the texts it renders.
 */
package com.elnolin.org.reserve;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The shops that take bookings, and from its title my booking history of this month. */
@RunWith(RobolectricTestRunner.class)
public class ReserveShopMainActivityTest {
    private MemberSession session;
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Collects the text of every TextView in the tree, depth-first in child order, and returns the
     * same list so calls can be chained.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void listsBookableShopsAndThisMonthsBookings() throws Exception {
        ReserveShopDetialActivityTest.logIn(server, app);
        // Copies the first booking so the new one keeps all its other fields, then changes its id,
        // shop and time.
        Map<String, Object> booking = new LinkedHashMap<>(server.records("bookings").get(0));
        booking.put("id", 2);
        booking.put("storeId", 3);
        booking.put("storeName", "童趣乐园");
        // Dated today at 10:00 so the booking falls inside this month's history.
        booking.put("bookTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 10:00");
        server.records("bookings").add(booking);

        Activity main = Robolectric.buildActivity(ReserveShopMainActivity.class,
                new Intent(app, ReserveShopMainActivity.class)).setup().get();
        RecyclerView shops = main.findViewById(R.id.list);
        // Waits until both bookable shops are listed, then lays the list out so their rows exist.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 2);
        shops.measure(0, 0);
        shops.layout(0, 0, 1080, 1920);
        List<String> shown = texts(shops, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("川味小馆") && shown.contains("童趣乐园"));

        ArrayList<View> button = new ArrayList<>();
        // Finds the title's 预订记录 view by its text and clicks the first match to open the history.
        main.getWindow().getDecorView().findViewsWithText(button, "预订记录", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity history = Robolectric.buildActivity(ReserveHistoryActivity.class, open).setup().get();
        RecyclerView rows = history.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The flattened texts fix both the order and the exact formatting of the row, including
        // the trailing space after 同意.
        assertEquals("[预定时间：" + booking.get("bookTime") + ", 人数：4, 同意 ]", texts(rows, new ArrayList<>()).toString());
        assertEquals("2", ((TextView) history.findViewById(R.id.reserve_history_num)).getText().toString());
    }
}
