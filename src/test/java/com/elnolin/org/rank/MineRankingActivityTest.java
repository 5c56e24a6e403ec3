/*
 * Checks two ranking screens under Robolectric with a MemberSession(true) backend. The first test
 * checks the member's figures on MineRankingActivity2 once they have loaded. The second checks
 * that each tab of MineRankingActivity moves its ViewPager to the matching page.
 */
package com.elnolin.org.rank;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My ranking (the member's series by type) and the ranking tabs. */
@RunWith(RobolectricTestRunner.class)
public class MineRankingActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void showsEachRankingOfTheMemberInItsRow() throws Exception {
        Activity screen = Robolectric.buildActivity(MineRankingActivity2.class, new Intent()).setup().visible().get();
        // ranking_text10 is used as the sign that loading finished; the other fields are then
        // expected to be filled as well.
        MemberSession.waitFor(() -> "2".equals(text(screen, R.id.ranking_text10)));
        assertEquals("14700", text(screen, R.id.ranking_text1));
        assertEquals("8200", text(screen, R.id.ranking_text2));
        assertEquals("85", text(screen, R.id.ranking_text3));
        assertEquals("2", text(screen, R.id.ranking_text10));
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        Activity screen = Robolectric.buildActivity(MineRankingActivity.class, new Intent()).setup().visible().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        String[] tabs = {"总指数", "日指数", "月指数", "年指数"};
        // Walks the tabs from last to first, so the final click on 总指数 has to bring the pager back
        // to page 0 rather than find it already there.
        for (int i = tabs.length - 1; i >= 0; i--) {
            View tab = MemberSession.find(screen.getWindow().getDecorView(), tabs[i]);
            ((View) tab.getParent()).performClick();
            // The condition is true at once, so this call only adds whatever waitFor does before
            // its first check, giving the page change a chance to settle.
            MemberSession.waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
        }
    }

    /**
     * Reads the text of the view with this id; the view must be a TextView or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
