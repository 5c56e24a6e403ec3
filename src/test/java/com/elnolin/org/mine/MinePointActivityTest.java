/*
 * Checks the points history screen against the session's server. setUp starts a session with the
 * flag off and saves member 1 locally through ModelPopcUserImpl with a balance of 500. It then
 * adds one points record dated now, so the record falls in the current month. The test polls the
 * main looper until the list has items, then asserts the balance and that only that record is
 * listed.
 */
package com.elnolin.org.mine;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** My points history shows the balance and this month's records only. */
@RunWith(RobolectricTestRunner.class)
public class MinePointActivityTest {
    private MemberSession session;
    /**
     * The same server as session.server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
        UserInfo user = new UserInfo(); // member 1, saved as login does
        user.setId(1);
        user.setPhone("13800000001");
        user.setCmpoint("500");
        // Saved before the screen is built, so the screen finds member 1 stored.
        new ModelPopcUserImpl()._insert_local_user(user, RuntimeEnvironment.getApplication());
        Map<String, Object> p = new LinkedHashMap<>(); // one record this month; the sample ones are older
        p.put("id", 99);
        p.put("mid", 1);
        p.put("cent", -50);
        p.put("couponName", "停车2小时券");
        // Formatted as yyyy-MM-dd HH:mm:ss from the current time, so the record lands in the month
        // the test runs in.
        p.put("regTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.records("points").add(p);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void showsBalanceAndThisMonthsRecords() throws Exception {
        MinePointActivity screen = Robolectric.buildActivity(MinePointActivity.class).setup().get();
        RecyclerView list = MemberSession.recycler(screen.getWindow().getDecorView());
        // Polls up to 500 times at 10 ms each, about 5 s, idling the main looper each round, until
        // the adapter exists and has items.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pause and idle so any later update lands before the asserts.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("500", ((TextView) screen.findViewById(R.id.point_num)).getText().toString());
        // Only this month's record is listed; the older sample records are left out.
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand so it creates the first row view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(0);
        assertEquals("停车2小时券", ((TextView) row.findViewById(R.id.point_name)).getText().toString());
        // The cent value is shown with its sign.
        assertEquals("-50", ((TextView) row.findViewById(R.id.point_plus)).getText().toString());
    }

}
