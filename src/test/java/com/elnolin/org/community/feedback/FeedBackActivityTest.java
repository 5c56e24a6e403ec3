package com.elnolin.org.community.feedback;

import static com.elnolin.org.MemberSession.waitFor;
import static com.elnolin.org.community.residence.ResidenceListActivityTest.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 69: the feedback types come from the server and one is picked (the screen never sends: its checkSend is empty). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    @After public void tearDown() { session.stop(); }

    @Test
    public void picksAFeedbackType() throws Exception {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.type).performClick();
        waitFor(() -> wheel() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheel();
        assertEquals("建议", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        MemberSession.find(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals("建议", ((TextView) screen.findViewById(R.id.typeName)).getText().toString());
        assertEquals(2, screen.getTypeId());
    }

    /** Leaving asks first: cancel stays, confirm leaves. */
    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        screen.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_double_right).performClick();
        assertFalse(screen.isFinishing());
        Thread.sleep(900); // clicks within 800 ms are dropped
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
