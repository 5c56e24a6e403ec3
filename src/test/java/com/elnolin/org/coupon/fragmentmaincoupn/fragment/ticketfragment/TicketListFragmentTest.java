/*
 * Hosts the ticket list fragment in a bare activity, with a MemberSession started with false
 * behind it. It waits for the fragment's RecyclerView to fill, then lays the list out and checks
 * the first row's name and remaining-count texts. The session is created before each test and
 * stopped after it.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.ticketfragment;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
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

/** The ticket tab lists the store's tickets (coupon type 3) with their names. */
@RunWith(RobolectricTestRunner.class)
public class TicketListFragmentTest {
    private MemberSession session;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void ticketTabListsTheTicketsWithTheirNames() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TicketListFragment page = new TicketListFragment();
        // commitNow attaches the fragment synchronously, so page.getView() already returns the
        // inflated view on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = MemberSession.recycler(page.getView());
        // The adapter can still be null while the load is running, so it is checked before its
        // count is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount()); // coupon 5 is the sample data's only ticket
        // A RecyclerView creates child views only after measure and layout; the 1080 by 5000 area
        // gives room for the rows, and without it getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(0);
        assertEquals("童趣乐园门票", ((TextView) row.findViewById(R.id.item_coupon_fragment_first_name)).getText().toString());
        assertEquals("剩余0份", ((TextView) row.findViewById(R.id.item_coupon_fragment_first_cont)).getText().toString());
    }

}
