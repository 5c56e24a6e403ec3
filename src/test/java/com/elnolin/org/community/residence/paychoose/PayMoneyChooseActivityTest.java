/*
 * Exercises the fee-choosing and payment screens for member 1's room 101 against the session's
 * backend. setUp moves that room's unpaid fees into the current month so the screens pick them up,
 * and openFees reaches the fee screen through the residence list and waits for its total. Each
 * test follows a started intent by building the next activity from it, and checks what the app
 * sent by reading the backend's realtyOrders records, which already hold one order before any test
 * runs. Amounts are stored in hundredths and shown divided by 100, so 35000 shows as ¥350.0.
 */
package com.elnolin.org.community.residence.paychoose;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.community.residence.PayMoneyActivity;
import com.elnolin.org.community.residence.ResidenceListActivity;
import com.elnolin.org.community.residence.payhistory.PayHistoryActivity;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A room's unpaid fees up to this month, chosen by year, and an order paid by Alipay or WeChat Pay (stand-ins: unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PayMoneyChooseActivityTest {
    /**
     * The current month as yyyyMM, fixed when the class loads; YEAR keeps its first four
     * characters, and substring(4) elsewhere gives the two-digit month.
     */
    static final String MONTH = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
    static final String YEAR = MONTH.substring(0, 4);
    private MemberSession session;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        // Status 0 marks an unpaid fee; the comparison uses Long.valueOf(0) because the record
        // holds a Long, and Long.equals never matches an Integer.
        for (Map<String, Object> fee : session.server.records("fees")) // room 101's unpaid fees fall due this month
            if (Long.valueOf(0).equals(fee.get("status"))) fee.put("month", MONTH);
    }

    @After public void tearDown() { session.stop(); }

    /** The fee screen of member 1's room 101, opened from the residence list as the app does. */
    private PayMoneyChooseActivity openFees() throws Exception {
        // Starting from the residence list gives the fee screen the same intent the app builds for
        // it.
        ResidenceListActivity residences = Robolectric.buildActivity(ResidenceListActivity.class, new Intent()).setup().get();
        ListView list = residences.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        PayMoneyChooseActivity choose = Robolectric.buildActivity(PayMoneyChooseActivity.class,
                shadowOf(residences).getNextStartedActivity()).setup().get();
        TextView total = choose.findViewById(R.id.pay_money);
        // The total gains its ¥ prefix only once the fees have loaded, so this waits for that
        // load.
        waitFor(() -> total.getText().toString().startsWith("¥"));
        return choose;
    }

    @Test
    public void paysTheFeesByAlipay() throws Exception {
        PayMoneyChooseActivity choose = openFees();
        // This month's unpaid fees sum to 35000, shown as ¥350.0.
        assertEquals("¥350.0", ((TextView) choose.findViewById(R.id.pay_money)).getText().toString());
        assertEquals("张三", ((TextView) choose.findViewById(R.id.name01)).getText().toString());
        ListView years = choose.findViewById(R.id.listView);
        View year = years.getAdapter().getView(1, null, years); // row 0 is the header
        assertEquals(YEAR + "年", ((TextView) year.findViewById(R.id.time)).getText().toString());
        assertEquals("¥350.0", ((TextView) year.findViewById(R.id.money)).getText().toString());
        year.performClick(); // the year's months in detail
        PayMoneyChooseDetailActivity detail = Robolectric.buildActivity(PayMoneyChooseDetailActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        assertEquals(YEAR + "年", ((TextView) detail.findViewById(R.id.year)).getText().toString());
        ListView months = detail.findViewById(R.id.listView);
        // The month list also starts with a header row; this month's grid holds two fee entries.
        View month = months.getAdapter().getView(1, null, months);
        assertEquals(YEAR + "年" + MONTH.substring(4) + "月", ((TextView) month.findViewById(R.id.time)).getText().toString());
        assertEquals(2, ((android.widget.GridView) month.findViewById(R.id.list_view)).getAdapter().getCount());

        // Every year starts ticked, so the button goes straight to the payment screen with the
        // full total.
        choose.findViewById(R.id.pack_pay_button).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), next.getComponent().getClassName());
        PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class, next).setup().get();
        assertEquals("¥350.0", ((TextView) pay.findViewById(R.id.money)).getText().toString());
        Thread.sleep(1100); // the app drops a toast within 1 s of the last one
        pay.findViewById(R.id.button).performClick(); // Alipay is chosen from the start
        // The toast appears only after the order request returns, so the records are read after
        // it.
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> orders = session.server.records("realtyOrders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("R101", order.get("roomId"));
        // The total is kept in hundredths as a Long, 35000 for ¥350.0, while status is compared as
        // an Integer, matching how each field is held.
        assertEquals(35000L, order.get("totalAmount"));
        assertEquals(0, order.get("status"));
        // One order existed before, so the new one makes two.
        assertEquals(2, orders.size());
    }

    /** The fees paid with WeChat Pay chosen; the order is asked for. */
    private PayMoneyActivity payByWeChat() throws Exception {
        // Reaches the payment screen with the full total, switches the method from the default to
        // pay_weixin, then presses the pay button.
        PayMoneyChooseActivity choose = openFees();
        choose.findViewById(R.id.pack_pay_button).performClick();
        PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.pay_weixin).performClick();
        Thread.sleep(1100); // the app drops a toast within 1 s of the last one
        pay.findViewById(R.id.button).performClick();
        return pay;
    }

    /** WeChat Pay: the order is made, and without WeChat on the device the user is told to get it. */
    @Test
    public void weChatPayWithoutWeChat() throws Exception {
        payByWeChat();
        waitFor(() -> "请下载微信..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请下载微信..", ShadowToast.getTextOfLatestToast());
        // The order exists even though the payment could not start.
        assertEquals(2, session.server.records("realtyOrders").size());
    }

    /** WeChat reports the payment done: the room's payment records open, listing this month's paid order. */
    @Test
    public void weChatPaidOpensTheRoomsRecords() throws Exception {
        PayMoneyActivity pay = payByWeChat();
        // The order must exist before it is marked paid, or index 1 would not be there.
        waitFor(() -> session.server.records("realtyOrders").size() == 2);
        Map<String, Object> order = session.server.records("realtyOrders").get(1);
        order.put("status", 1); // paid, as WeChat's notice to the backend would mark it
        // The records screen lists only paid orders, so status and payTime are set before the
        // broadcast.
        order.put("payTime", "2026-12-05 10:01:00");
        pay.sendBroadcast(new Intent("wxPayResult").putExtra("errCode", 0)); // from WeChat's result screen
        // Runs the queued main-thread work, which delivers the broadcast to the payment screen and
        // lets it start the records screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent records = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayHistoryActivity.class.getName(), records.getComponent().getClassName());
        PayHistoryActivity screen = Robolectric.buildActivity(PayHistoryActivity.class, records).setup().get();
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Exactly one row: the order just marked paid.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("户主姓名:张三", ((TextView) row.findViewById(R.id.item_parkhistory_carcard)).getText().toString());
        assertEquals("¥350.0", ((TextView) row.findViewById(R.id.item_parkhistory_money)).getText().toString());
    }

    /** Nothing ticked: nothing to pay. This year unticked: last year's arrears, paid up to last December. */
    @Test
    public void paysOnlyLastYear() throws Exception {
        // December of the previous year as yyyyMM, always before the current month, so it counts
        // as arrears.
        String lastDecember = YearMonth.now().minusYears(1).withMonth(12).format(DateTimeFormatter.ofPattern("yyyyMM"));
        // A copy of fee 1 keeps its room and unpaid status, while the original this-month fee
        // stays unchanged.
        Map<String, Object> old = new java.util.LinkedHashMap<>(session.server.records("fees").get(1));
        old.put("id", 9);
        old.put("month", lastDecember);
        // 20000 is ¥200.0, raising the total from ¥350.0 to ¥550.0.
        old.put("amount", 20000);
        session.server.records("fees").add(old);
        PayMoneyChooseActivity choose = openFees();
        TextView total = (TextView) choose.findViewById(R.id.pay_money);
        assertEquals("¥550.0", total.getText().toString());
        choose.findViewById(R.id.chooseLin).performClick(); // all unticked
        assertEquals("¥0.0", total.getText().toString());
        Thread.sleep(1100);
        // With nothing ticked the button only shows a toast and starts nothing.
        choose.findViewById(R.id.pack_pay_button).performClick();
        assertEquals("请选择缴费年份", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choose).getNextStartedActivity());
        Thread.sleep(900);
        choose.findViewById(R.id.chooseLin).performClick(); // all ticked again
        assertEquals("¥550.0", total.getText().toString());
        ListView years = choose.findViewById(R.id.listView);
        // Row 0 is the header and years run oldest first, so row 1 is last year and row 2 this
        // year; unticking this year leaves 20000, shown as ¥200.0.
        years.getAdapter().getView(2, null, years).findViewById(R.id.choose).performClick(); // this year's row
        // Unticking recomputes the total, which is waited for before paying.
        waitFor(() -> "¥200.0".equals(total.getText().toString()));
        assertEquals("¥200.0", total.getText().toString());
        Thread.sleep(900);
        choose.findViewById(R.id.pack_pay_button).performClick();
        PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        Thread.sleep(900);
        pay.findViewById(R.id.button).performClick();
        waitFor(() -> session.server.records("realtyOrders").size() == 2);
        Map<String, Object> order = session.server.records("realtyOrders").get(1);
        // The order runs up to the last ticked month, last December, and covers only that year's
        // 20000.
        assertEquals(lastDecember, order.get("month"));
        assertEquals(20000L, order.get("totalAmount"));
    }

    /** No method chosen: no order. Online payment switched off (ACCESS_REALTY_PAY "0"): no pay button. */
    @Test
    public void noMethodAndPaymentSwitchedOff() throws Exception {
        PayMoneyChooseActivity choose = openFees();
        choose.findViewById(R.id.pack_pay_button).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class, next).setup().get();
        pay.findViewById(R.id.pay_zfb).performClick(); // Alipay untapped: none chosen
        Thread.sleep(1100);
        pay.findViewById(R.id.button).performClick();
        // With no method chosen there is a toast, and the order count stays at the one that
        // existed before.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(1, session.server.records("realtyOrders").size());

        // The static value is turned off after the first payment screen loaded; a second screen
        // built from the same intent reads the new value.
        for (Map<String, Object> row : session.server.records("staticData"))
            if ("ACCESS_REALTY_PAY".equals(row.get("code"))) row.put("value", "0");
        PayMoneyActivity off = Robolectric.buildActivity(PayMoneyActivity.class, next).setup().get();
        // The pay button hides only after the screen's load of this switch answers, hence the
        // wait.
        waitFor(() -> off.findViewById(R.id.button).getVisibility() == View.GONE);
        assertEquals(View.GONE, off.findViewById(R.id.button).getVisibility());
    }
}
