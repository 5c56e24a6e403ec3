/*
 * Opens the check-in screen with a session built with true, waits for the button to offer
 * check-in, clicks it, and checks that the button flips and the backend gains a record. A second
 * check-in sent through the presenter is then answered with the toast that today is already done.
 */
package com.elnolin.org.sign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import qqkj.qqkj_data_library.data.presenter.sign.PresenterPopcSignImpl;

/** Daily check-in; a second one the same day is refused. */
@RunWith(RobolectricTestRunner.class)
public class NewSignActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void checksInOnceADay() throws Exception {
        NewSignActivity activity = Robolectric.buildActivity(NewSignActivity.class, new Intent()).setup().get();
        Button button = activity.findViewById(R.id.newsign_button);
        // The button's text depends on the backend's reply, so it is polled for before asserting.
        MemberSession.waitFor(() -> "立即签到".contentEquals(button.getText()));
        assertEquals("立即签到", button.getText().toString());

        button.performClick();
        MemberSession.waitFor(() -> "已签到".contentEquals(button.getText()));
        assertEquals("已签到", button.getText().toString());
        assertEquals(2, session.server.records("signins").size()); // the sample holds one earlier check-in

        Thread.sleep(1000); // the app drops a toast within 1 s of the last one
        // A new presenter calls the sign request directly, since the button now shows that
        // check-in is done.
        new PresenterPopcSignImpl(activity)._do_sign();
        MemberSession.waitFor(() -> "今天已签到!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今天已签到!", ShadowToast.getTextOfLatestToast());
    }
}
