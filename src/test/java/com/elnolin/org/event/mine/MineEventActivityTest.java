/*
 * Checks the same my-events screen with a signed-in session, reaching each tab's fragment through
 * the pager and the fragment manager rather than through activity fields. The same lookup
 * therefore works before and after recreate(). Each tab is read before and after the rebuild, and
 * each time it must list the same single event.
 */
package com.elnolin.org.event.mine;

import static com.elnolin.org.MemberSession.waitFor;
import static com.elnolin.org.event.EventActivityTest.names;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My events as the member pages open them: the ongoing tab and the ended tab, also after the system rebuilds the screen. */
@RunWith(RobolectricTestRunner.class)
public class MineEventActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void eachTabShowsItsEventsAlsoAfterARebuild() throws Exception {
        ActivityController<MineEventActivity> screen = Robolectric.buildActivity(MineEventActivity.class).setup();
        assertEquals(List.of("周末亲子手工课"), tab(screen, 0));
        assertEquals(List.of("春节游园会"), tab(screen, 1));
        // recreate runs the destroy-and-rebuild path with saved state on the same controller;
        // screen.get() then returns the new activity.
        screen.recreate();
        assertEquals(List.of("周末亲子手工课"), tab(screen, 0));
        assertEquals(List.of("春节游园会"), tab(screen, 1));
    }

    /** Opens the tab; the event names of its page, once loaded. */
    private static List<String> tab(ActivityController<MineEventActivity> screen, int index) throws InterruptedException {
        screen.get().mViewPager.setCurrentItem(index);
        // The fragment is taken by its position in getFragments, so this relies on the manager
        // listing the pages in tab order.
        Fragment page = screen.get().getSupportFragmentManager().getFragments().get(index);
        ListView list = page.getView().findViewById(R.id.list);
        // The adapter can be null until the page has loaded, so it is checked before its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return names(list);
    }
}
