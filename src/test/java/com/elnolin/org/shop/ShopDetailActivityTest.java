/*
 * Follows the shop list into a shop's detail under Robolectric against a MemberSession backend.
 * The test clicks the first of three shop rows and builds the detail screen from the started
 * Intent. It then checks the name, opening hours and offers, and that the call button starts a
 * call Intent with the shop's number.
 */
package com.elnolin.org.shop;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;

import backend.BackendServer;

/** A shop opened from the shop list shows its detail and offers, and the call button dials it. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void showsTheShopFromTheListAndCallsIt() throws Exception {
        Activity main = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.list);
        // Waits for all three shops, then lays the list out so the first row exists to be clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Only the target screen is checked here; building the detail from this same Intent shows
        // whether its extras were right.
        assertEquals(ShopDetailActivity.class.getName(), open.getComponent().getClassName());

        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the detail is built
        // and the call can start without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity detail = Robolectric.buildActivity(ShopDetailActivity.class, open).setup().get();
        assertEquals("川味小馆", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("10:00-22:00", ((TextView) detail.findViewById(R.id.time)).getText().toString());
        ListView offers = detail.findViewById(R.id.shop_detail_list);
        // The offer titles are compared as one list, so both their order and their number matter.
        assertEquals("[新会员礼包, 川味小馆50元代金券]",
                ShopMainActivityTest.texts(offers, new ArrayList<>()).toString());

        detail.findViewById(R.id.shop_go).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes straight to the shop's number as a tel: URI.
        assertEquals("tel:021-50000001", call.getData().toString());
    }
}
