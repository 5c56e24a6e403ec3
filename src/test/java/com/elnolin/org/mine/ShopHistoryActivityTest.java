/*
 * Checks the spending history screen against the session's backend records. The consumption table
 * is replaced by two purchases dated now, one by member 1 and one by member 2. The screen must add
 * only member 1's purchase into both the year total and the season total, and list it.
 */
package com.elnolin.org.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** My spending this month with year and season totals (mine only). */
@RunWith(RobolectricTestRunner.class)
public class ShopHistoryActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void showsTotalsAndThisMonthsPurchases() throws Exception {
        List<Map<String, Object>> consumption = session.server.records("consumption");
        consumption.clear(); // one purchase made today, so the totals do not depend on the date
        Map<String, Object> today = new HashMap<>();
        today.put("row_id", 9); today.put("mid", 1); today.put("itemname", "咖啡"); today.put("price", 30);
        // logdate is the current time in yyyy-MM-dd HH:mm:ss form, so it always falls within this
        // year and this season.
        today.put("sale_amount", 30); today.put("logdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        consumption.add(today);
        // A copy of today with mid 2 and 500 spent; if it were counted the totals would read 530,
        // not 30.
        Map<String, Object> other = new HashMap<>(today); // another member's purchase, not in my totals
        other.put("row_id", 10); other.put("mid", 2); other.put("sale_amount", 500);
        consumption.add(other);

        ShopHistoryActivity activity = Robolectric.buildActivity(ShopHistoryActivity.class, new Intent()).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.list);
        TextView totals = activity.findViewById(R.id.shop_history_cont);
        // Rows and totals arrive asynchronously; waiting for both avoids reading an empty list or
        // a placeholder total.
        MemberSession.waitFor(() -> list.getChildCount() > 0 && totals.getText().toString().contains("30"));
        assertEquals("本年度消费30元；本季度消费30元", totals.getText().toString());
        // The separate number field also shows 30, member 1's only purchase.
        assertEquals("30", ((TextView) activity.findViewById(R.id.shop_history_num)).getText().toString());
        assertEquals("咖啡", ((TextView) list.getChildAt(0).findViewById(R.id.item_shophistory_name)).getText().toString());
    }
}
