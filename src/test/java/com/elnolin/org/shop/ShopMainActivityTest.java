/*
 * Drives the shop list screen against the session's backend. It waits for a first page of three
 * shops, scrolls on to an empty second page, then picks a category in the filter bar's popup and
 * checks that the list reloads to that category's one shop and that the bar shows the choice. It
 * then deletes one category's shops on the backend and picks that category, checking that the
 * earlier shop's row no longer shows. Each test gets a new MemberSession in setUp, which tearDown
 * stops. The text-collecting helper is shared with ShopSearchActivity2Test.
 */
package com.elnolin.org.shop;

import static com.elnolin.org.MemberSession.find;
import static com.elnolin.org.MemberSession.pushUp;
import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.mine.TagCloudView2;
import com.elnolin.org.shop.view.FilterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;

/** The shop list, filtered by category through the filter bar's popup (after a page was loaded). */
@RunWith(RobolectricTestRunner.class)
public class ShopMainActivityTest {
    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new session for every test, so records removed in one test are not gone in the next.
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Runs queued main-looper work again and again for a fixed wall-clock span, sleeping 20 ms
     * between passes, so replies from other threads get delivered. A span of 1000 ms gives about
     * 50 passes, and it always waits the whole span even when nothing arrives.
     */
    static void settle(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Adds the text of every TextView to out in a depth-first walk, parent before children and in
     * child order, then returns out. For example, a tag cloud of four labels yields four strings
     * whose list toString is compared as a whole.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /**
     * Reads the adapter's data list, the shop objects themselves, which does not depend on rows
     * having been laid out; the cast needs the list's adapter to be a SuperAdapter.
     */
    private static List<?> shops(RecyclerView list) {
        return ((SuperAdapter<?>) list.getAdapter()).getData();
    }

    @Test
    public void listsAllShopsThenOnlyTheChosenCategory() throws Exception {
        Activity activity = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The first page arrives asynchronously, so this polls until the adapter holds three items
        // before asserting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());

        settle(1000); // the three filter lists arrive alongside the first page
        list.scrollBy(0, 10000); // to the end of the list, then push up: page 2, empty
        pushUp(activity.findViewById(R.id.refreshLayout));
        settle(1000);
        FilterView filter = activity.findViewById(R.id.filterView);
        ((ViewGroup) filter).getChildAt(0).performClick();
        // Clicking the bar's first child opens a popup window, and the tag cloud is taken from the
        // latest popup Robolectric recorded for the application.
        TagCloudView2 tags = (TagCloudView2) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tag_cloud_view);
        // Child 0 is the all-types label, so the category labels sit at indices 1 to 3.
        assertEquals("[全部类型, 餐饮, 服饰, 亲子]", texts(tags, new ArrayList<>()).toString());
        tags.getChildAt(2).performClick(); // a filter asks for page 1 again
        waitFor(() -> shops(list).size() == 1);
        // Without measure and layout the RecyclerView has no row views, so the text walk below
        // would find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("城市衣橱", ((ShopInfo) shops(list).get(0)).getStoreName());
        assertTrue(texts(list, new ArrayList<>()).contains("城市衣橱"));
        // The bar's first child now shows the picked category followed by the arrow.
        assertEquals("服饰 ▾", ((TextView) ((ViewGroup) filter).getChildAt(0)).getText().toString());

        // Locks the backend's store while removing, since the server reads the same records from
        // its own thread.
        synchronized (server.store()) {
            server.records("stores").removeIf(s -> "亲子".equals(s.get("categoryName")));
        }
        ((ViewGroup) filter).getChildAt(0).performClick();
        ((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tag_cloud_view)).getChildAt(3).performClick();
        // An empty result gives waitFor nothing to poll for, so a fixed 1 s settle lets the reload
        // finish.
        settle(1000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertNull(find(list, "城市衣橱")); // the empty list's placeholder row hides the previous shop's views
    }
}
