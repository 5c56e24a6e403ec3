/*
 * Checks the shop search screen against the session's backend. The hot tag cloud fills with two
 * shops, typing a keyword fills the result list with one match, and clicking that match starts
 * ShopDetailActivity. Clearing the keyword then shows the opened shop in the history tag cloud.
 * Typing alone starts each search, and each change is awaited with waitFor before it is asserted.
 */
package com.elnolin.org.shop;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.mine.TagCloudView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.BackendServer;

/** Hot shops, a keyword search, and the opened shop kept in the keyword history. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchActivity2Test {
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
    public void searchesAndKeepsTheOpenedShopInHistory() throws Exception {
        Activity search = Robolectric.buildActivity(ShopSearchActivity2.class).setup().get();
        TagCloudView2 hot = search.findViewById(R.id.shop_search_tag_cloud_view2);
        TagCloudView2 history = search.findViewById(R.id.shop_search_tag_cloud_view1);
        // Polls until both hot entries have come from the backend.
        waitFor(() -> hot.getChildCount() == 2);
        assertEquals("[川味小馆, 童趣乐园]", ShopMainActivityTest.texts(hot, new ArrayList<>()).toString());

        ((EditText) search.findViewById(R.id.search_edit)).setText("衣");
        ListView results = search.findViewById(R.id.listViewShop);
        // Setting the text is enough to start the search; there is no submit click.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals(1, results.getAdapter().getCount());
        // getView builds the row outside any layout; clicking it is what puts the shop into the
        // keyword history checked at the end.
        results.getAdapter().getView(0, null, results).performClick();
        // getNextStartedActivity removes the recorded intent it returns, so it is read only once.
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), open.getComponent().getClassName());

        ((EditText) search.findViewById(R.id.search_edit)).setText("");
        // Clearing the keyword brings the history cloud back, now holding the shop opened above.
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("[城市衣橱]", ShopMainActivityTest.texts(history, new ArrayList<>()).toString());
    }
}
