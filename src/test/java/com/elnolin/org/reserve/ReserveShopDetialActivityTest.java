/*
 * Exercises booking a table from a shop's detail under Robolectric against a MemberSession
 * backend. The test logs member 1 in through the login presenter and opens the shop detail with a
 * ShopInfo built from the server's stores. It then follows the reserve button to the booking
 * screen and fills in phone, party size and time the way a user would. Values typed in
 * MineEdit2Activity and choices confirmed in picker dialogs flow back into the booking screen, and
 * the server's bookings records are checked afterwards. logIn and shop are package-visible so
 * other reserve tests can reuse them.
 */
package com.elnolin.org.reserve;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.mine.MineEdit2Activity;
import com.elnolin.org.shop.ShopDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;
import qqkj.qqkj_data_library.data.popc.view.user.login.ViewPopcLoginInterface;
import qqkj.qqkj_data_library.data.presenter.user.login.PresenterPopcLoginImpl;

/** Booking a table from a shop's detail, with phone and party size typed in MineEdit2Activity. */
@RunWith(RobolectricTestRunner.class)
public class ReserveShopDetialActivityTest {
    private MemberSession session;
    private BackendServer server;
    private Application app;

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

    /** Logs member 1 in as the app's login screen does (code sent, code typed). */
    static void logIn(BackendServer server, Application app) throws InterruptedException {
        // The view callbacks do nothing; completion is detected by polling the server and the
        // stored user instead.
        ViewPopcLoginInterface view = new ViewPopcLoginInterface() {
            @Override public void _send_code(boolean r, String p, String e) {}
            @Override public void _change_password(boolean r, String e) {}
            @Override public void _user_login(boolean r, String e) {}
        };
        // Sending the code makes the server add it to codes. The wait makes sure it is there
        // before it is read back.
        new PresenterPopcLoginImpl(view)._send_code("13800000001");
        waitFor(() -> !server.records("codes").isEmpty());
        // Reads the first record in codes, so this expects codes to hold no earlier entry.
        new PresenterPopcLoginImpl(view)._user_login("13800000001", (String) server.records("codes").get(0).get("code"));
        // Login counts as done once a user id is stored for the application.
        waitFor(() -> GlobalUserKt._get_user_id_popc(app) != null);
    }

    /**
     * Copies one stores record, adds storeId with the record's id, and converts it to JSON and
     * back with Gson so ShopInfo's fields are filled by JSON name. Only the copy gets storeId; the
     * server's own record is left as it was.
     */
    static ShopInfo shop(BackendServer server, int index) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Map<String, Object> s = new java.util.LinkedHashMap<>(server.records("stores").get(index));
        s.put("storeId", s.get("id"));
        return gson.fromJson(gson.toJson(s), ShopInfo.class);
    }

    /** Types text into MineEdit2Activity started by the click and confirms it, as the user does. */
    private static void edit(Activity reserve, int layout, String text) {
        // The layout click starts MineEdit2Activity. That screen is then built from the started
        // Intent, given the text, and confirmed.
        reserve.findViewById(layout).performClick();
        Intent intent = shadowOf(reserve).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(MineEdit2Activity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit)).setText(text);
        edit.findViewById(R.id.edit_button).performClick();
        // Idling the main looper lets work queued by the confirm click run before the caller
        // checks the booking screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks every button labelled 确定 in the latest dialog; if none has that label, nothing is
     * clicked.
     */
    private static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> buttons = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), buttons);
        for (View b : buttons) if ("确定".equals(((Button) b).getText().toString())) b.performClick();
    }

    /**
     * Walks the view tree depth-first and collects every Button, including a Button that is itself
     * a ViewGroup, whose children are then searched too.
     */
    private static void find(View v, List<View> out) {
        if (v instanceof Button) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
    }

    /** Logs in and opens the first shop's booking from its detail, as the user does. */
    private Activity openBooking() throws InterruptedException {
        // Login must come first so the booking screen has a member to book for.
        logIn(server, app);
        Intent detailIntent = new Intent(app, ShopDetailActivity.class).putExtra("shopInfo", shop(server, 0));
        Activity detail = Robolectric.buildActivity(ShopDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.shop_detail_reserve).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(ReserveShopDetialActivity.class, open).setup().get();
    }

    @Test
    public void booksATableThatTheServerKeeps() throws Exception {
        Activity reserve = openBooking();

        // Without this pause the first toast may not appear and the empty-form assertion below
        // would read an older toast.
        Thread.sleep(1100); // the app shows at most one toast a second (a previous test's may be recent)
        reserve.findViewById(R.id.reserve_detial_shop_button).performClick();
        // Submitting before any field is filled is refused with this toast.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

        edit(reserve, R.id.reserve_detial_shop_phone_layout, "13900000009");
        edit(reserve, R.id.reserve_detial_shop_people_layout, "4");
        assertEquals("13900000009", ((TextView) reserve.findViewById(R.id.reserve_detial_shop_phone_text)).getText().toString());
        reserve.findViewById(R.id.reserve_detial_shop_time_layout).performClick();
        // The time field opens a picker dialog asynchronously, so the test waits until one is
        // showing before confirming it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmPicker(); // the day
        confirmPicker(); // the first business hour, 11:00
        String time = ((TextView) reserve.findViewById(R.id.reserve_detial_shop_time_layout_text)).getText().toString();
        reserve.findViewById(R.id.reserve_detial_shop_button).performClick();
        // The server already holds one booking, so a second record shows this one was saved, and
        // it is read at index 1.
        waitFor(() -> server.records("bookings").size() == 2);
        waitFor(reserve::isFinishing);

        Map<String, Object> booking = server.records("bookings").get(1);
        assertEquals(time, booking.get("bookTime"));
        assertEquals(true, time.endsWith(" 11:00"));
        assertEquals("13900000009", booking.get("phone"));
        // Read through Number so the check holds whatever numeric type the record uses for
        // manCount.
        assertEquals(4L, ((Number) booking.get("manCount")).longValue());
        assertEquals(true, reserve.isFinishing()); // closed only on the server's success
    }

    @Test
    public void aShopWithoutBusinessHoursOffersNoTime() throws Exception {
        Activity reserve = openBooking();
        // Clears the business hours while holding the server store's monitor, so the change cannot
        // interleave with other code that locks the same object.
        synchronized (server.store()) {
            server.records("storeTimes").clear();
        }
        Thread.sleep(1100); // the app shows at most one toast a second
        reserve.findViewById(R.id.reserve_detial_shop_time_layout).performClick();
        // The toast may come from an asynchronous load, so the test waits for its text before
        // asserting it.
        waitFor(() -> "商家暂未更新营业时间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("商家暂未更新营业时间", ShadowToast.getTextOfLatestToast());
    }
}
