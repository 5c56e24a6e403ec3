/*
 * Checks the friend list in two modes. Opened from Mine, it groups friends under the first letter
 * of their name and shows the new-friends entry on the first row only. Tapping a friend there
 * opens that friend's profile, and a side bar touch scrolls to a letter. Opened from a coupon,
 * tapping a friend and confirming the dialog gives that coupon away. The result toast plus the
 * memberCoupons rows show whether the coupon moved.
 */
package com.elnolin.org.myfriend;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.util.city.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** My friends A to Z under their letters, and a coupon given to one of them. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendActivityTest {
    private MemberSession session;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        Map<String, Object> f = new LinkedHashMap<>(); // member 3 is also a friend, kept as "王叔"
        f.put("memberId", 1);
        f.put("friendMemberId", 3);
        f.put("status", 1);
        f.put("remark", "王叔");
        // Added to the backend's friends rows before any screen opens, so the list's first load
        // includes it.
        session.server.records("friends").add(f);
    }

    @After public void tearDown() { session.stop(); }

    private MyFriendActivity open(int type, String codeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFriendActivity.class)
                .putExtra("title", "我的好友").putExtra("type", type).putExtra("codeId", codeId);
        // visible() attaches the window so the list lays out rows that the row lookups can find.
        return Robolectric.buildActivity(MyFriendActivity.class, intent).setup().visible().get();
    }

    @Test
    public void friendsUnderTheirLettersOpenTheirProfile() throws Exception {
        MyFriendActivity screen = open(MyFriendActivity.TYPE_FROM_MINEFRIEND, null);
        // waitRow polls until the row appears, since the list loads asynchronously; later lookups
        // on the same screen can then use row directly.
        View wang = Friends.waitRow(Friends.root(screen), "王叔");
        View li = Friends.row(Friends.root(screen), "李同学");
        assertNotNull(li);
        // L heads the first friend's group and W the second; each row shows its letter in
        // userTitle.
        assertEquals("L", ((TextView) li.findViewById(R.id.userTitle)).getText().toString());
        assertEquals("W", ((TextView) wang.findViewById(R.id.userTitle)).getText().toString());
        li.findViewById(R.id.myfriend_newfriends).performClick(); // on the first row only
        assertEquals(NewMyFriendActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The row in the second group hides the new-friends entry.
        assertEquals(View.GONE, wang.findViewById(R.id.myfriend_newfriends).getVisibility());
        wang.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FriendInformationActivity.class.getName(), next.getComponent().getClassName());
        // The profile is opened with the friend's member id 3 in the mId extra.
        assertEquals(3, next.getIntExtra("mId", 0));
    }

    @Test
    public void theSideBarJumpsToALetter() throws Exception {
        for (int i = 10; i < 22; i++) befriend(i, i == 20 ? "周周" : i == 21 ? "123" : "阿" + i); // ten A, one Z, one #
        MyFriendActivity screen = open(MyFriendActivity.TYPE_FROM_MINEFRIEND, null);
        Friends.waitRow(Friends.root(screen), "阿10");
        // With ten A rows above it, the Z row is below the laid-out area and not yet a child, so
        // the side bar jump is needed to show it.
        assertNull(Friends.row(Friends.root(screen), "周周"));
        SideBar bar = screen.findViewById(R.id.school_friend_sidrbar);
        float z = bar.getHeight() * 25.5f / 27; // "Z", the 26th of A-Z and #
        // The up follows the down at the same point, completing one touch on Z.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, z, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, z, 0));
        // Scrolling happens after the touch, so the row is waited for before the assert.
        waitFor(() -> Friends.row(Friends.root(screen), "周周") != null);
        assertNotNull(Friends.row(Friends.root(screen), "周周"));
    }

    /**
     * Adds member id with nickname name and an accepted friendship (status 1) from member 1; ids
     * are stored as Long.
     */
    private void befriend(long id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("cmnickname", name);
        session.server.records("members").add(m);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("memberId", 1);
        f.put("friendMemberId", id);
        f.put("status", 1);
        session.server.records("friends").add(f);
    }

    /**
     * Opens the list in coupon mode for coupon codeId, taps the row of 李同学 (member 2) and confirms
     * the dialog that tap opens. It returns the toast that follows.
     */
    private String give(String codeId) throws Exception {
        MyFriendActivity screen = open(MyFriendActivity.TYPE_FROM_COUPONINFORMATION, codeId);
        Friends.waitRow(Friends.root(screen), "李同学").performClick();
        Thread.sleep(1100); // the app shows at most one toast a second
        // Clearing old toasts makes the wait below end only on the toast raised by the give.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_right).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void givesAnUnusedCouponToAFriend() throws Exception {
        assertEquals("赠送优惠券成功！", give("1"));
        // The first memberCoupons row now belongs to member 2.
        assertEquals(2L, session.server.records("memberCoupons").get(0).get("memberId"));
    }

    @Test
    public void aUsedCouponCannotBeGiven() throws Exception {
        assertEquals("赠送优惠券失败", give("2"));
        // A failed give leaves the second row with member 1.
        assertEquals(1L, session.server.records("memberCoupons").get(1).get("memberId"));
    }
}
