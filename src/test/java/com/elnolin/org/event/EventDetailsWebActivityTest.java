/*
 * Opens the event web page the way the event list does and uses its favourite icon, which sits in
 * the title bar found by walking the view tree. Setup stores member 1 through CommomUtil, not the
 * data library. The first test removes event 2 from favourites and saves it again, checking the
 * backend's collections after each tap. The second tries to save event 99, which the server
 * refuses, and expects the failure toast with the page still open.
 */
package com.elnolin.org.event;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.org.MemberSession;
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** An event page's favourite mark, read from the backend, saved and removed. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsWebActivityTest {
    private MemberSession session;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        server = session.server;
        UserInfo user = new UserInfo(); // member 1, kept as the app keeps its signed-in member
        user.setPhone("13800000001");
        user.setCardCode("M00000001");
        // CommomUtil.getIns needs a context, so a plain activity is built only to reach it.
        CommomUtil.getIns(Robolectric.buildActivity(Activity.class).setup().get()).setUserInfo(user);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The event page as the event list opens it. */
    private EventDetailsWebActivity open(String proId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsWebActivity.class)
                .putExtra(EventDetailsWebActivity.WEB_TITLE, "活动")
                .putExtra(EventDetailsWebActivity.WEB_URL, "https://www.shop-link.example/event/" + proId)
                .putExtra(EventDetailsWebActivity.PROID, proId);
        return Robolectric.buildActivity(EventDetailsWebActivity.class, intent).setup().get();
    }

    private static View favourite(Activity screen) {
        // title_right_imageView1 is read straight from the TitleLayout field.
        return findTitle(screen.getWindow().getDecorView()).title_right_imageView1;
    }

    /**
     * Depth-first search that returns the first TitleLayout in the tree, or null if there is none.
     */
    private static TitleLayout findTitle(View view) {
        if (view instanceof TitleLayout) return (TitleLayout) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleLayout found = findTitle(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private boolean collected(String proId) {
        List<Map<String, Object>> rows = server.records("collections");
        // Holding the store's lock keeps the backend from changing the records while the stream
        // scans them.
        synchronized (server.store()) {
            // targetId and memberId go through String.valueOf, so a stored number and a stored
            // string compare the same way.
            return rows.stream().anyMatch(c -> "promotion".equals(c.get("type")) && proId.equals(String.valueOf(c.get("targetId")))
                    && "1".equals(String.valueOf(c.get("memberId"))));
        }
    }

    @Test
    public void removeAndSaveAFavouriteEvent() throws Exception {
        EventDetailsWebActivity screen = open("2"); // member 1 keeps event 2 in favourites
        // Waiting until the icon is visible lets the favourite state load before the first tap.
        waitFor(() -> favourite(screen).getVisibility() == View.VISIBLE);

        // After the reply, the icon gets a different listener, so a changed listener reference is
        // the sign that the removal has finished.
        View.OnClickListener remove = shadowOf(favourite(screen)).getOnClickListener();
        favourite(screen).performClick();
        waitFor(() -> shadowOf(favourite(screen)).getOnClickListener() != remove); // the answer has come back
        assertTrue(!collected("2"));

        favourite(screen).performClick();
        waitFor(() -> collected("2"));
        assertTrue(collected("2"));
    }

    @Test
    public void savingAnEventTheServerRefusesKeepsThePage() throws Exception {
        // Event 99 is not in favourites, and the backend refuses to save it.
        EventDetailsWebActivity screen = open("99");
        waitFor(() -> favourite(screen).getVisibility() == View.VISIBLE);
        Thread.sleep(1100); // the app shows at most one toast a second
        favourite(screen).performClick();
        // The toast appears only after the server's reply, so the test waits for its exact text.
        waitFor(() -> "收藏失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(false, collected("99"));
    }
}
