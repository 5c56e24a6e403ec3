/*
 * Exercises exchanging points for coupons from two list fragments. Setup stores member 1 as the
 * local user, keeps the first record of the backend's members table, and pauses past the toast
 * limit. Each test uses tapRow to show a fragment and click the row with a given name. It then
 * confirms the dialogs that follow and waits for the success toast. assertGot checks the member's
 * points in that kept record and reads the newest memberCoupons record.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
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

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** Get a shop voucher and a parking coupon with points (member 1 has 500 points). */
@RunWith(RobolectricTestRunner.class)
public class VoucherListFragmentsTest {
    private MemberSession session;
    private BackendServer server;
    /**
     * Read again in assertGot after the exchange, for its cmpoint value.
     */
    private Map<String, Object> member;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
        UserInfo user = new UserInfo(); // saved as login does
        user.setId(1);
        user.setPhone("13800000001");
        new ModelPopcUserImpl()._insert_local_user(user, RuntimeEnvironment.getApplication());
        member = server.records("members").get(0);
        Thread.sleep(1100); // the app shows at most one toast a second (CommomUtil.showToast)
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Shows page, waits for rows rows and taps the one whose nameId text is name. */
    private static void tapRow(Fragment page, int rows, int nameId, String name) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = MemberSession.recycler(page.getView());
        // The wait needs exactly rows items, so the expected count must match the sample data for
        // each fragment.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Every child whose nameId text equals name is clicked, and a child without that view is
        // skipped; if no row matches, nothing is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(nameId);
            if (title != null && name.equals(title.getText().toString())) list.getChildAt(i).performClick();
        }
        // Idling the main looper runs the work posted by the click, so the dialog exists before
        // the caller asks for the latest one.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private void assertGot(long couponId, String points) {
        assertEquals(points, member.get("cmpoint"));
        List<Map<String, Object>> mine = server.records("memberCoupons");
        // The last memberCoupons record is taken as the one this exchange added, so the list must
        // not be empty.
        Map<String, Object> last = mine.get(mine.size() - 1);
        assertEquals(1L, ((Number) last.get("memberId")).longValue());
        assertEquals(couponId, ((Number) last.get("couponId")).longValue());
    }

    @Test
    public void shopVoucherIsExchangedForItsPoints() throws Exception {
        tapRow(new VoucherCouponListFragment(), 2, R.id.item_voucher_coupon_fragment_first_name, "川味小馆50元代金券");
        // The shop voucher shows a detail dialog first; its gift_default_button leads to the
        // confirm dialog, and idling the looper lets that second dialog appear before it is looked
        // up.
        ShadowDialog.getLatestDialog().findViewById(R.id.gift_default_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_left).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // From the starting 500 points, "400" means 100 were taken for coupon 2.
        assertGot(2, "400");
    }

    @Test
    public void parkingCouponIsExchangedForItsPoints() throws Exception {
        tapRow(new VoucherCarCouponListFragment(), 1, R.id.item_voucher_car_coupon_fragment_first_name, "停车2小时券");
        // The parking coupon goes straight to the confirm dialog, with no detail dialog before it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_left).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // 500 less 50 leaves "450", and the new record is for coupon 3.
        assertGot(3, "450");
    }
}
