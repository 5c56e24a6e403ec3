/*
 * Hosts a NowBaseListFragment subclass in a bare FragmentActivity and pages three seeded notices
 * by last id instead of by page number. RowsAfterLastId selects PageType.BY_LAST_ID and sends the
 * base's lastId with a size of 2. Its adapter supplies getLastId from the last row held, or "0"
 * for an empty list. The test checks that lastId moves forward on load more and goes back to "0"
 * on refresh.
 */
package com.elnolin.org.base.refresh;

import static com.elnolin.org.MemberSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elnolin.org.MemberSession;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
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

/** The URL-driven list page continues after the last row's id: refresh replaces, load more appends. */
@RunWith(RobolectricTestRunner.class)
public class NowBaseListFragmentTest {

    public static class Row {
        String id;
        String title;
    }

    public static class RowsAfterLastId extends NowBaseListFragment<Row> {
        @Override
        public String getUrl() {
            return "http://api.example/groupapi/notice/getNotice";
        }

        @Override
        public Object[] getParam() {
            // lastId is read from the base each time a request is built. The size is fixed here at
            // 2 instead of coming from getPageSize.
            return new Object[]{"lastId", lastId, "size", 2};
        }

        @Override
        public PageType getPageType() {
            // Selects last-id paging, under which the assertions below expect lastId to follow the
            // adapter's getLastId.
            return PageType.BY_LAST_ID;
        }

        @Override
        protected Class getObjClz() {
            return Row.class;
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
            return new SuperAdapter<Row>(baseContext, mData, android.R.layout.simple_list_item_1) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Row item) {
                    holder.setText(android.R.id.text1, item.title);
                }

                @Override
                public String getLastId() {
                    // The numeric ids in the JSON land in the String id field as "1", "2" and "3".
                    // After the first page (n3, n2), this gives "2".
                    return mData.isEmpty() ? "0" : mData.get(mData.size() - 1).id;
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
        notices.clear();
        // Three notices with ids 1 to 3 give one full page of two and a final page of one.
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("id", i);
            notice.put("title", "n" + i);
            notice.put("creatTime", "2026-12-0" + i + " 09:00:00");
            notices.add(notice);
        }
    }

    @After
    public void stopServer() {
        session.stop();
    }

    private static List<String> titles(RowsAfterLastId page) {
        List<String> titles = new ArrayList<>();
        for (Row row : page.mData) titles.add(row.title);
        return titles;
    }

    @Test
    public void loadMoreSendsTheLastIdAndRefreshStartsOver() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final RowsAfterLastId page = new RowsAfterLastId();
        // commitNow runs the transaction at once, so the fragment is attached before the wait for
        // its first page begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.mData.size() == 2);
        assertEquals(List.of("n3", "n2"), titles(page));

        page.getThreadType(2, false);
        waitFor(() -> page.mData.size() == 3);
        // "2" is the id of n2, the last row of the first page, and the request sent with it
        // brought back only n1.
        assertEquals("2", page.lastId);
        assertEquals(List.of("n3", "n2", "n1"), titles(page));

        page.getThreadType(1, false);
        waitFor(() -> page.mData.size() == 2);
        // After refresh, lastId is back to "0", the start value, and mData holds only the first
        // page again.
        assertEquals("0", page.lastId);
        assertEquals(List.of("n3", "n2"), titles(page));
    }
}
