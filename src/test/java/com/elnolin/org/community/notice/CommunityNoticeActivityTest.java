/*
 * Adds twenty notices with earlier creation times than the server's own notice. It then checks
 * that CommunityNoticeActivity shows a first page of twenty rows with that newer notice on top. A
 * drag past the list's end loads the next page, bringing the count to 22 with the oldest added
 * notice last. Clicking the first row opens NoticeDetailActivity, which must show that notice's
 * title, time and content.
 */
package com.elnolin.org.community.notice;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Community notices, newest first, twenty a page, and one read in full. */
@RunWith(RobolectricTestRunner.class)
public class CommunityNoticeActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void pagesNoticesAndOpensOne() throws Exception {
        for (int i = 1; i <= 20; i++) { // older notices, enough for a second page
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", 100 + i);
            n.put("title", "旧公告" + i);
            n.put("content", "内容" + i);
            // The day is i padded to two digits, so the time strings order by day even as text,
            // and i = 1 is the oldest.
            n.put("creatTime", String.format("2026-10-%02d 09:00:00", i));
            session.server.records("notices").add(n);
        }
        CommunityNoticeActivity screen = Robolectric.buildActivity(CommunityNoticeActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // The first page holds exactly 20 rows even though more notices exist.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals(20, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("电梯维护通知", text(first, R.id.title));

        // Row 19 is the last row of the first page; the drag that follows has to start from the
        // list's end.
        list.setSelection(19); // scrolled to the end of the first page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh spinner closes
        View layout = screen.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis(); // the finger pushes the list up past its end
        // Touch events go straight to the refresh layout: down at y 900, moves upward, then up at
        // y 300, all with the same timestamp.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 900, 0));
        // Twelve moves, from 850 down to 300 in steps of 50.
        for (int y = 850; y >= 300; y -= 50) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
        // 22 means the second page added two rows to the first twenty.
        waitFor(() -> list.getAdapter().getCount() == 22);
        // Position 21, the last row, holds the oldest added notice, so newest-first order holds
        // across pages.
        assertEquals("旧公告1", text(list.getAdapter().getView(21, null, list), R.id.title));

        list.getAdapter().getView(0, null, list).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, opened).setup().get();
        assertEquals("电梯维护通知", ((TextView) detail.findViewById(R.id.msgTitle)).getText().toString());
        assertEquals("2026-12-10 09:00:00", ((TextView) detail.findViewById(R.id.msgTime)).getText().toString());
        assertEquals("12月20日上午1号楼电梯维护", ((TextView) detail.findViewById(R.id.msgContent)).getText().toString());
    }

    /**
     * Reads the text of the TextView with the given id inside a row view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
