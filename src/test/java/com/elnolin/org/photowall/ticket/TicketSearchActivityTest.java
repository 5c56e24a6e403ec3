/*
 * Checks the ticket label search over the session's backend. On open, the list shows two
 * recommended labels. Text typed in the title bar's edit field replaces them with matching labels,
 * and a label containing # shows a toast and puts back the last accepted text. rows() reads the
 * label texts from the list's adapter, and title() finds the title bar in the window.
 */
package com.elnolin.org.photowall.ticket;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.pulltorefresh.PullToRefreshListView;
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended labels are listed, typed text finds labels (both over the XML
 * BaseInterface), and a label with "#" is refused and the field goes back to the last accepted text.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketSearchActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    /**
     * Depth-first search for the first TitleLayout under the view; returns null if there is none.
     */
    private static TitleLayout title(View view) {
        if (view instanceof TitleLayout) return (TitleLayout) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleLayout found = title(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The texts of the rows that a search list screen (BaseSearchListActivity) shows. */
    public static List<String> rows(Activity screen) {
        // The id belongs to the pull-to-refresh wrapper, and the rows sit in the ListView it
        // holds.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        // An adapter that is not set yet gives an empty list; rows without a default_text view are
        // skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, list).findViewById(R.id.default_text);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    @Test
    public void listsRecommendedLabelsAndFindsLabelsByText() throws Exception {
        TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent()).setup().get();
        // Waits for the recommended labels, which come from the server.
        waitFor(() -> rows(search).size() == 2);
        assertEquals("[美食, 咖啡]", rows(search).toString());
        title(search.getWindow().getDecorView()).title_center_edit2.setText("咖啡");
        // The recommended list also has two rows, so the size alone cannot show that the search
        // result has arrived; the new label is checked as well.
        waitFor(() -> rows(search).size() == 2 && rows(search).contains("咖啡拉花"));
        assertEquals("[咖啡, 咖啡拉花]", rows(search).toString());
    }

    @Test
    public void aLabelWithAHashIsRefused() throws Exception {
        TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent()).setup().get();
        EditText field = title(search.getWindow().getDecorView()).title_center_edit2;
        field.setText("咖啡");
        Thread.sleep(1100); // the app shows at most one toast a second
        field.setText("咖啡#");
        // The check runs as the text changes, so the toast is already there with no waiting.
        assertEquals("含有非法字符!", ShadowToast.getTextOfLatestToast());
        // The field goes back to 咖啡, the text accepted before.
        assertEquals("咖啡", field.getText().toString());
    }
}
