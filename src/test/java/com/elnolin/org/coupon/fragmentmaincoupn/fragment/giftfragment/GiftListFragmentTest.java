/*
 * Tests redeeming a gift from the gift tab against the session's backend. setUp saves member 1 as
 * the local user, keeps that member's backend record so points can be checked, and adds two gifts
 * costing 300 and 600 points. redeem hosts the fragment in a bare FragmentActivity, finds the
 * named gift's row, opens its dialog, confirms, and returns the resulting toast, which each test
 * pairs with the member's points and the memberCoupons records.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.giftfragment;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** Redeem a gift with points from the gift tab; too few points is refused. */
@RunWith(RobolectricTestRunner.class)
public class GiftListFragmentTest {
    private MemberSession session;
    private BackendServer server;
    private Map<String, Object> member;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo(); // member 1 of the sample data (500 points), saved as login does
        user.setId(1);
        user.setPhone("13800000001");
        // Written before any fragment is created, so the gift tab finds a logged-in user.
        new ModelPopcUserImpl()._insert_local_user(user, app);
        // The same map the backend updates, so later reads see the points left after redeeming.
        member = server.records("members").get(0);
        Thread.sleep(1100); // the app shows at most one toast a second (CommomUtil.showToast)
        server.records("coupons").add(gift(11, "咖啡礼品", 300));
        server.records("coupons").add(gift(12, "电影礼品", 600));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Only the id, name and points vary between the two gifts; points is what redeeming costs.
     */
    private static Map<String, Object> gift(int id, String name, int points) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("couponId", id);
        c.put("couponName", name);
        c.put("couponType", 0);
        c.put("disType", 3);
        c.put("formerPrice", "10");
        c.put("points", points);
        c.put("remainTotal", 5);
        c.put("status", 1);
        return c;
    }

    /** Opens the gift tab, taps the gift called name and confirms; returns the toast shown. */
    private String redeem(String name) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftListFragment page = new GiftListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = MemberSession.recycler(page.getView());
        // Three items: the two gifts added in setUp and one more the list already holds.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // RecyclerView creates child views only during layout, so it is measured and laid out by
        // hand; the 5000-pixel height leaves room for every row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = null;
        // Scans the laid-out rows for the one whose title equals name; row stays null when none
        // matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.item_coupon_fragment_first_name);
            if (title != null && name.equals(title.getText().toString())) row = child;
        }
        row.performClick();
        // Idles the main looper so the gift dialog opened by the click is showing before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) gift.findViewById(R.id.gift_default_name)).getText().toString());
        // The dialog's button brings up a second, confirming dialog, whose left button performs
        // the redemption.
        gift.findViewById(R.id.gift_default_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_left).performClick();
        // The toast comes only after the backend answers, so this waits for one to exist.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }


    @Test
    public void redeemingAGiftSpendsPointsAndAddsItToMyCoupons() throws Exception {
        assertEquals("兑换成功", redeem("咖啡礼品"));
        // 500 points less the gift's 300 leaves 200, which the record holds as a string.
        assertEquals("200", member.get("cmpoint"));
        List<Map<String, Object>> mine = server.records("memberCoupons");
        Map<String, Object> last = mine.get(mine.size() - 1);
        // Ids are read through Number, so the check passes whether the record holds an Integer or
        // a Long.
        assertEquals(1L, ((Number) last.get("memberId")).longValue());
        assertEquals(11L, ((Number) last.get("couponId")).longValue());
    }

    @Test
    public void tooFewPointsIsRefused() throws Exception {
        int before = server.records("memberCoupons").size();
        // The 600-point gift costs more than the member's 500, so the redemption is refused and
        // neither points nor coupons change.
        assertEquals("积分不足", redeem("电影礼品"));
        assertEquals("500", member.get("cmpoint"));
        assertEquals(before, server.records("memberCoupons").size());
    }
}
