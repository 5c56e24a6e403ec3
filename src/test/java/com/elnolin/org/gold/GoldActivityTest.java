/*
 * Seeds the backend's points records for member 1 with one item dated today and one dated 45 days
 * back, then opens the gold screen. The list first shows only this month's item. The test then
 * picks the month two months back in the date dialog, after which the older item shows and today's
 * does not. rows lays the list out and joins each row's reason and amount, and find returns the
 * first view of a class in a tree.
 */
package com.elnolin.org.gold;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Bonus gold items of this month, then of the month chosen in the date filter. */
@RunWith(RobolectricTestRunner.class)
public class GoldActivityTest {
    /**
     * Formats regTime in the text form the seeded backend records use.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private MemberSession session;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        Calendar today = Calendar.getInstance();
        // Midnight of today stays in the current month and is never later than the current time.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        addItem(today, 30, "签到奖励");
        Calendar earlier = Calendar.getInstance();
        // For example, on the 20th of a month this lands on the 4th or so of the month before
        // last, inside the range that starts on the 20th two months back.
        earlier.add(Calendar.DAY_OF_MONTH, -45); // inside the month picked two months back (same day, one month long)
        addItem(earlier, -20, "兑换礼品");
    }

    private void addItem(Calendar when, int cent, String reason) {
        Map<String, Object> item = new HashMap<>();
        // 900 + cent gives ids 930 and 880, so the two items never share an id.
        item.put("id", 900 + cent);
        item.put("mid", 1);
        item.put("cent", cent);
        item.put("regTime", TIME.format(when.getTime()));
        // The reason is nested under bonusReason.reasonDesc, the shape the row's point_name text
        // is read from.
        item.put("bonusReason", Collections.singletonMap("reasonDesc", reason));
        session.server.records("points").add(item);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void listsThisMonthThenTheChosenMonth() throws Exception {
        GoldActivity screen = Robolectric.buildActivity(GoldActivity.class).setup().get();
        RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> rows(list).contains("签到奖励 +30"));
        assertEquals(Arrays.asList("签到奖励 +30"), rows(list));

        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -2);
        screen.findViewById(R.id.gold_item).performClick();
        // The first NumberPicker found is the year wheel, and its parent holds the year and month
        // wheels as children 0 and 1.
        ViewGroup wheels = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(month.get(Calendar.YEAR));
        ((NumberPicker) wheels.getChildAt(1)).setValue(month.get(Calendar.MONTH) + 1);
        MemberSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> rows(list).contains("兑换礼品 -20"));
        assertTrue(rows(list).contains("兑换礼品 -20"));
        assertFalse(rows(list).contains("签到奖励 +30"));
        // The date label has the form "yyyy.MM " with a trailing space, built from the same chosen
        // month.
        assertEquals(new SimpleDateFormat("yyyy.MM ").format(month.getTime()), ((TextView) screen.findViewById(R.id.gold_date)).getText().toString());
    }

    /** Each shown row as "reason amount". */
    private static List<String> rows(RecyclerView list) {
        // Measure and layout make the RecyclerView create its row views before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.point_name)).getText() + " " + ((TextView) row.findViewById(R.id.point_plus)).getText());
        }
        return rows;
    }

    /**
     * Depth-first search that returns the first view of the given class, or null if there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }
}
