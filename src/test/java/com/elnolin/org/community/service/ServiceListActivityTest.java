/*
 * Checks the service list screen, which takes its type filter from the intent extras type and
 * typeName, loads the matching services from the session's backend, and lets a row's call button
 * dial that service. The first test grants the call permission and expects an ACTION_CALL intent;
 * the second starts with neither extras nor permission and expects every service and only a toast.
 */
package com.elnolin.org.community.service;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/** The services of one type, and calling one. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void listsServicesOfATypeAndCallsOne() throws Exception {
        // Granting CALL_PHONE first lets the call button start the call instead of refusing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ServiceListActivity screen = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent().putExtra("type", 2).putExtra("typeName", "维修服务")).setup().get();
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Of the services, only one has type 2.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("水电维修", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("服务类型  维修服务", ((TextView) row.findViewById(R.id.tvType)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imageView2).getVisibility());

        row.findViewById(R.id.call).performClick();
        // The call may not be started by the time the click returns, so this waits for it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The row's phone number becomes a tel: URI for ACTION_CALL.
        assertEquals("tel:021-60000002", call.getDataString());
    }

    /** Without the type ("more" on the community page) every service shows; without the call permission only a toast. */
    @Test
    public void allTypesAndNoCallPermission() throws Exception {
        ServiceListActivity screen = Robolectric.buildActivity(ServiceListActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // No type extra: both services are listed, against one for type 2.
        assertEquals(2, list.getAdapter().getCount());
        Thread.sleep(1100); // the app drops a toast within 1 s of the last one
        list.getAdapter().getView(0, null, list).findViewById(R.id.call).performClick();
        waitFor(() -> "请先在设置中打开呼叫权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先在设置中打开呼叫权限", ShadowToast.getTextOfLatestToast());
        // Without the permission no call intent is started at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
