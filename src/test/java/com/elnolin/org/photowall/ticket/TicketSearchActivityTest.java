package com.elnolin.org.photowall.ticket;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnolin.org.MemberSession;
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 81, the part that runs: a label with "#" is refused and the field goes back to the last
 * accepted text. (The labels themselves come over the XML BaseInterface, which has no address.)
 */
@RunWith(RobolectricTestRunner.class)
public class TicketSearchActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    private static TitleLayout title(View view) {
        if (view instanceof TitleLayout) return (TitleLayout) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleLayout found = title(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aLabelWithAHashIsRefused() throws Exception {
        TicketSearchActivity search = Robolectric.buildActivity(TicketSearchActivity.class, new Intent()).setup().get();
        EditText field = title(search.getWindow().getDecorView()).title_center_edit2;
        field.setText("咖啡");
        Thread.sleep(1100); // the app shows at most one toast a second
        field.setText("咖啡#");
        assertEquals("含有非法字符!", ShadowToast.getTextOfLatestToast());
        assertEquals("咖啡", field.getText().toString());
    }
}
