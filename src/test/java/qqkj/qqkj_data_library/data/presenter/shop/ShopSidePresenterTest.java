/*
 * Exercises the shop-side presenters for bookings, booking history, coupon release and listing,
 * and shop info against the sample backend. Each goes through a view of its own that turns the
 * callback into one line in heard. setUp seeds one open booking into the live "bookings" records
 * before any call, and the tests read and change the store directly to check or set what the
 * server sees. heard() takes the lines off in order, so each presenter call is matched by one
 * heard() before the next.
 */
package qqkj.qqkj_data_library.data.presenter.shop;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;

import com.elnolin.org.MemberSession;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.entity.resverve.ReserveInfoSh;
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfoSh;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.popc.view.coupon.coupon_post.ViewPopcCouponPostInterface;
import qqkj.qqkj_data_library.data.popc.view.reserve.ViewPopcShopReserveShHistoryInfoInterface;
import qqkj.qqkj_data_library.data.popc.view.reserve.ViewPopcShopReserveShInfoInterface;
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopInfoInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;
import qqkj.qqkj_data_library.data.presenter.coupon.coupon_post.PresenterPopcCouponPostImpl;
import qqkj.qqkj_data_library.data.presenter.shop.info.PresenterPopcShopInfoImpl;
import qqkj.qqkj_data_library.data.presenter.shop.reserve.PresenterPopcShopReserveForShHistoryImpl;
import qqkj.qqkj_data_library.data.presenter.shop.reserve.PresenterPopcShopReserveForShImpl;

