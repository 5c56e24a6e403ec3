/*
 * Lists notices through the notice presenter and marks one read, then checks the read flag on a
 * second listing and the server's message for an unknown id. The anonymous view keeps the last
 * list it was given in notices and appends "result message" to answers, which answer() takes off
 * in order.
 */
package qqkj.qqkj_data_library;

import static org.junit.Assert.assertEquals;

import com.elnolin.org.MemberSession;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qqkj.qqkj_data_library.data.popc.entity.notice.NoticeInfo;
import qqkj.qqkj_data_library.data.popc.view.notice.ViewPopcNoticesInterface;
import qqkj.qqkj_data_library.data.presenter.notice.PresenterPopcNoticeImpl;

/** The notices and marking one read, through the presenter with a view of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class NoticePresenterTest {
    private MemberSession session;
    private final List<String> answers = new ArrayList<>();
    private ArrayList<NoticeInfo> notices;

    private final ViewPopcNoticesInterface view = new ViewPopcNoticesInterface() {
        @Override public void _get_notices_list(boolean r, @NotNull ArrayList<NoticeInfo> list, int type, @NotNull String e, int page) {
            // Replaced on every listing, so after the second refresh notices holds only the new
            // list.
            notices = list;
            answers.add(r + " " + e);
        }
        @Override public void _set_notices_readnotice(boolean r, @NotNull String e) { answers.add(r + " " + e); }
    };

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    private String answer() throws InterruptedException {
        // If waitFor returns with answers still empty, remove(0) throws and the test fails here.
        MemberSession.waitFor(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void listsNoticesAndMarksOneRead() throws Exception {
        new PresenterPopcNoticeImpl(view)._get_notices_list_refresh(1);
        assertEquals("true 请求数据正常!", answer());
        assertEquals(2, notices.size());
        assertEquals("电梯维护通知", notices.get(0).getTitle());
        assertEquals(0, notices.get(0).isRead());

        new PresenterPopcNoticeImpl(view)._set_notices_readnotice(notices.get(0).getId());
        assertEquals("true 已阅读!", answer());
        new PresenterPopcNoticeImpl(view)._get_notices_list_refresh(1);
        // The message of this second listing is thrown away. Only the read flag of the first
        // notice is checked, which assumes the listing keeps the same order.
        answer();
        assertEquals(1, notices.get(0).isRead());
    }

    @Test
    public void readingAMissingNoticeGivesTheServerMessage() throws Exception {
        // 99 is an id that no sample notice has.
        new PresenterPopcNoticeImpl(view)._set_notices_readnotice(99);
        assertEquals("false 公告不存在", answer());
    }
}
