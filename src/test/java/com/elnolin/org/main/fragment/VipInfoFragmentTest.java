/*
 * Hosts the member card fragment in an EmptyActivity. setUp starts a session with the flag on,
 * builds the host and commits the fragment at once, and tearDown stops the session. One test reads
 * the card fields filled from the session's first member record and checks that they reload after
 * the refresh broadcast. The other clicks the route row and builds the web page it starts.
 */
package com.elnolin.org.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elnolin.org.EmptyActivity;
import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.web.CcWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** My member card summary, refreshed on the profile broadcast; the route page. */
@RunWith(RobolectricTestRunner.class)
public class VipInfoFragmentTest {
    private MemberSession session;
    private EmptyActivity host; // a BaseActivity, as the fragment's host must be
    private VipInfoFragment page;

    @Before public void setUp() throws Exception {
        session = new MemberSession(true);
        host = Robolectric.buildActivity(EmptyActivity.class, new Intent()).setup().get();
        page = new VipInfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }
    @After public void tearDown() { session.stop(); }

    /**
     * Reads a TextView's text by id from the fragment's view; a view that is not a TextView throws
     * ClassCastException.
     */
    private String text(int id) { return ((TextView) page.getView().findViewById(id)).getText().toString(); }

    @Test
    public void showsTheCardAndRefreshesOnTheBroadcast() throws Exception {
        // The card is not filled yet when the fragment is committed, so the asserts wait until the
        // points show 500.
        MemberSession.waitFor(() -> "500".equals(text(R.id.vipinfo_point_text)));
        assertEquals("小张", text(R.id.vipinfo_name));
        assertEquals("M00000001", text(R.id.vipinfo_card_code));
        assertEquals("500", text(R.id.vipinfo_point_text));

        // Edits the first member record on the server in place, so the next load returns 650
        // points; the broadcast action must be the one the fragment listens for.
        Map<String, Object> member = session.server.records("members").get(0);
        member.put("cmpoint", "650");
        host.sendBroadcast(new Intent("RefreshMineInformationActivity"));
        MemberSession.waitFor(() -> "650".equals(text(R.id.vipinfo_point_text)));
        assertEquals("650", text(R.id.vipinfo_point_text));
    }

    @Test
    public void routeOpensTheMapPage() {
        // The started intent is used to build CcWebActivity, so its title and the URL its WebView
        // loaded can be checked.
        page.getView().findViewById(R.id.vipinfo_layout9).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CcWebActivity.class.getName(), next.getComponent().getClassName());
        CcWebActivity web = Robolectric.buildActivity(CcWebActivity.class, next).setup().get();
        assertTrue(MemberSession.find(web.getWindow().getDecorView(), "路线导航") != null);
        // The route page must load an amap.com search URL.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl().startsWith("https://www.amap.com/search?"));
    }
}