/**
 * The shop's side, calls with no screen, through the presenters: member 1 of the sample data runs store 1
 * (川味小馆), which holds one taken booking (November) and, given here, one open one (member 2, December).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSidePresenterTest {
    private MemberSession session;
    private final List<String> heard = new ArrayList<>();

    /**
     * Records only the result, the list size and the message, so the booking tests check counts
     * rather than the bookings themselves.
     */
    private final ViewPopcShopReserveShInfoInterface bookings = new ViewPopcShopReserveShInfoInterface() {
        @Override public void _get_shop_reserve_sh_list(boolean r, @NotNull ArrayList<ShopInfoSh> list, int type, @NotNull String e, int page) {
            heard.add(r + " " + list.size() + " " + e);
        }
        @Override public void _get_shop_reserve_sh_agree_disagree(boolean r, @NotNull ArrayList<ShopInfoSh> list, int type, @NotNull String e, int page) {
            heard.add("answered " + r + " " + list.size() + " " + e);
        }
    };

    private final ViewPopcCouponInterface coupons = new ViewPopcCouponInterface() {
        @Override public void _get_coupon_list(boolean r, @NotNull ArrayList<CouponInfo> list, int type, @NotNull String e, int page) {
            // Every name is followed by a comma, so coupons A and B give "A,B,", which is why the
            // expected lines have ", " before the message.
            StringBuilder names = new StringBuilder();
            for (CouponInfo c : list) names.append(c.getCouponName()).append(",");
            heard.add(r + " " + names + " " + e);
        }
        @Override public void _insert_coupon_info(boolean r, @NotNull String e) {}
    };

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        Map<String, Object> open = new HashMap<>(); // member 2 booked store 1 for Christmas Eve; the store has not answered
        open.put("id", 2);
        open.put("storeId", 1);
        open.put("storeName", "川味小馆");
        open.put("uid", 2);
        open.put("phone", "13800000002");
        open.put("bookTime", "2026-12-24 19:00");
        open.put("manCount", 2);
        open.put("status", 0);
        // The map goes straight into the server's live list, so the first listing already sees it.
        // Its status 0 is what the agree call changes and the refused call keeps.
        session.server.records("bookings").add(open);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private String heard() throws InterruptedException {
        waitFor(() -> !heard.isEmpty());
        // Returns "nothing" when the wait ends with no line, so a missing callback shows up as an
        // assertion mismatch rather than an exception.
        return heard.isEmpty() ? "nothing" : heard.remove(0);
    }

    private Map<String, Object> booking(int id) {
        // Ids may come back as whole numbers or as doubles, so the text form is matched with an
        // optional ".0": for 2, both "2" and "2.0" match, while "12" does not, since matches needs
        // the whole string. Returns null when no booking has that id.
        for (Map<String, Object> b : session.server.records("bookings")) if (String.valueOf(b.get("id")).matches(id + "(\\.0)?")) return b;
        return null;
    }

    @Test
    public void theShopTakesItsOpenBookingsAndItsHistoryCountsThem() throws Exception {
        new PresenterPopcShopReserveForShImpl(bookings)._insert_shop_reserve_sh_list_refresh(1);
        assertEquals("true 1 请求数据正常!", heard());
        new PresenterPopcShopReserveForShImpl(bookings)._insert_shop_reserve_sh_list_load(1); // page 2: none
        assertEquals("true 0 请求数据正常!", heard());

        // After this answer the seeded booking 2 reads status 1 and is gone from the open bookings
        // listed below.
        new PresenterPopcShopReserveForShImpl(bookings)._insert_shop_reserve_sh_agree_or_disagree(1, 1);
        assertEquals("answered true 2 请求数据正常!", heard());
        assertEquals("1", String.valueOf(booking(2).get("status")));

        new PresenterPopcShopReserveForShImpl(bookings)._insert_shop_reserve_sh_list_refresh(1);
        assertEquals("true 0 请求数据正常!", heard());

        List<ReserveInfoSh> history = new ArrayList<>();
        // Each history answer adds its entries to history and records the page the presenter
        // reports.
        ViewPopcShopReserveShHistoryInfoInterface view = (r, list, type, e, page) -> {
            history.addAll(list);
            heard.add(r + " " + e + " " + page);
        };
        new PresenterPopcShopReserveForShHistoryImpl(view)._insert_shop_reserve_sh_list_resher(1, "2026-12");
        assertEquals("true 请求数据正常! 1", heard());
        ReserveInfoSh december = history.get(0);
        // Of store 1's two bookings, one falls in December, and the one listed for it is member
        // 2's seeded booking.
        assertEquals("2 1 1 川味小馆", december.getSumCounts() + " " + december.getMonthCounts() + " " + december.getList().size() + " " + december.getStoreName());
        assertEquals("13800000002", december.getList().get(0).getPhone());

        // the next page of November's bookings, from page 0
        new PresenterPopcShopReserveForShHistoryImpl(view)._insert_shop_reserve_sh_list_load(0, "2026-11");
        assertEquals("true 请求数据正常! 1", heard());
        // history is never cleared, so December's entry stays at index 0 and November's follows at
        // index 1.
        assertEquals("13800000001", history.get(1).getList().get(0).getPhone());
    }

    @Test
    public void aMemberNoLongerRunningTheStoreCannotAnswerItsBookings() throws Exception {
        // Sets storeId "3" on the member with this phone in the live records, so that member no
        // longer matches store 1.
        for (Map<String, Object> m : session.server.records("members"))
            if ("13800000001".equals(m.get("phone"))) m.put("storeId", "3");
        new PresenterPopcShopReserveForShImpl(bookings)._insert_shop_reserve_sh_agree_or_disagree(1, 2);
        // The refusal reaches the view with an empty list and the presenter's general error
        // message, and the booking keeps status 0.
        assertEquals("answered false 0 服务器请求数据异常!", heard());
        assertEquals("0", String.valueOf(booking(2).get("status")));
    }

    @Test
    public void aReleasedCouponWaitsForReviewAmongTheStoresCoupons() throws Exception {
        ViewPopcCouponPostInterface post = (r, e) -> heard.add(r + " " + e);
        // Of the thirteen string arguments, the first is the coupon name that later shows in the
        // store's list; the view records the answer's result and message.
        new PresenterPopcCouponPostImpl(post)._insert_coupon_post_score("周末套餐八折", "30", "1", "100", "80", "双人套餐",
                "2026-12-01 00:00:00", "2026-12-31 23:59:59", "1", "", "0", "", "1");
        assertEquals("true 购买成功!", heard());

        // The new coupon shows only under "4", and the two coupons of the sample data only under
        // "1", each on page 1.
        new PresenterPopcCouponImpl(coupons)._get_sh_coupon_list_refresh(1, "4");
        assertEquals("true 周末套餐八折, 请求数据正常!", heard());
        new PresenterPopcCouponImpl(coupons)._get_sh_coupon_list_refresh(1, "1");
        assertEquals("true 新会员礼包,川味小馆50元代金券, 请求数据正常!", heard());

        // a coupon without a name is refused with the server's word
        new PresenterPopcCouponPostImpl(post)._insert_coupon_post_score("", "30", "1", "100", "80", "", "", "", "1", "", "0", "", "1");
        assertEquals("false 缺少参数 name", heard());
    }

    @Test
    public void aShopById() throws Exception {
        ViewPopcShopInfoInterface view = new ViewPopcShopInfoInterface() {
            @Override public void _get_shop_info(boolean r, @Nullable ShopInfo info, @NotNull String e) {
                // A null info is recorded as the text "null", and the message follows a space, so
                // an empty message leaves the trailing space seen in "true 童趣乐园 ".
                heard.add(r + " " + (info == null ? null : info.getStoreName()) + " " + e);
            }
        };
        new PresenterPopcShopInfoImpl(view)._get_shop_info(3);
        assertEquals("true 童趣乐园 ", heard());
        new PresenterPopcShopInfoImpl(view)._get_shop_info(99);
        // No store has id 99.
        assertEquals("false null 服务器返回异常!", heard());
    }
}
