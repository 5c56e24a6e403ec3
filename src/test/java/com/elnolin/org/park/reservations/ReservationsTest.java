/*
 * Drives the parking-reservation flow against the session's backend, whose "parkBookings",
 * "parkSpaces" and "cars" records are read and changed directly. The full test reserves with a new
 * plate, which adds a car and a booking on space B2-001. It then pays, with the booking staying
 * unpaid, unlocks the space, and extends the booking by one chain link. Other tests cover a short
 * plate, an existing booking that is either still held or expired, a full car park, a missing
 * free-space count and deleting a car by long press. open() waits until the first screen shows one
 * car and two free spaces, and reserve() types a fixed plate.
 */
package com.elnolin.org.park.reservations;

import static com.elnolin.org.MemberSession.find;
import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reserve a parking space, pay (the order stays unpaid), open the space's lock, extend the booking. */
@RunWith(RobolectricTestRunner.class)
public class ReservationsTest {

    /**
     * Same pattern as the overdueTime strings in booking records, so they can be parsed and
     * compared.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private MemberSession session;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void reservesPaysOpensTheLockAndExtends() throws Exception {
        ReservationsCarparkFirstActivity first = open();
        reserve(first);
        // peek leaves the intent in place, so getNextStartedActivity below still gets it.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        List<Map<String, Object>> bookings = session.server.records("parkBookings");
        assertEquals(1, bookings.size());
        // This is the server's own record map, so later reads of its status and overdueTime show
        // what the server changed.
        Map<String, Object> booking = bookings.get(0);
        // Index 1, because the member's existing car is index 0.
        assertEquals("沪B54321", session.server.records("cars").get(1).get("carNumber"));
        assertEquals("B2-001", booking.get("parkSpaceNo"));
        // Status 1 marks B2-001 as taken once it is booked.
        assertEquals(1, space("B2-001").get("status"));

        Intent payIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(ReservationsPayActivity.class.getName(), payIntent.getComponent().getClassName());
        ReservationsPayActivity pay = Robolectric.buildActivity(ReservationsPayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.reservations_money_wx).performClick();
        // Without the pause, the payment toast asserted below could be dropped.
        Thread.sleep(1100); // CommomUtil drops a toast less than 1 s after the last one
        pay.findViewById(R.id.gold_paymoney_button).performClick();
        // The pay screen finishes only after the server answers, so the test waits for that.
        waitFor(pay::isFinishing);
        assertEquals("预约车位成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, booking.get("status")); // payment answers unpaid

        Intent secondIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(ReservationsCarparkSecondActivity.class.getName(), secondIntent.getComponent().getClassName());
        ReservationsCarparkSecondActivity second = Robolectric.buildActivity(ReservationsCarparkSecondActivity.class, secondIntent).setup().get();
        TextView place = second.findViewById(R.id.reservations_second_mycarplace);
        waitFor(() -> place.getText().length() > 0);
        assertEquals("B2层 B2-001", place.getText().toString());
        // The free count still reads 2, as it did before the booking.
        assertEquals("2", ((TextView) second.findViewById(R.id.reservations_second_carplace)).getText().toString());
        assertEquals("预约车位保留时间到:" + booking.get("overdueTime"),
                ((TextView) second.findViewById(R.id.reservations_second_carcont)).getText().toString());

        Thread.sleep(1100);
        second.findViewById(R.id.reservations_second_carplacere_servations).performClick();
        // The unlock result arrives asynchronously and is seen only through the toast.
        waitFor(() -> "解锁成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the lock state as a Long, so 1L is compared, not 1.
        assertEquals(1L, space("B2-001").get("lockState"));

        // Saved before the extension, because the extension rewrites overdueTime in the same map.
        String overdue = (String) booking.get("overdueTime");
        second.findViewById(R.id.reservations_second_plus).performClick();
        waitFor(() -> bookings.size() == 2);
        // The extension is a new booking whose firstBookId points back to the original one.
        assertEquals(booking.get("bookId"), bookings.get(1).get("firstBookId"));
        // Example: an overdueTime of 2026-11-02 12:00:00 becomes 12:30:00 on the original booking.
        assertEquals(LocalDateTime.parse(overdue, TIME).plusMinutes(30).format(TIME), booking.get("overdueTime"));
    }

    @Test
    public void anIncompletePlateIsRefused() throws Exception {
        ReservationsCarparkFirstActivity first = open();
        MemberSession.plateKey("沪");
        Thread.sleep(1100);
        // Only 沪 has been typed, so the request is refused on the device and nothing is sent.
        first.findViewById(R.id.reservations_first_button).performClick();
        assertEquals("请输入完整车牌号！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, session.server.records("cars").size());
        assertTrue(session.server.records("parkBookings").isEmpty());
    }

    /** A booking still held takes the member straight to it; one that has run out leaves him on the first screen. */
    @Test
    public void anOpenBookingLeadsStraightToIt() throws Exception {
        LocalDateTime now = LocalDateTime.now();
        // This booking expired ten minutes ago, so open() still waits on the first screen without
        // redirecting.
        session.server.records("parkBookings").add(booking("1", "B2-002", now.minusMinutes(10)));
        ReservationsCarparkFirstActivity stay = open();
        assertNull(shadowOf(stay).getNextStartedActivity());
        assertTrue(!stay.isFinishing());

        // This booking is still held for 25 minutes, so the next first screen finishes itself and
        // opens the booking's second screen.
        session.server.records("parkBookings").add(booking("2", "B2-003", now.plusMinutes(25)));
        ReservationsCarparkFirstActivity first = Robolectric.buildActivity(ReservationsCarparkFirstActivity.class, new Intent()).setup().get();
        waitFor(first::isFinishing);
        Intent second = shadowOf(first).getNextStartedActivity();
        assertEquals(ReservationsCarparkSecondActivity.class.getName(), second.getComponent().getClassName());
        // The plate and free count come from the held booking and the current count, not from
        // anything typed.
        assertEquals("沪-A12345", second.getStringExtra("CarNum"));
        assertEquals("2", second.getStringExtra("RestSpace"));
    }

