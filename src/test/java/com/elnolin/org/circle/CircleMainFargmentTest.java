/*
 * Hosts CircleMainFargment in an empty activity, backed by the session's server, and checks the
 * strip of type labels and the circle list under it. The first test clicks the third label and
 * waits for the food circle's row to leave the list. It then checks the remaining row's
 * personCount text and follows that row's click into CircleDetailActivity. The second test lets
 * one fragment load the types, clears the server's types, and expects a second fragment to show
 * the same three labels.
 */
package com.elnolin.org.circle;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.EmptyActivity;
import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.myfriend.Friends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Interest circles under a strip of types; a type narrows the list; a circle opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // room for every row
public class CircleMainFargmentTest {
    /**
     * Each test gets its own session from setUp, and tearDown stops it.
     */
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    private EmptyActivity host() {
        // visible() attaches the window, so the fragment's views are laid out and can take clicks.
        EmptyActivity host = Robolectric.buildActivity(EmptyActivity.class, new Intent()).setup().visible().get();
        // commitNow adds the fragment synchronously, so its views exist when host() returns.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CircleMainFargment()).commitNow();
        return host;
    }

    /**
     * Joins the text of each child of the pannel_l strip with single spaces. Every child is cast
     * to TextView, so the strip may hold only text views.
     */
    private static String labels(View root) {
        LinearLayout strip = root.findViewById(R.id.pannel_l);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) out.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
        return out.toString().trim();
    }

    @Test
    public void aTypeNarrowsTheCirclesAndACircleOpens() throws Exception {
        EmptyActivity host = host();
        View root = Friends.root(host);
        Friends.waitRow(root, "吃货联盟");
        assertNotNull(Friends.row(root, "宝爸宝妈"));
        // The labels are compared as one space-joined string, so their order matters as well as
        // their text.
        assertEquals("全部 美食 亲子", labels(root));

        ((LinearLayout) root.findViewById(R.id.pannel_l)).getChildAt(2).performClick(); // 亲子
        // Child index 2 is the third label; the food circle's row disappearing shows the list was
        // narrowed to that type.
        waitFor(() -> Friends.row(root, "吃货联盟") == null);
        View row = Friends.row(root, "宝爸宝妈");
        assertEquals("圈宝1", ((TextView) row.findViewById(R.id.personCount)).getText().toString());
        row.performClick();
        // The row click starts an activity; its intent is replayed into a real
        // CircleDetailActivity to check the circle's name reaches that page.
        Intent next = shadowOf(host).getNextStartedActivity();
        CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class, next).setup().get();
        assertNotNull(MemberSession.find(Friends.root(circle), "宝爸宝妈"));
    }

    @Test
    public void withoutTypesFromTheServerTheCachedOnesShow() throws Exception {
        // The first fragment must show all three labels before the server's types are cleared, so
        // the second fragment can only get them from what the app kept from that first load.
        waitFor(() -> labels(Friends.root(host())).equals("全部 美食 亲子"));
        session.server.records("circleTypes").clear(); // the server answers no types
        View root = Friends.root(host());
        Friends.waitRow(root, "吃货联盟");
        assertEquals("全部 美食 亲子", labels(root));
    }
}
