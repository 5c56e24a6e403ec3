/*
 * Opens my events with member 1 stored as the data library's local user and waits for the ongoing
 * fragment's list. It then taps the second tab header and waits for the ended fragment's list.
 * Both fragments are reached through the activity's eventListNowFargment and eventListEndFargment
 * fields and read with EventActivityTest.names. The test also checks that the pager moved to page
 * 1.
 */
package com.elnolin.org.event;

import static com.elnolin.org.MemberSession.waitFor;

import static com.elnolin.org.event.EventActivityTest.names;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import qqkj.qqkj_data_library.base.class_.GlobalClassKt;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** My events, the ongoing tab and the ended tab. */
@RunWith(RobolectricTestRunner.class)
public class MineEventActivityTest {
    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
        UserInfo user = new UserInfo(); // member 1, stored as the data library's login stores it
        user.setId(1);
        user.setPhone("13800000001");
        GlobalClassKt.get_model_user()._insert_local_user(user, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void ongoingThenEndedEvents() throws Exception {
        MineEventActivity screen = Robolectric.buildActivity(MineEventActivity.class, new Intent()).setup().get();
        // The ongoing fragment's view already exists right after setup, so its list can be looked
        // up at once.
        final ListView now = screen.eventListNowFargment.getView().findViewById(R.id.list);
        waitFor(() -> now.getAdapter().getCount() > 0);
        assertEquals(List.of("周末亲子手工课"), names(now));

        screen.findViewById(R.id.default_event_layout2).performClick();
        // The ended fragment's list is looked up only after the tab header was clicked.
        final ListView ended = screen.eventListEndFargment.getView().findViewById(R.id.list);
        waitFor(() -> ended.getAdapter().getCount() > 0);
        // Page index 1 is the ended tab, so the header click must also have moved the pager.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.default_event_viewPager)).getCurrentItem());
        assertEquals(List.of("春节游园会"), names(ended));
    }
}
