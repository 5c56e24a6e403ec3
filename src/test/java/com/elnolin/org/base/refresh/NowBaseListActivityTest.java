/*
 * Runs a small NowBaseListActivity subclass against five seeded notices to pin how its paging
 * state moves. NoticePages builds its parameters from the base's page and pageSize fields and asks
 * for a page size of 2. It wires pull gestures to getThreadType, where 1 refreshes and 2 loads
 * more. The test calls getThreadType directly and waits on mData and page after each round trip.
 */
package com.elnolin.org.base.refresh;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elnolin.org.MemberSession;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.community.model.NoticeModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The URL-driven list base pages through the backend: refresh replaces, load more appends. */
@RunWith(RobolectricTestRunner.class)
public class NowBaseListActivityTest {

    /** A notice list two rows a page, set up as the app's list screens are. */
    public static class NoticePages extends NowBaseListActivity<NoticeModel> {
        @Override
        public String getUrl() {
            return "http://api.example/groupapi/notice/getNotice";
        }

        @Override
        public Object[] getParam() {
            // page and pageSize are read each time a request is built, so they carry whatever
            // values the base class has moved them to.
            return new Object[]{"page", page, "size", pageSize};
        }

        @Override
        public int getPageSize() {
            // Two rows a page splits the five notices into pages of 2, 2 and 1.
            return 2;
        }

        @Override
        protected Class getObjClz() {
            return NoticeModel.class;
        }

        @Override
        public boolean getShowTitle() {
            return false;
        }

        @Override
        protected void initOtherView() {
            setListViewBoth(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    getThreadType(2, false);
                }

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    getThreadType(1, false);
                }
            });
        }

        @Override
        protected SuperAdapter getListAdapter() {
            return new SuperAdapter<NoticeModel>(baseContext, mData, android.R.layout.simple_list_item_1) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NoticeModel item) {
                    holder.setText(android.R.id.text1, item.getTitle());
                }
            };
        }
    }

    private MemberSession session;
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        session = new MemberSession(false);
        server = session.server;
        List<Map<String, Object>> notices = server.records("notices");
        // The sample notices are replaced with five known rows, ids 1 to 5 and titles n1 to n5. As
        // the first assertion shows, the backend returns them in reverse, n5 first.
        notices.clear();
        for (int i = 1; i <= 5; i++) {
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("id", i);
            notice.put("title", "n" + i);
            notice.put("content", "");
            notice.put("creatTime", "2026-12-0" + i + " 09:00:00");
            notices.add(notice);
        }
    }

    @After
    public void stopServer() {
        session.stop();
    }

    private static List<String> titles(NoticePages screen) {
        List<String> titles = new ArrayList<>();
        for (NoticeModel notice : screen.mData) titles.add(notice.getTitle());
        return titles;
    }

    @Test
    public void refreshReplacesAndLoadMoreAppendsTheNextPage() throws Exception {
        final NoticePages screen = Robolectric.buildActivity(NoticePages.class).setup().get();
        waitFor(() -> screen.mData.size() == 2);
        assertEquals(List.of("n5", "n4"), titles(screen));

        screen.getThreadType(2, false);
        waitFor(() -> screen.mData.size() == 4);
        assertEquals(List.of("n5", "n4", "n3", "n2"), titles(screen));
        // One load more has moved page from 1 to 2.
        assertEquals(2, screen.page);

        screen.getThreadType(2, false);
        // The third page holds only n1, bringing the total to five.
        waitFor(() -> screen.mData.size() == 5);
        // past the last page nothing is added and the page number stays on the last page loaded
        screen.getThreadType(2, false);
        // After an empty page the size no longer changes, so the wait watches page instead.
        waitFor(() -> screen.page == 3);
        assertEquals(5, screen.mData.size());

        server.records("notices").remove(0);
        // Refresh drops the five loaded rows and fetches page 1 again, so mData falls back to two
        // rows and page returns to 1.
        screen.getThreadType(1, false);
        waitFor(() -> screen.mData.size() == 2);
        assertEquals(List.of("n5", "n4"), titles(screen));
        assertEquals(1, screen.page);
    }
}
