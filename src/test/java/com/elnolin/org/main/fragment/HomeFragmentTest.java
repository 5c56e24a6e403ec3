/*
 * Runs the home page of MainActivity under Robolectric against the test backend. startHome builds
 * the activity and waits until the wifi name has loaded. The local waitFor and waitStarted poll
 * for up to 5 seconds, idling the main looper between checks. logIn stores member 1 locally, which
 * decides whether banners, events and entries open their pages or send the user to login. Some
 * tests change the backend's records and check that a refresh or a tap reflects them.
 */
package com.elnolin.org.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.login.MainNewLoginActivity;
import com.elnolin.org.main.MainActivity;
import com.elnolin.org.pointshop.mine.PointListMainActivity;
import com.elnolin.org.shop.ShopDetailActivity;
import com.elnolin.org.web.CcWebActivity;
import com.elnolin.org.wifi.PopcWifiActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import qqkj.qqkj_data_library.data.model.user.ModelPopcUserImpl;
import qqkj.qqkj_data_library.data.popc.entity.banner.BannerInfo;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;

/** The home page jobs, run on MainActivity's first page against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MemberSession session;
    private BackendServer server;
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Saves member 1 of the sample data as the logged-in user, as the app's login does. */
    private void logIn() {
        // Member 1 with this phone is the user whose id and phone appear in the links checked
        // below.
        UserInfo user = new UserInfo();
        user.setId(1);
        user.setPhone("13800000001");
        new ModelPopcUserImpl()._insert_local_user(user, app);
    }

    private void startHome() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The wifi name arrives with the home data, so its appearance signals that the page has
        // loaded.
        waitFor(() -> text(R.id.home_wifi).contains("Mall-Free-WiFi"));
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 5000 ms, idling the main looper and sleeping 20 ms between checks; the
        // final call makes a timeout fail with "timed out".
        long until = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Activities started through the application context are recorded on the application's
        // shadow, those started through the activity on the activity's, so both are checked, the
        // application first.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null ? next : shadowOf(activity).getNextStartedActivity();
    }

    /** The next activity of the app started (skipping requests that leave the app, as for permissions). */
    private Intent waitStarted() throws Exception {
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            Intent next = nextStarted();
            // Returns the first Intent that names a component; an Intent without one is dropped
            // and the loop takes the next at once, without idling.
            if (next != null && next.getComponent() != null) return next;
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        // Reached when 5 seconds pass without an activity of the app being started.
        throw new AssertionError("no activity started");
    }

    /** Taps the page of a banner (Xbanner or RoundXbanner) that the pager shows first. */
    private void tapFirstPage(int bannerId) {
        // The banner's first child is its ViewPager, and the pager's first child is the page
        // tapped.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(bannerId)).getChildAt(0);
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseShowsTheBackendsDataAndPullToRefreshReloadsIt() throws Exception {
        startHome();
        assertEquals("川味小馆50元代金券", text(R.id.main_change_name1));
        assertEquals("剩余数量 150", text(R.id.main_change_lost2));
        ViewGroup banner = activity.findViewById(R.id.home_frament_viewBanner1);
        // The backend supplies two pages for the first banner.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        ViewGroup events = activity.findViewById(R.id.home_frament_viewBanner2);
        assertTrue(((TextView) events.getChildAt(0).findViewById(R.id.item_home_name)).getText().length() > 0);
        ViewGroup shops = activity.findViewById(R.id.home_frament_viewBanner3);
        assertTrue(((ViewPager) shops.getChildAt(0)).getAdapter().getCount() > 0);

        // Renames the coupon in the backend's records, so only a fresh load can show the new name.
        for (Map<String, Object> c : server.records("coupons")) {
            if ("川味小馆50元代金券".equals(c.get("couponName"))) c.put("couponName", "川味小馆80元代金券");
        }
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> text(R.id.main_change_name1).equals("川味小馆80元代金券"));
    }

    @Test
    public void aShopBannerOpensTheShopFromGetStoreById() throws Exception {
        // The member is stored before the page starts, so tapping the banner opens the shop
        // instead of the login screen.
        logIn();
        startHome();
        tapFirstPage(R.id.home_frament_viewBanner1);
        Intent shop = waitStarted();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, shop).setup().get();
        // The shop screen loads the shop from the backend and shows its name.
        assertEquals("川味小馆", ((TextView) detail.findViewById(R.id.name)).getText().toString());
    }

    /** goByBanner's rules: nothing without a member; a web page; an outside link with the member appended. */
    @Test
    public void bannerLinksOpenOnlyForAMemberAndCarryTheMember() {
        // goByBanner is called directly on a bare Activity, so only its own rules decide what
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BannerInfo web = new BannerInfo();
        web.setLinkType("1");
        web.setLinkValue("https://www.shop-link.example/event/1");
        CommomUtil.getIns().goByBanner(host, web);
        // Without a stored member the web link starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        logIn();
        CommomUtil.getIns().goByBanner(host, web);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(CcWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.shop-link.example/event/1", page.getStringExtra("url"));

        BannerInfo outside = new BannerInfo();
        // A link type other than the web one ends up as an outside link opened with ACTION_VIEW.
        outside.setLinkType("999");
        outside.setLinkValue("https://www.shop-link.example/a?x=1");
        outside.setActId("5");
        CommomUtil.getIns().goByBanner(host, outside);
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link already has "?x=1", so the member is appended with "&": userid=1, the phone,
        // and activeId=5 taken from actId.
        assertEquals("https://www.shop-link.example/a?x=1&userid=1&phone=13800000001&activeId=5", view.getDataString());
    }

    @Test
    public void theNewMemberCouponPopUpLeadsToMyCoupons() throws Exception {
        logIn();
        startHome();
        // For a stored member, loading the home page brings up the coupon pop-up.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_home_coupon_name)).getText().length() > 0);
        dialog.findViewById(R.id.dialog_home_coupon_button).performClick();
        assertEquals(PointListMainActivity.class.getName(), waitStarted().getComponent().getClassName());
        // The button both starts the coupon list and closes the pop-up.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theWifiPageNamesTheMallsWifiAndTurnsWifiOn() throws Exception {
        startHome();
        activity.findViewById(R.id.main_wifi).performClick();
        Intent intent = waitStarted();
        assertEquals("Mall-Free-WiFi", intent.getStringExtra("Home_Wifi"));

        PopcWifiActivity wifi = Robolectric.buildActivity(PopcWifiActivity.class, intent).setup().get();
        assertTrue(((TextView) wifi.findViewById(R.id.setting_wifi_text)).getText().toString().contains("Mall-Free-WiFi"));
        WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wifi is switched off first, so turning it on can only come from the button.
        manager.setWifiEnabled(false);
        wifi.findViewById(R.id.setting_wifi_button).performClick();
        assertTrue(manager.isWifiEnabled());
    }

    @Test
    public void aHotEventOpensItsPageWithTheUser() throws Exception {
        logIn();
        startHome();
        tapFirstPage(R.id.home_frament_viewBanner2);
        Intent web = waitStarted();
        assertEquals(CcWebActivity.class.getName(), web.getComponent().getClassName());
        // The event's link carries no query of its own, so the member parameters start with "?"
        // here, unlike the "&" in the outside-link case above.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("?userid=1&phone=13800000001&activeId="));
    }

    @Test
    public void moreOpensThePointsMallForAMemberAndLoginOtherwise() throws Exception {
        startHome();
        activity.findViewById(R.id.home_frament_button_more).performClick();
        // Without a stored member, "more" opens the login screen.
        assertEquals(MainNewLoginActivity.class.getName(), waitStarted().getComponent().getClassName());

        // The member is stored after the page started, so the check reads local storage at tap
        // time; the entry then moves the pager to page 2 in place.
        logIn();
        activity.findViewById(R.id.home_shop_layout1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = activity.findViewById(R.id.viewPager);
        assertEquals(2, pages.getCurrentItem());
    }
}
