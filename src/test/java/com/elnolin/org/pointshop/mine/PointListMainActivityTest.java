/*
 * Checks My Coupons for member 1, who is saved locally the way login would save him. Before the
 * screen opens, the test changes the server's memberCoupons records and takes the gift through
 * PresenterPopcCouponImpl. Then the first list must show that one gift. Tapping it opens a dialog
 * whose QR and bar code images both decode to the coupon code the server handed out. The ticket
 * tab then lists member 1's ticket.
 */
package com.elnolin.org.pointshop.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.MemberSession;
import com.elnolin.org.coupon.minecoupon.mineticketfragment.MineTicketListFragment;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.BackendServer;
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;
import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** My coupons open on the unused gifts; tapping one shows its code dialog; the ticket tab lists my tickets. */
@RunWith(RobolectricTestRunner.class)
public class PointListMainActivityTest {
    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // MemberSession(false) does not sign anyone in here; the user is stored locally by hand
        // instead.
        session = new MemberSession(false);
        server = session.server;
        UserInfo user = new UserInfo(); // member 1 (holds an unused 新会员礼包), saved as login does
        user.setId(1);
        user.setPhone("13800000001");
        new ModelPopcUserImpl()._insert_local_user(user, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void unusedGiftIsListedAndShowsItsCode() throws Exception {
        server.records("memberCoupons").add(new java.util.HashMap<>(java.util.Map.of("codeId", 9, "memberId", 1, "couponId", 5, "status", 1))); // and ticket 5
        server.records("memberCoupons").removeIf(c -> "1".equals(String.valueOf(c.get("codeId")))); // the gift is taken through the app instead
        // A one-element array so the anonymous callback can set the flag that the wait below
        // reads.
        boolean[] taken = {false};
        // Only the insert callback matters here; it records whether the server accepted taking the
        // coupon.
        new PresenterPopcCouponImpl(new ViewPopcCouponInterface() {
            @Override public void _get_coupon_list(boolean r, @NotNull ArrayList<CouponInfo> l, int t, @NotNull String e, int p) {}
            @Override public void _insert_coupon_info(boolean r, @NotNull String e) { taken[0] = r; }
        })._insert_coupon_by_score(1, 0);
        MemberSession.waitFor(() -> taken[0]);
        PointListMainActivity screen = Robolectric.buildActivity(PointListMainActivity.class).setup().get();
        RecyclerView list = null;
        // Polls up to 500 times, 10 ms apart (about 5 s), running the main looper each time. The
        // RecyclerView is looked up again on every pass, because the pager may create it later.
        for (int i = 0; i < 500 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = MemberSession.recycler(screen.findViewById(R.id.coupon_viewPager));
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // Measure and layout make the RecyclerView create and bind its child rows, so
        // getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(0);
        assertEquals("新会员礼包", ((TextView) row.findViewById(R.id.item_coupon_fragment_first_name)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("新会员礼包", ((TextView) code.findViewById(R.id.mine_gift_default_name)).getText().toString());
        assertEquals("2030-12-31", ((TextView) code.findViewById(R.id.mine_gift_default_time)).getText().toString());
        ImageView qr = code.findViewById(R.id.mine_gift_default_qr_code), bar = code.findViewById(R.id.mine_gift_default_bar_code);
        // The code images are filled in asynchronously, so the test waits until both are bitmaps.
        MemberSession.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && bar.getDrawable() instanceof BitmapDrawable);
        // The last memberCoupons record is the one added when the gift was taken, so its
        // couponCode is the code the dialog should show.
        String given = (String) server.records("memberCoupons").get(server.records("memberCoupons").size() - 1).get("couponCode");
        assertEquals(given, MemberSession.read(qr));
        assertEquals(given, MemberSession.read(bar));
        // the ticket tab lists member 1's ticket
        screen.findViewById(R.id.default_coupon_layout3).performClick();
        Fragment tab = null;
        // The last MineTicketListFragment among the manager's fragments is used; tab stays null if
        // there is none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof MineTicketListFragment) tab = f;
        ListView tickets = tab.getView().findViewById(R.id.list);
        // The ticket list loads asynchronously, so the test waits for at least one row.
        MemberSession.waitFor(() -> tickets.getAdapter().getCount() > 0);
        View ticket = tickets.getAdapter().getView(0, null, tickets);
        assertEquals("童趣乐园门票", ((TextView) ticket.findViewById(R.id.item_coupon_fragment_first_name)).getText().toString());
    }

}
