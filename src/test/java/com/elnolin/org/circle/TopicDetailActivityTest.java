/*
 * Exercises a circle's topic list and TopicDetailActivity, backed by the session's server. The
 * tests cover liking from a list row, opening another topic from the list, a repeat like refused
 * with a toast, sending a comment, an empty comment refused, and a missing topic closing the page.
 * A further test checks that the list comes back after recreate(). Results are checked both on
 * screen and in the server's records through count(), which reads them under the store's lock.
 * Before each toast the test reads, it sleeps just over a second, because the app drops a toast
 * that comes within a second of the last one.
 */
package com.elnolin.org.circle;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.input.InputAllRelativeLayout;
import com.elnolin.org.circle.model.CirCleModel;
import com.elnolin.org.myfriend.Friends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** A circle's topics; one is liked from the list, another read, liked and commented on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // room for every row
public class TopicDetailActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    /**
     * Counts records of one kind whose field equals value, comparing both sides as strings so an
     * Integer 2 matches a stored 2 or "2". For example, count("supports", "topicId", 2) counts
     * likes on topic 2. Synchronizing on store() keeps the stream from running while other code
     * holding the same lock changes the list.
     */
    private long count(String kind, String field, Object value) {
        List<Map<String, Object>> rows = session.server.records(kind);
        synchronized (session.server.store()) {
            return rows.stream().filter(r -> String.valueOf(value).equals(String.valueOf(r.get(field)))).count();
        }
    }

    private TopicDetailActivity open(String topicId) {
        // The topic id goes in as a String extra named topicId, the key the page reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", topicId);
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().visible().get();
    }

    /**
     * Builds the circle page from a CirCleModel extra with only id and name set. It returns the
     * controller so a test can recreate the activity.
     */
    private static ActivityController<CircleDetailActivity> openCircle() {
        CirCleModel circle = new CirCleModel();
        circle.id = "1";
        circle.name = "吃货联盟";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("cirCleModel", circle);
        return Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().visible();
    }

    @Test
    public void topicIsLikedReadAndCommentedOn() throws Exception {
        CircleDetailActivity page = openCircle().get();
        View hotpot = Friends.waitRow(Friends.root(page), "周末有人一起吃火锅吗");
        // The support view is both the like button and the display of the like count.
        hotpot.findViewById(R.id.support).performClick();
        // The row is looked up again on each call, because the list may rebuild its rows after the
        // like.
        Supplier<String> likes = () -> ((TextView) Friends.row(Friends.root(page), "周末有人一起吃火锅吗").findViewById(R.id.support)).getText().toString();
        waitFor(() -> "1".equals(likes.get()));
        assertEquals("1", likes.get()); // the row shows the new count
        // The stored like carries topic id 2, the hotpot topic clicked above.
        assertEquals(1, count("supports", "topicId", 2));

        Friends.row(Friends.root(page), "川味小馆的水煮鱼真不错").performClick();
        // The intent started by the row click builds the detail page, so every extra the page
        // reads comes from the list.
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        View root = Friends.root(topic);
        Friends.waitRow(root, "同感！");
        assertEquals("全部评论: 1条", ((TextView) topic.findViewById(R.id.commentCount)).getText().toString());
        assertEquals("1 赞", ((TextView) topic.findViewById(R.id.supportCount)).getText().toString());

        InputAllRelativeLayout input = topic.findViewById(R.id.inputAllRelativeLayout);
        Thread.sleep(1100); // the app shows at most one toast a second
        input.btn_img.performClick(); // member 1 liked this one before
        assertEquals("您已经点过赞", ShadowToast.getTextOfLatestToast());
        input.et_sendmessage.setText("下次一起去");
        // btn_send sends the text typed into et_sendmessage. The new row and a count of 2 show
        // that the comment was stored and the list reloaded.
        input.btn_send.performClick();
        assertNotNull(Friends.waitRow(root, "下次一起去"));
        assertEquals("全部评论: 2条", ((TextView) topic.findViewById(R.id.commentCount)).getText().toString());
        // Topic 1 now has two comments on the server: the one shown before and the new one.
        assertEquals(2, count("comments", "topicId", 1));
    }

    /** The system rebuilds the circle page (after a rotation, say): its topics show again. */
    @Test
    public void aRebuiltCirclePageShowsItsTopicsAgain() throws Exception {
        ActivityController<CircleDetailActivity> page = openCircle();
        Friends.waitRow(Friends.root(page.get()), "周末有人一起吃火锅吗");
        // recreate() destroys and rebuilds the activity through the controller, so the rebuilt
        // page must get its topics from the same intent extra.
        page.recreate();
        assertNotNull(Friends.waitRow(Friends.root(page.get()), "周末有人一起吃火锅吗"));
    }

    @Test
    public void detailPageLikesAndRefusesAnEmptyComment() throws Exception {
        TopicDetailActivity topic = open("2");
        InputAllRelativeLayout input = topic.findViewById(R.id.inputAllRelativeLayout);
        // Waiting for the zero count first makes sure the topic has loaded before the like button
        // is pressed.
        waitFor(() -> "0 赞".equals(((TextView) topic.findViewById(R.id.supportCount)).getText().toString()));
        input.btn_img.performClick();
        waitFor(() -> "1 赞".equals(((TextView) topic.findViewById(R.id.supportCount)).getText().toString()));
        assertEquals(1, count("supports", "topicId", 2));
        // Sleeps past the one-second toast window so the empty-comment toast is not dropped.
        Thread.sleep(1100);
        input.btn_send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Nothing was stored for topic 2, so the empty text never reached the server.
        assertEquals(0, count("comments", "topicId", 2));
    }

    @Test
    public void aTopicThatIsGoneClosesThePage() throws Exception {
        // Sleeping before opening keeps the not-found toast outside the one-second window.
        Thread.sleep(1100);
        // The test expects the server to have no topic with id 99.
        TopicDetailActivity topic = open("99");
        // The page finishes itself once the lookup fails; the toast read below comes from that
        // failure.
        waitFor(topic::isFinishing);
        assertTrue(topic.isFinishing());
        assertEquals("帖子不存在!", ShadowToast.getTextOfLatestToast());
    }
}
