/*
 * Tests ShopSearchActivity without a logged-in member. It waits for the three stores from the stub
 * server, then types a keyword into the title bar's edit field and waits for the list to narrow.
 * The row texts come from TicketSearchActivityTest's rows helper.
 */
package com.evvivo.samples.activity;

import static com.elnolin.org.MemberSession.waitFor;
import static com.elnolin.org.photowall.ticket.TicketSearchActivityTest.rows;
import static org.junit.Assert.assertEquals;

import com.elnolin.org.MemberSession;
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AR store search: it opens on every store, and a keyword keeps the stores whose names hold it (XML selectStore). */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(false); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void findsStoresByKeyword() throws Exception {
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        // The first load is asynchronous, so the test waits for all three rows.
        waitFor(() -> rows(search).size() == 3);
        assertEquals("[川味小馆, 城市衣橱, 童趣乐园]", rows(search).toString());
        // Setting the text is enough to search; no button is pressed.
        MemberSession.first(search.getWindow().getDecorView(), TitleLayout.class).title_center_edit2.setText("衣橱");
        waitFor(() -> rows(search).size() == 1);
        assertEquals("[城市衣橱]", rows(search).toString());
    }
}
