/*
 * Exercises the invitation screen against the session's server: submitting codes and listing the
 * invited. The submit helper waits a second, clears the toast shadow, types the code, clicks
 * submit and waits for a toast, so each call returns that submission's toast only. After three
 * submissions the test adds an invite record for member 1 by hand and opens a fresh screen to
 * check the list shows it.
 */
package com.elnolin.org.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import java.util.HashMap;
import java.util.Map;

/** Enter an invitation code (empty and wrong ones refused) and list the people invited. */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    private String submit(InvitationActivity activity, String code) throws InterruptedException {
        Thread.sleep(1000); // the app drops a toast within 1 s of the last one
        // Reset so the wait below sees this submission's toast and not one left by an earlier
        // call.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.check_invate_code_text)).setText(code);
        activity.findViewById(R.id.check_invate_code).performClick();
        MemberSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void entersACodeAndListsTheInvited() throws Exception {
        InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class, new Intent()).setup().get();
        assertEquals("请输入邀请码！", submit(activity, ""));
        // A code that matches no member is refused.
        assertEquals("提交失败", submit(activity, "M99999999"));
        assertEquals("提交成功！", submit(activity, "M00000002")); // member 2's card number
        // The successful submit must leave an invite record on the server whose invitedPhone is
        // 13800000001.
        assertEquals("13800000001", session.server.records("invites").get(0).get("invitedPhone"));
        Map<String, Object> mine = new HashMap<>(); // member 3 entered member 1's code: the one invite that is member 1's
        // mid 1 ties the record to member 1.
        mine.put("id", 2); mine.put("mid", 1); mine.put("invitedPhone", "13800000003"); mine.put("name", "老王"); mine.put("cent", 0);
        session.server.records("invites").add(mine);

        // The new activity is made visible as well as set up, and waitFor then polls until a row
        // view exists.
        InvitationActivity again = Robolectric.buildActivity(InvitationActivity.class, new Intent()).setup().visible().get();
        RecyclerView list = again.findViewById(R.id.list);
        MemberSession.waitFor(() -> list.getChildCount() > 0);
        // Exactly one item is expected, so the invite created by the earlier submit must not be
        // listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("老王", ((TextView) list.getChildAt(0).findViewById(R.id.item_invitation_name)).getText().toString());
    }
}
