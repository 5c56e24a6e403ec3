/*
 * Opens the customer-service screen with a signed-in session (MemberSession(true)) and waits for
 * the hotline text to load. It checks that sending with empty fields only shows a toast. It then
 * fills in a contact number and a message and sends them. Finally it checks that the screen
 * finishes and that the newest kefuMessages record holds the session's phone, the typed number and
 * the text.
 */
package com.elnolin.org.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Contact customer service. */
@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void showsHotlineAndSendsAMessage() throws Exception {
        CustomerActivity activity = Robolectric.buildActivity(CustomerActivity.class, new Intent()).setup().get();
        TextView hotline = activity.findViewById(R.id.customer_edit_phone);
        MemberSession.waitFor(() -> hotline.getText().length() > 0);
        assertEquals("400-000-0000", hotline.getText().toString());

        Thread.sleep(1000); // the app drops a toast within 1 s of the last one
        activity.findViewById(R.id.customer_edit_button).performClick();
        // With both fields empty, the click stops at this toast and sends nothing, so the form can
        // still be filled and sent below.
        assertEquals("联系电话或意见内容为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.customer_edit_phone_text)).setText("13911112222");
        ((EditText) activity.findViewById(R.id.customer_edit_text2)).setText("停车场入口在哪？");
        Thread.sleep(900); // the button ignores a second click within 800 ms
        activity.findViewById(R.id.customer_edit_button).performClick();
        // Waiting for the activity to finish gives the send time to reach the backend before its
        // records are read.
        MemberSession.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        List<Map<String, Object>> messages = session.server.records("kefuMessages");
        Map<String, Object> sent = messages.get(messages.size() - 1);
        // phone is the signed-in member's number from the session, while telephone is the contact
        // number typed into the form.
        assertEquals(MemberSession.PHONE, sent.get("phone"));
        assertEquals("13911112222", sent.get("telephone"));
        assertEquals("停车场入口在哪？", sent.get("respMsg"));
    }
}
