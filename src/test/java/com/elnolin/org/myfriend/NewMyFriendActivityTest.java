/*
 * Answers a friend request. The new-friends list opens the asker's profile, which shows accept and
 * refuse buttons, and the chosen answer closes both screens. After each answer, the friends rows
 * between members 1 and 3 are counted by status to see what the backend stored.
 */
package com.elnolin.org.myfriend;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A friend request from the new-friends list, accepted or refused on the asker's page. */
@RunWith(RobolectricTestRunner.class)
public class NewMyFriendActivityTest {
    /**
     * A fresh session for each test, stopped after it so the next one starts clean.
     */
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    /** Opens the asker's page from the request list (member 3, 老王, asked member 1) and taps [button]. */
    private String answer(int button) throws Exception {
        NewMyFriendActivity requests = Robolectric.buildActivity(NewMyFriendActivity.class, new Intent()).setup().visible().get();
        Friends.waitRow(Friends.root(requests), "老王").performClick();
        Intent next = shadowOf(requests).getNextStartedActivity();
        FriendInformationActivity page = Robolectric.buildActivity(FriendInformationActivity.class, next).setup().get();
        // The yes-or-no layout appears only after loading, so it is waited for before the tap.
        waitFor(() -> page.findViewById(R.id.friendinformation_yes_or_no).getVisibility() == View.VISIBLE);
        Thread.sleep(1100); // the app shows at most one toast a second
        page.findViewById(button).performClick();
        waitFor(page::isFinishing);
        assertTrue(requests.isFinishing()); // the request list closes on the answer's broadcast
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Counts rows in either direction between a and b with the given status. Status is compared as
     * text, so Integer and Long values both match, while ids are compared as Long.
     */
    private long friendships(long a, long b, long status) {
        List<Map<String, Object>> rows = session.server.records("friends");
        synchronized (session.server.store()) {
            return rows.stream().filter(f -> (f.get("memberId").equals(a) && f.get("friendMemberId").equals(b)
                    || f.get("memberId").equals(b) && f.get("friendMemberId").equals(a)) && String.valueOf(f.get("status")).equals(String.valueOf(status))).count();
        }
    }

    @Test
    public void acceptingMakesBothFriends() throws Exception {
        assertEquals("好友添加成功！", answer(R.id.friendinformation_yes));
        // Accepting leaves two rows with status 1, one for each direction.
        assertEquals(2, friendships(1, 3, 1));
    }

    @Test
    public void refusingDropsTheRequest() throws Exception {
        assertEquals("拒绝成功！", answer(R.id.friendinformation_no));
        // Refusing leaves no row in either direction, whether pending or accepted.
        assertEquals(0, friendships(1, 3, 0) + friendships(1, 3, 1));
    }
}
