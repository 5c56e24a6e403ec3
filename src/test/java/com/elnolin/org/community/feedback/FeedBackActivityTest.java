/*
 * Runs FeedBackActivity, backed by the session's server. The type button opens a NumberPicker
 * dialog filled from the server, and a value is picked and confirmed. Publishing sends the
 * content, the type id, the member's id and phone, and an uploaded photo URL as one feedbacks
 * record. Photos reach the screen through the static ImageMoreValue.selectPath list, and refresh()
 * is called on it after every test. Other tests cover the two toasts for missing input and the
 * confirm dialog shown on back.
 */
package com.elnolin.org.community.feedback;

import static com.elnolin.org.MemberSession.waitFor;
import static com.elnolin.org.community.residence.ResidenceListActivityTest.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.imageutil.utils.ImageMoreValue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The feedback types come from the server, one is picked and the feedback is sent with its photos. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private MemberSession session;

    @Before public void setUp() throws Exception { session = new MemberSession(true); }
    /**
     * ImageMoreValue holds static state shared across tests, so refresh() runs after each one,
     * whatever that test left there.
     */
    @After public void tearDown() { session.stop(); ImageMoreValue.refresh(); }

    @Test
    public void picksAFeedbackType() throws Exception {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.type).performClick();
        // wheel() is the NumberPicker lookup shared with ResidenceListActivityTest; waiting for it
        // covers the dialog opening after the types load.
        waitFor(() -> wheel() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheel();
        // Index 1 of the displayed values is 建议, the second type in the server's list.
        assertEquals("建议", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        MemberSession.find(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals("建议", ((TextView) screen.findViewById(R.id.typeName)).getText().toString());
        // Picking index 1 gives type id 2, so type ids are not the same as wheel positions.
        assertEquals(2, screen.getTypeId());
    }

    @Test
    public void sendsFeedbackWithAPhoto() throws Exception {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.type).performClick();
        waitFor(() -> wheel() != null);
        // The same pick as in the test above, giving type id 2.
        wheel().setValue(1);
        MemberSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("电梯常坏");
        // A real temporary file with three bytes gives the upload a file to read; deleteOnExit
        // removes it when the JVM ends.
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // Adding the path to the static list is how the screen learns of the photo without a
        // picker.
        ImageMoreValue.selectPath.add(photo.getPath());
        Thread.sleep(1100); // a toast within 1 s of the last one is dropped
        screen.findViewById(R.id.publish_btn).performClick();
        // The screen finishes after a successful send, so finishing marks the end of both the
        // upload and the request.
        waitFor(screen::isFinishing);
        Map<String, Object> sent = session.server.records("feedbacks").get(0);
        // Values are compared through String.valueOf, so a stored number and a stored string both
        // match.
        assertEquals("2", String.valueOf(sent.get("typeId")));
        assertEquals("电梯常坏", sent.get("content"));
        assertEquals("1", String.valueOf(sent.get("userId")));
        assertEquals(MemberSession.PHONE, sent.get("telephone"));
        // The photo was uploaded first, and the URL the server gave it, under its stub files path,
        // is sent as url.
        assertTrue(String.valueOf(sent.get("url")).startsWith(session.server.url() + "/stub/files/"));
        assertEquals("已经收到您的反馈信息,我们会尽快为您处理", ShadowToast.getTextOfLatestToast());
        // The screen empties selectPath after sending.
        assertTrue(ImageMoreValue.selectPath.isEmpty());
    }

    /** Publishing without a type or without text sends nothing and says what is missing. */
    @Test
    public void needsATypeAndText() throws Exception {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("电梯常坏");
        Thread.sleep(1100);
        screen.findViewById(R.id.publish_btn).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        // Sets a type directly, so the next click gets past the type check and reaches the content
        // check.
        screen.setTypeId(1);
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("");
        // The pause also clears the 800 ms window in which a second click on publish_btn is
        // dropped.
        Thread.sleep(900);
        screen.findViewById(R.id.publish_btn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(session.server.records("feedbacks").isEmpty());
    }

    /** Leaving asks first: cancel stays, confirm leaves. */
    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        // onBackPressed opens a confirm dialog instead of finishing at once.
        screen.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // btn_double_right cancels and keeps the screen; btn_double_left, clicked further down,
        // confirms and finishes it.
        ask.findViewById(R.id.btn_double_right).performClick();
        assertFalse(screen.isFinishing());
        Thread.sleep(900); // clicks within 800 ms are dropped
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
