/*
 * Opens MineCollocetionActivity before each test and removes one favourite from each of its tabs:
 * shops, events and coupons. Every removal clicks the 删除 text, taps the row holding the item, then
 * clicks 确定. It then waits until the server holds no collection records of that type and the
 * item's text is gone from the window. The helpers find views by their text in the decor view and
 * climb up to the clickable ancestor or to the list row.
 */
package com.elnolin.org.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.elnolin.org.MemberSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** My favourite shops, events and coupons, listed and removed (删除, pick rows, 确定). */
@RunWith(RobolectricTestRunner.class)
public class MineCollocetionActivityTest {
    private MemberSession session;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        // Built after the session exists, so the screen loads its lists from this test's server.
        screen = Robolectric.buildActivity(MineCollocetionActivity.class, new Intent()).setup().visible().get();
    }

    @After public void tearDown() { session.stop(); }

    @Test
    public void removesAPickedShop() throws Exception {
        View shop = waitForText("川味小馆");
        assertNotNull(shop);
        click("删除");
        row(shop).performClick();
        click("确定");
        // Both conditions are awaited together; the asserts below repeat them so a failure shows
        // which one did not hold.
        MemberSession.waitFor(() -> collected("store") == 0 && MemberSession.find(decor(), "川味小馆") == null);
        assertEquals(0, collected("store"));
        assertNull(MemberSession.find(decor(), "川味小馆"));
        assertEquals(1, collected("promotion")); // the other tabs' favourites stay
    }

    @Test
    public void removesAPickedEventAndConfirmingWithNonePickedSendsNothing() throws Exception {
        click("活动");
        View event = waitForText("会员积分翻倍日");
        assertNotNull(event);
        click("删除");
        click("确定"); // nothing picked: no request, the row stays
        // A real pause gives a request time to go out if one were sent. waitFor with an
        // always-true condition then passes on its first check.
        Thread.sleep(300);
        MemberSession.waitFor(() -> true);
        assertEquals(1, collected("promotion"));
        assertNotNull(MemberSession.find(decor(), "删除"));

        // Enters pick mode again before choosing the row.
        click("删除");
        // The row is found again rather than reusing event, since the list may have redrawn its
        // views.
        row(MemberSession.find(decor(), "会员积分翻倍日")).performClick();
        click("确定");
        MemberSession.waitFor(() -> collected("promotion") == 0 && MemberSession.find(decor(), "会员积分翻倍日") == null);
        assertEquals(0, collected("promotion"));
        assertNull(MemberSession.find(decor(), "会员积分翻倍日"));
    }

    @Test
    public void removesAPickedCoupon() throws Exception {
        click("优惠券");
        View coupon = waitForText("川味小馆50元代金券");
        assertNotNull(coupon);
        click("删除");
        row(coupon).performClick();
        click("确定");
        MemberSession.waitFor(() -> collected("coupon") == 0 && MemberSession.find(decor(), "川味小馆50元代金券") == null);
        assertEquals(0, collected("coupon"));
        assertNull(MemberSession.find(decor(), "川味小馆50元代金券"));
    }

    /**
     * All text lookups start from the activity window's decor view, the top of its view tree.
     */
    private View decor() { return screen.getWindow().getDecorView(); }

    /**
     * Polls until a view with the text exists, then looks it up once more to return it.
     */
    private View waitForText(String text) throws InterruptedException {
        MemberSession.waitFor(() -> MemberSession.find(decor(), text) != null);
        return MemberSession.find(decor(), text);
    }

    /**
     * Finds the view by its text and climbs through its parents to the first clickable one,
     * because a label is often a child of the view that takes the click.
     */
    private void click(String text) throws InterruptedException {
        View v = MemberSession.find(decor(), text);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        v.performClick();
        MemberSession.waitFor(() -> true);
    }

    /** The list row that holds [v]. */
    private static View row(View v) {
        while (!(v.getParent() instanceof AbsListView) && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        // Returns the direct child of the AbsListView or support RecyclerView, which is the view a
        // row click is delivered to.
        return v;
    }

    /**
     * Counts collection records whose type equals the argument ("store" for shops, "promotion" for
     * events, "coupon" for coupons), reading them under the store's lock.
     */
    private long collected(String type) {
        synchronized (session.server.store()) {
            return session.server.records("collections").stream().filter((Map<String, Object> c) -> type.equals(c.get("type"))).count();
        }
    }
}