    /** A full car park: the refusal shows and the screen is free again. */
    @Test
    public void aFullCarParkLeavesTheScreenFree() throws Exception {
        ReservationsCarparkFirstActivity first = open();
        // With every space marked taken, the server refuses the booking.
        for (Map<String, Object> space : session.server.records("parkSpaces")) space.put("status", 1);
        reserve(first);
        waitFor(() -> "车位已满".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("车位已满", ShadowToast.getTextOfLatestToast());
        // The screen's loading dialog is closed again after the refusal.
        assertFalse(first.dialog.isShowing());
        assertTrue(session.server.records("parkBookings").isEmpty());
    }

    /** The free-space count cannot be had: the screen is free again, and a booking still goes through without the count. */
    @Test
    public void withoutTheFreeSpaceCountABookingStillGoesThrough() throws Exception {
        // Port 1 on the local host has no listener, so the free-space request fails.
        System.setProperty("mall.backend", "http://127.0.0.1:1"); // nobody answers
        ReservationsCarparkFirstActivity first = Robolectric.buildActivity(ReservationsCarparkFirstActivity.class, new Intent()).setup().get();
        // A failed count request must still close the dialog; otherwise this wait times out.
        waitFor(() -> !first.dialog.isShowing());
        assertFalse(first.dialog.isShowing());
        // Later requests go back to the session's server, so only the count was missed.
        System.setProperty("mall.backend", session.server.url());
        // open() was not used here, so its final tap is made by hand before typing.
        first.findViewById(R.id.reservations_text_1).performClick();
        reserve(first);
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent pay = shadowOf(first).getNextStartedActivity();
        assertEquals(ReservationsPayActivity.class.getName(), pay.getComponent().getClassName());
        // With no count, RestSpace is passed on as an empty string rather than left out.
        assertEquals("", pay.getStringExtra("RestSpace"));
        assertEquals(1, session.server.records("parkBookings").size());
    }

    /** Types a new plate and asks for a space. */
    private static void reserve(ReservationsCarparkFirstActivity first) {
        for (String key : new String[]{"沪", "B", "5", "4", "3", "2", "1"}) {
            assertTrue(key, MemberSession.plateKey(key));
        }
        first.findViewById(R.id.reservations_first_button).performClick();
    }

    @Test
    public void aLongPressDeletesMyCar() throws Exception {
        ReservationsCarparkFirstActivity first = open();
        GridView cars = first.findViewById(R.id.reservations_listview);
        // The GridView has no child views until it is measured and laid out; without this,
        // getChildAt(0) would be null.
        cars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        cars.layout(0, 0, 1080, cars.getMeasuredHeight());
        cars.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Thread.sleep(1100);
        // The dialog's confirm control is found by its text 确定.
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> cars.getAdapter().getCount() == 0);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The member's only car is gone from the server too.
        assertTrue(session.server.records("cars").isEmpty());
    }

    /** The first screen, once it shows my car and the free spaces. */
    private ReservationsCarparkFirstActivity open() throws Exception {
        ReservationsCarparkFirstActivity first = Robolectric.buildActivity(ReservationsCarparkFirstActivity.class, new Intent()).setup().get();
        GridView cars = first.findViewById(R.id.reservations_listview);
        TextView free = first.findViewById(R.id.reservations_first_carplace);
        // The car list and the free count load separately, so both are waited on.
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1 && "2".equals(free.getText().toString()));
        assertEquals(1, cars.getAdapter().getCount());
        assertEquals("2", free.getText().toString());
        first.findViewById(R.id.reservations_text_1).performClick();
        return first;
    }

    /**
     * Finds a space record by its number in the server's parkSpaces, or returns null.
     */
    private Map<String, Object> space(String no) {
        for (Map<String, Object> space : session.server.records("parkSpaces")) {
            if (no.equals(space.get("parkSpaceNo"))) return space;
        }
        return null;
    }

    /**
     * Builds a parkBookings record for member 1 and car 沪-A12345 with status 0. firstBookId equals
     * bookId, so the booking starts its own chain.
     */
    private static Map<String, Object> booking(String id, String space, LocalDateTime overdue) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("bookId", id);
        b.put("firstBookId", id);
        b.put("memberId", 1);
        b.put("carNo", "沪-A12345");
        b.put("parkSpaceNo", space);
        b.put("bluetoothAddress", "00:11:22:33:44:03");
        b.put("bookTime", LocalDateTime.now().format(TIME));
        b.put("overdueTime", overdue.format(TIME));
        b.put("status", 0);
        return b;
    }

}
