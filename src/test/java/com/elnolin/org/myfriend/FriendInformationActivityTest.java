/*
 * Checks the friend profile screen and the remark editor against the session's backend. Member 2's
 * profile is loaded, renamed through the edit screen it starts, deleted after confirming, and
 * asked again. The friendship helper reads the backend's friends rows directly, so each step is
 * checked both on screen and in the stored data. Two smaller tests cover an empty remark and a
 * member id with no data.
 */
package com.elnolin.org.myfriend;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.mine.MineEdit2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A member's profile; a friend renamed and deleted, then asked again. */
@RunWith(RobolectricTestRunner.class)
public class FriendInformationActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    /**
     * Builds the profile for member mId; its data arrives asynchronously after setup, so callers
     * wait before reading fields.
     */
    private FriendInformationActivity open(int mId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendInformationActivity.class).putExtra("mId", mId);
        return Robolectric.buildActivity(FriendInformationActivity.class, intent).setup().get();
    }

    private static String text(FriendInformationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Finds the row from member from to member to, or null. Ids are compared with Long.equals, so
     * only rows whose ids are stored as Long can match. The scan holds the store's lock so it does
     * not interleave with writes made under that lock.
     */
    private Map<String, Object> friendship(long from, long to) {
        List<Map<String, Object>> rows = session.server.records("friends");
        synchronized (session.server.store()) {
            return rows.stream().filter(f -> f.get("memberId").equals(from) && f.get("friendMemberId").equals(to)).findFirst().orElse(null);
        }
    }

    @Test
    public void friendIsRenamedDeletedAndAskedAgain() throws Exception {
        FriendInformationActivity page = open(2);
        // The hobby field is waited on as the sign that the profile arrived; the other fields are
        // then read without waiting.
        waitFor(() -> "购物".equals(text(page, R.id.friendinformation_hobby)));
        assertEquals("李同学", text(page, R.id.friendinformation_name));
        assertEquals("昵称：阿李", text(page, R.id.friendinformation_remark));
        assertEquals("1992-08-12", text(page, R.id.friendinformation_birthday));
        // Members 1 and 2 start as friends, so the give-or-delete controls are shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.friendinformation_give_or_dele).getVisibility());

        page.findViewById(R.id.settingremark).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        // The rename screen is built from the intent the profile started, so it gets whatever
        // extras the profile put there.
        MineEdit2Activity rename = Robolectric.buildActivity(MineEdit2Activity.class, edit).setup().get();
        Thread.sleep(1100); // the app shows at most one toast a second
        ((EditText) rename.findViewById(R.id.edit)).setText("小李");
        rename.findViewById(R.id.edit_button).performClick();
        waitFor(rename::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new remark is stored on the row from member 1 to member 2.
        assertEquals("小李", friendship(1, 2).get("remark"));

        page.findViewById(R.id.friendinformation_dele).performClick();
        // The right button of the confirm dialog carries out the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_right).performClick();
        waitFor(() -> page.findViewById(R.id.friendinformation_layoutadd).getVisibility() == View.VISIBLE);
        assertEquals(null, friendship(1, 2));
        // Deletion removes both directions of the friendship, not only the row from member 1.
        assertEquals(null, friendship(2, 1));

        page.findViewById(R.id.friendinformation_add).performClick();
        waitFor(() -> page.findViewById(R.id.friendinformation_wait).getVisibility() == View.VISIBLE);
        // Asking again creates a row from 1 to 2 with status 0; String.valueOf lets the check pass
        // whether status is stored as Integer or Long.
        assertEquals("0", String.valueOf(friendship(1, 2).get("status")));
    }

    @Test
    public void anEmptyRemarkIsRefused() throws Exception {
        // The editor is opened directly with the remark edit type and member 2, and its field is
        // left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineEdit2Activity.class)
                .putExtra("editType", MineEdit2Activity.TYPE_USER_REMARK).putExtra("mId", 2);
        MineEdit2Activity rename = Robolectric.buildActivity(MineEdit2Activity.class, intent).setup().get();
        Thread.sleep(1100);
        rename.findViewById(R.id.edit_button).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The stored remark is unchanged after the refusal.
        assertEquals("李同学", friendship(1, 2).get("remark"));
    }

    @Test
    public void anUnknownMemberClosesThePage() throws Exception {
        // The pause comes before open because the error toast is raised while the page loads.
        Thread.sleep(1100);
        // Member 99 has no data, so the page closes itself with a toast.
        FriendInformationActivity page = open(99);
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("没有对应的用户信息", ShadowToast.getTextOfLatestToast());
    }
}
