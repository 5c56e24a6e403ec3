/*
 * Opens MineCircleMainActivity, backed by the session's server, and walks its three ViewPager
 * pages: circles on page 0, the member's topics on page 1 and comments on page 2. A topic and a
 * comment are each deleted through a button in the row and then the left button of the confirm
 * dialog. Each deletion must remove the row from the list and shrink the server's records.
 */
package com.elnolin.org.circle;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.circle.mine.MineCircleMainActivity;
import com.elnolin.org.myfriend.Friends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My circles, topics and comments, one tab each; a topic and a comment deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // room for every row
public class MineCircleMainActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void myCirclesTopicsAndCommentsAreListedAndDeleted() throws Exception {
        // visible() lays out the pager's pages so rows can be found and clicked.
        MineCircleMainActivity mine = Robolectric.buildActivity(MineCircleMainActivity.class, new Intent()).setup().visible().get();
        View root = Friends.root(mine);
        Friends.waitRow(root, "吃货联盟");
        assertNotNull(Friends.row(root, "宝爸宝妈"));

        ViewPager pages = mine.findViewById(R.id.features_tabs_pager);
        pages.setCurrentItem(1); // 我的话题
        View topic = Friends.waitRow(root, "周末有人一起吃火锅吗"); // member 1's own topic
        // The delete control sits inside the row, so it is found from the row view that waitRow
        // returned.
        topic.findViewById(R.id.delete).performClick();
        // btn_double_left on the most recent dialog confirms the deletion; nothing is removed
        // before it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_left).performClick();
        waitFor(() -> Friends.row(root, "周末有人一起吃火锅吗") == null);
        // Reads the server's topic records directly, so the check covers the request and not only
        // the list.
        assertEquals(1, session.server.records("topics").size());

        pages.setCurrentItem(2); // 我的评论
        View comment = Friends.waitRow(root, "同感！");
        // Comment rows carry their delete control under ll_delete, while topic rows use delete.
        comment.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_left).performClick();
        waitFor(() -> Friends.row(root, "同感！") == null);
        assertEquals(0, session.server.records("comments").size());
    }
}
