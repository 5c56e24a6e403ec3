/*
 * Loads CommunityPhoneActivity, backed by the session's server. It checks the number in the top
 * field, the two-row RecyclerView of service numbers, and the ACTION_CALL intents started by a
 * row's call view and by point_button. Without CALL_PHONE granted, point_button only shows a toast
 * and starts nothing.
 */
package com.elnolin.org.community.phone;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The community's service numbers, the first one on top, and dialling one. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPhoneActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void listsNumbersAndDialsOne() throws Exception {
        // Granting CALL_PHONE on the application shadow before the build lets the screen start
        // ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CommunityPhoneActivity screen = Robolectric.buildActivity(CommunityPhoneActivity.class, new Intent()).setup().get();
        TextView top = screen.findViewById(R.id.minepoint_text2);
        RecyclerView list = screen.findViewById(R.id.list);
        // The top number and the two list rows both come from the server, so the wait needs both.
        waitFor(() -> top.getText().length() > 0 && list.getChildCount() == 2);
        assertEquals("021-60000000", top.getText().toString());
        // Child 1 is the second laid-out row of the list.
        View second = list.getChildAt(1);
        assertEquals("保安值班室", ((TextView) second.findViewById(R.id.name)).getText().toString());

        second.findViewById(R.id.call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // ACTION_CALL places the call without a dialer screen, which is why the permission is
        // needed.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data URI is tel: followed by the row's number exactly as the server gave it.
        assertEquals("tel:021-60000009", call.getDataString());
        screen.findViewById(R.id.point_button).performClick();
        // point_button dials the number shown in the top field.
        assertEquals("tel:021-60000000", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void noCallPermissionOnlyTells() throws Exception {
        // No grantPermissions call here, so CALL_PHONE is not held in this test.
        CommunityPhoneActivity screen = Robolectric.buildActivity(CommunityPhoneActivity.class, new Intent()).setup().get();
        TextView top = screen.findViewById(R.id.minepoint_text2);
        waitFor(() -> top.getText().length() > 0);
        Thread.sleep(1100); // the app drops a toast within 1 s of the last one
        screen.findViewById(R.id.point_button).performClick();
        assertEquals("请先在设置中打开呼叫权限", ShadowToast.getTextOfLatestToast());
        // A null result shows that no call intent was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
