/*
 * Drives the points-shop flow under Robolectric against the backend owned by a MemberSession: the
 * goods list, the change screen opened from a row's button, and the order screen opened from
 * there. Each screen is built from the Intent the previous click started, so the steps have to run
 * in this order. The expected number of goods is read from the server's pointProducts records
 * rather than written into the test.
 */
package com.elnolin.org.pointshops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.MemberSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Browse the points-shop goods, open one and go on to its order page. */
@RunWith(RobolectricTestRunner.class)
public class PointShopActivityTest {
    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        // Stopped after every test so the session does not outlive it.
        session.stop();
    }

    @Test
    public void goodsAreListedAndOneIsTakenToItsOrder() throws Exception {
        PointShopActivity shop = Robolectric.buildActivity(PointShopActivity.class).setup().get();
        RecyclerView list = MemberSession.recycler(shop.getWindow().getDecorView());
        int goods = server.records("pointProducts").size();
        // Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
        // time so posted work runs. It stops once the adapter exists and holds at least as many
        // items as the server has goods.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < goods); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(goods, list.getAdapter().getItemCount());
        // Robolectric does not lay views out by itself. Measuring and laying out on a 1080 by 5000
        // area makes the RecyclerView create its rows, so getChildAt(0) has a row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(0);
        assertEquals("保温杯", ((TextView) row.findViewById(R.id.pointshop_name)).getText().toString());
        row.findViewById(R.id.pointshop_button).performClick();

        Intent open = shadowOf(shop).getNextStartedActivity();
        PointShopChangeActivity change = Robolectric.buildActivity(PointShopChangeActivity.class, open).setup().get();
        assertEquals("保温杯", ((TextView) change.findViewById(R.id.point_shop_change_title)).getText().toString());
        TextView num = change.findViewById(R.id.point_shop_change_textnum);
        // Minus is clicked first while the count is at its floor of 1, so the two plus clicks
        // after it take the count from 1 to 2 to 3.
        change.findViewById(R.id.point_shop_change_minus).performClick(); // not below 1
        change.findViewById(R.id.point_shop_change_plus).performClick();
        change.findViewById(R.id.point_shop_change_plus).performClick();
        assertEquals("3", num.getText().toString());
        change.findViewById(R.id.point_shop_change_goduihuan).performClick();

        // The order page is built from the Intent the exchange button started, so it receives what
        // the change screen passed on.
        Intent order = shadowOf(change).getNextStartedActivity();
        PointShopOrderActivity orderPage = Robolectric.buildActivity(PointShopOrderActivity.class, order).setup().get();
        assertEquals("保温杯", ((TextView) orderPage.findViewById(R.id.pointshop_order_title)).getText().toString());
    }

}
