/*
 * Builds CommunityActivity, backed by the session's server, and checks what it loads: the notice
 * text, one banner entry from getListBaner, and a two-cell service grid. The second grid cell
 * opens ServiceListActivity with its type. The second test clicks six shortcut views in turn,
 * pairing each id with the activity class its click must start. It sleeps between clicks, since
 * clicks within 800 ms of each other are dropped.
 */
package com.elnolin.org.community;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.community.event.CommunityEventActivity;
import com.elnolin.org.community.feedback.FeedBackActivity;
import com.elnolin.org.community.notice.CommunityNoticeActivity;
import com.elnolin.org.community.phone.CommunityPhoneActivity;
import com.elnolin.org.community.residence.ResidenceListActivity;
import com.elnolin.org.community.service.ServiceListActivity;
import com.stx.xhb.xbanner.XBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community home shows the community banner, the newest notice and the service types. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void showsBannerNewestNoticeAndServiceTypes() throws Exception {
        // No visible() here; the grid is read through its adapter rather than through laid-out
        // children.
        CommunityActivity screen = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
        TextView notice = screen.findViewById(R.id.notice);
        GridView grid = screen.findViewById(R.id.gridView);
        // The grid, the banner list and the notice arrive separately, so the wait covers all three
        // together.
        waitFor(() -> grid.getAdapter() != null && screen.getListBaner().size() > 0 && notice.getText().length() > 0);
        assertEquals("12月20日上午1号楼电梯维护", notice.getText().toString());
        assertEquals(1, screen.getListBaner().size());
        assertEquals(2, grid.getAdapter().getCount());
        // Asks the adapter for a new view for position 1 with no convertView; the click handler
        // comes with that view, so no layout is needed.
        android.view.View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("维修服务", ((TextView) cell.findViewById(R.id.text)).getText().toString());
        // The click goes to the imageView inside the cell, not to the cell itself.
        cell.findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), next.getComponent().getClassName());
        // Cell 1 must pass type 2; a missing extra would read as the default 0 and fail.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    /** Each shortcut opens its page. */
    @Test
    public void shortcutsOpenTheirPages() throws Exception {
        CommunityActivity screen = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
        // ids and pages are parallel arrays: ids[i] must start pages[i], so both need the same
        // length and order.
        int[] ids = {R.id.notice_lin, R.id.community_money, R.id.community_event, R.id.community_phone, R.id.community_reback, R.id.more};
        Class<?>[] pages = {CommunityNoticeActivity.class, ResidenceListActivity.class, CommunityEventActivity.class,
                CommunityPhoneActivity.class, FeedBackActivity.class, ServiceListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Thread.sleep(900); // clicks within 800 ms are dropped
            screen.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start made by its own click.
            assertEquals(pages[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
