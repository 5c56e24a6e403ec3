/*
 * Drives the statement search screen through Robolectric. A tap opens a dialog of number wheels,
 * where the test sets a year and a month and confirms. It then checks the month shown on the
 * screen and the intent that screen starts. That intent is fed into a freshly built web screen to
 * check its title and its loaded address. A second test only builds the account query screen and
 * looks for its title.
 */
package com.elnolin.org.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The statement of a chosen month (month wheel, then the web page) and the account query screen. */
@RunWith(RobolectricTestRunner.class)
public class MineSearchActivityTest {
    /**
     * Created before and stopped after each test, so neither test sees the other's session.
     */
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void aChosenMonthOpensItsStatementPage() throws Exception {
        Activity screen = Robolectric.buildActivity(MineSearchActivity.class, new Intent().putExtra("title", "账单查询")).setup().get();
        screen.findViewById(R.id.linear_mine_zh).performClick();
        // getLatestDialog returns the dialog the tap above just opened, so this line must follow
        // the click.
        Dialog wheel = ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        // Pickers are collected depth first in view order; the next lines assume the first found
        // is the year wheel and the second the month wheel.
        collect(wheel.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(2025);
        pickers.get(1).setValue(3);
        ((View) MemberSession.find(wheel.getWindow().getDecorView(), "确定")).performClick();

        // Month 3 is shown padded to two digits, so year 2025 and month 3 read as 2025-03.
        assertEquals("2025-03", ((TextView) screen.findViewById(R.id.search_time)).getText().toString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The web screen is built from the very intent the search screen started, so the title
        // extra given at launch is what the next line finds on the page.
        Activity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertNotNull(MemberSession.find(page.getWindow().getDecorView(), "账单查询"));
        assertEquals("2025-03", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl()); // the page address is only the month: the statement's base URL is empty
    }

    @Test
    public void accountQueryScreenShowsItsTitle() {
        Activity screen = Robolectric.buildActivity(MineZHCXActivity.class, new Intent()).setup().get();
        assertNotNull(MemberSession.find(screen.getWindow().getDecorView(), "账户查询"));
    }

    /**
     * Recursive depth-first walk; a NumberPicker's own children are not searched, so no picker is
     * counted twice.
     */
    private static void collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }
}
