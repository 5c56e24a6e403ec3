package com.elnolin.org.community;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.community.service.ServiceListActivity;
import com.stx.xhb.xbanner.XBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 65: the community home shows the community banner, the newest notice and the service types. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void showsBannerNewestNoticeAndServiceTypes() throws Exception {
        CommunityActivity screen = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
        TextView notice = screen.findViewById(R.id.notice);
        GridView grid = screen.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && screen.getListBaner().size() > 0 && notice.getText().length() > 0);
        assertEquals("12月20日上午1号楼电梯维护", notice.getText().toString());
        assertEquals(1, screen.getListBaner().size());
        assertEquals(2, grid.getAdapter().getCount());
        android.view.View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("维修服务", ((TextView) cell.findViewById(R.id.text)).getText().toString());
        cell.findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
