/*
 * Checks the payment records screen against the session's backend. The test adds two orders for
 * room R101 in the current month, one paid and one unpaid, reaches the fee screen through the
 * residence list as the app does, opens the records from there, and expects only the paid order,
 * with its owner line, pay time and amount. order builds each record and text reads one field of a
 * row.
 */
package com.elnolin.org.community.residence.payhistory;

import static com.elnolin.org.MemberSession.find;
import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.community.residence.ResidenceListActivity;
import com.elnolin.org.community.residence.paychoose.PayMoneyChooseActivity;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room's paid property orders of this month, opened from the fee screen. */
@RunWith(RobolectricTestRunner.class)
public class PayHistoryActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void showsThisMonthsPaidOrders() throws Exception {
        // Both orders fall in the current month, so only their status tells them apart.
        String month = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        // 35000 hundredths shows as ¥350.0; status 1 marks it paid.
        order(2, month, 35000, 1, "2026-12-05 10:01:00");
        order(3, month, 10000, 0, null); // unpaid: not shown
        ResidenceListActivity residences = Robolectric.buildActivity(ResidenceListActivity.class, new Intent()).setup().get();
        ListView rooms = residences.findViewById(R.id.list);
        waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 1);
        rooms.getAdapter().getView(0, null, rooms).performClick();
        PayMoneyChooseActivity fees = Robolectric.buildActivity(PayMoneyChooseActivity.class,
                shadowOf(residences).getNextStartedActivity()).setup().get();
        // The records screen is opened by its visible label on the fee screen.
        find(fees.getWindow().getDecorView(), "缴费记录").performClick();
        Intent opened = shadowOf(fees).getNextStartedActivity();
        assertEquals(PayHistoryActivity.class.getName(), opened.getComponent().getClassName());

        PayHistoryActivity screen = Robolectric.buildActivity(PayHistoryActivity.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // One row, not two: the unpaid order is left out.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("户主姓名:张三", text(row, R.id.item_parkhistory_carcard));
        assertEquals("2026-12-05 10:01:00", text(row, R.id.item_parkhistory_time));
        assertEquals("¥350.0", text(row, R.id.item_parkhistory_money));
    }

    /**
     * Map.of gives an immutable map that rejects null values, so it is copied into a LinkedHashMap
     * and payTime, null for unpaid orders, is put afterwards; createTime ends in the id, so ids 2
     * and 3 get distinct times, and ids must be single digits to keep the time well formed.
     */
    private void order(int id, String month, long amount, int status, String payTime) {
        Map<String, Object> o = new LinkedHashMap<>(Map.of("id", id, "memberId", 1, "roomId", "R101", "month", month,
                "totalAmount", amount, "status", status, "createTime", "2026-12-05 10:00:0" + id));
        o.put("payTime", payTime);
        session.server.records("realtyOrders").add(o);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
