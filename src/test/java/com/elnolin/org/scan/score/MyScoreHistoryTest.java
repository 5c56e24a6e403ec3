/*
 * Checks the self-service points record screen under Robolectric against a MemberSession backend.
 * setUp stores member 2 as the local user with _insert_local_user instead of going through a
 * login. The screen then loads that member's records, and the test waits for the list and reads
 * its single row.
 */
package com.elnolin.org.scan.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** My self-service points record lists my receipts' points. */
@RunWith(RobolectricTestRunner.class)
public class MyScoreHistoryTest {
    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
        UserInfo user = new UserInfo(); // member 2 (one self-service record), saved as login does
        user.setId(2);
        user.setPhone("13800000002");
        // Stored with the test application as context, where the screen is expected to find the
        // current user.
        new ModelPopcUserImpl()._insert_local_user(user, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void listsMySelfServiceRecords() throws Exception {
        MyScoreHistory screen = Robolectric.buildActivity(MyScoreHistory.class).setup().get();
        RecyclerView list = MemberSession.recycler(screen.getWindow().getDecorView());
        // Polls up to 500 times, 10 ms apart, idling the main looper each time, and stops as soon
        // as any row has arrived.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one row is expected, since member 2 has a single self-service record.
        assertEquals(1, list.getAdapter().getItemCount());
        // Lays the list out so the RecyclerView creates its first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(0);
        // Both the receipt amount field and the points field show 80 for this record.
        assertEquals("80", ((TextView) row.findViewById(R.id.item_myscore_num)).getText().toString());
        assertEquals("80", ((TextView) row.findViewById(R.id.item_myscore_point_num)).getText().toString());
        assertEquals("2026-10-03 16:00:00", ((TextView) row.findViewById(R.id.item_myscore_time)).getText().toString());
    }

}
