/*
 * Checks the event list with the data library's page size set to 2: the first page, loading more
 * with a pull-up, and the intent opened by tapping an event. It also checks the toast for an event
 * with no link. Setup stores member 1 as the local user, whose id and phone end up in the opened
 * URL. Teardown sets the static page size back to 20. names renders each adapter row to read its
 * title and is also used by the my-events tests.
 */
package com.elnolin.org.event;

import static com.elnolin.org.MemberSession.pushUp;
import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import qqkj.qqkj_data_library.base.class_.GlobalClassKt;
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** The mall's events, two a page, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {
    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
        // With two per page, the three sample events need a second request, so the pull-up test
        // really appends a page.
        HttpRequestInterface.Companion.set_POPC_PAGE_SIZE(2);
        UserInfo user = new UserInfo(); // member 1, stored as the data library's login stores it
        user.setId(1);
        user.setPhone("13800000001");
        GlobalClassKt.get_model_user()._insert_local_user(user, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        HttpRequestInterface.Companion.set_POPC_PAGE_SIZE(20);
        session.stop();
    }

    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row fresh, so every row can be read
            // without laying out the ListView.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.item_event_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void browsePagedAndOpenAnEvent() throws Exception {
        EventActivity screen = Robolectric.buildActivity(EventActivity.class, new Intent()).setup().get();
        final ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("周末亲子手工课", "会员积分翻倍日"), names(list));

        // pushUp starts the next page load; a count of 3 shows the third event was added after the
        // first two.
        pushUp(screen.findViewById(R.id.refreshLayout));
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("春节游园会", names(list).get(2));

        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventDetailsWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("周末亲子手工课", opened.getStringExtra(EventDetailsWebActivity.WEB_TITLE));
        assertEquals("1", opened.getStringExtra(EventDetailsWebActivity.PROID));
        // The expected URL is the event's link with "?&activeId=1&userid=1&phone=…" added, built
        // from the event id and the stored member 1.
        assertEquals("https://www.shop-link.example/event/1?&activeId=1&userid=1&phone=13800000001",
                opened.getStringExtra(EventDetailsWebActivity.WEB_URL));
    }

    @Test
    public void anEventWithoutLinkStaysClosed() throws Exception {
        // Blanking the first event's link in the backend store before the screen loads makes its
        // click take the no-address branch.
        server.records("activities").get(0).put("linkUrl", "");
        EventActivity screen = Robolectric.buildActivity(EventActivity.class, new Intent()).setup().get();
        final ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        Thread.sleep(1100); // CommomUtil drops a toast less than 1 s after the last one
        list.getAdapter().getView(0, null, list).performClick();
        // The click must start no activity and only show the toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("暂无活动地址", ShadowToast.getTextOfLatestToast());
    }
}
