/*
 * Feeds the app's push receiver intents built with the push SDK's MessageReceiver extras, drains
 * the main looper, and then inspects what the shadowed application recorded: activities started
 * and broadcasts sent. An opened notification with no extra map must launch LoadActivity in a new
 * task. A message whose JSON has type 2020 and a coupon code must be rebroadcast as TYPE_USECOUPON
 * with its fields. Incomplete, unknown or non-JSON messages, and a notification with a type and
 * subject, must produce neither.
 */
package com.elnolin.org.base.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.elnolin.org.MemberSession;
import com.elnolin.org.splash.LoadActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the push service hands the app's receiver: an opened notification, a coupon message. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {
    private MemberSession session;
    private Application app;

    @Before public void setUp() throws Exception { session = new MemberSession(false); app = RuntimeEnvironment.getApplication(); }
    @After public void tearDown() { session.stop(); }

    /** Sends what the push service would to the receiver the manifest registers. */
    private void push(String action, String title, String text, String extraMap) {
        // setClass makes the intent explicit, so it reaches MyMessageReceiver directly. Summary
        // and content carry the same text.
        app.sendBroadcast(new Intent(action).setClass(app, MyMessageReceiver.class)
                .putExtra(MessageReceiver.EXTRA_TITLE, title).putExtra(MessageReceiver.EXTRA_SUMMARY, text)
                .putExtra(MessageReceiver.EXTRA_CONTENT, text).putExtra(MessageReceiver.EXTRA_MAP, extraMap));
        // Broadcast delivery happens on the main looper, so it must be idled before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent couponBroadcast() {
        // Searches every broadcast the application sent, not just the latest, for the coupon
        // action, and gives null when there is none.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "TYPE_USECOUPON".equals(i.getAction())).findFirst().orElse(null);
    }

    @Test
    public void openedNotificationStartsTheAppAndACouponMessageIsBroadcast() {
        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, "优惠", "您有一张优惠券", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, so the flag
        // is checked as well as the target.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The coupon code comes from the sample data, so the rebroadcast can be matched against a
        // real record.
        Map<String, Object> coupon = session.server.records("memberCoupons").get(0);
        push(MessageReceiver.ACTION_MESSAGE, "核销", "{\"type\":2020,\"status\":1,\"msg\":\"优惠券已使用\",\"couponCode\":\"" + coupon.get("couponCode") + "\"}", null);
        Intent used = couponBroadcast();
        assertNotNull(used);
        assertEquals(1, used.getIntExtra("status", 0));
        assertEquals("优惠券已使用", used.getStringExtra("msg"));
        assertEquals(String.valueOf(coupon.get("couponCode")), used.getStringExtra("couponCode"));
    }

    @Test
    public void incompleteOrUnknownMessagesAndANotificationWithTypeAndSubjectAreOnlyLogged() {
        push(MessageReceiver.ACTION_MESSAGE, "核销", "{\"type\":2020,\"status\":1,\"msg\":\"优惠券已使用\"}", null);
        push(MessageReceiver.ACTION_MESSAGE, "其他", "{\"type\":7}", null);
        push(MessageReceiver.ACTION_MESSAGE, "其他", "不是JSON", null);
        assertNull(couponBroadcast());

        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, "活动", "新活动", "{\"type\":\"1\",\"subjectId\":\"3\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void xiaomiChannelNotificationIsLoggedAndClosed() {
        XiaoMiPushActivity opened = Robolectric.buildActivity(XiaoMiPushActivity.class, new Intent(app, XiaoMiPushActivity.class)
                .putExtra(MessageReceiver.EXTRA_TITLE, "优惠").putExtra(MessageReceiver.EXTRA_SUMMARY, "您有一张优惠券")
                .putExtra(MessageReceiver.EXTRA_MAP, "{\"type\":\"1\"}")).setup().get();
        // The activity must call finish during setup, leaving nothing on screen.
        assertTrue(opened.isFinishing());
    }
}
