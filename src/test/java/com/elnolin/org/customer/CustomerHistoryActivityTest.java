/*
 * Reaches the history screen by taking the intent started from the customer-service screen's title
 * button and building the activity from it. It waits for the member's message list to show a row
 * and checks the first message text. It then builds the detail screen from the intent started by
 * clicking that row. The detail screen must show the same text and the member's phone.
 */
package com.elnolin.org.customer;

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

/** My customer-service history, from the customer screen's title button, and one message. */
@RunWith(RobolectricTestRunner.class)
public class CustomerHistoryActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void listsMyMessagesAndOpensOne() throws Exception {
        Activity customer = Robolectric.buildActivity(CustomerActivity.class, new Intent()).setup().get();
        // The title button is found by its visible text and clicked, and the intent it started is
        // read back from the shadow activity.
        MemberSession.find(customer.getWindow().getDecorView(), "反馈记录").performClick();
        Intent toHistory = shadowOf(customer).getNextStartedActivity();

        // visible() attaches the window so the RecyclerView lays out its rows, which lets
        // getChildCount rise above zero.
        Activity history = Robolectric.buildActivity(CustomerHistoryActivity.class, toHistory).setup().visible().get();
        RecyclerView list = history.findViewById(R.id.list);
        MemberSession.waitFor(() -> list.getChildCount() > 0);
        assertEquals("停车场几点关门？", ((TextView) list.getChildAt(0).findViewById(R.id.item_customer_title_cont)).getText().toString());

        list.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(CustomerDefautActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("停车场几点关门？", ((TextView) detail.findViewById(R.id.lost_default_cont)).getText().toString());
        assertEquals("13800000001", ((TextView) detail.findViewById(R.id.lost_default_name)).getText().toString());
    }
}
