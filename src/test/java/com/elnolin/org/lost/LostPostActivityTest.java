/*
 * Exercises the lost-and-found report form under Robolectric against the test backend. addPhoto
 * plays the gallery: it taps the last grid cell, answers the content request with a generated
 * JPEG, and waits for the app-wide selection list to grow. After three photos the form is filled
 * and published, and the test checks the new record in "lostItems", including that each photo
 * became a file URL on the server. A second test checks the refusals for an empty form and for a
 * form without photos.
 */
package com.elnolin.org.lost;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.imageutil.edit.ImageMoreEditValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/** Report a lost or found item with up to three photos. */
@RunWith(RobolectricTestRunner.class)
public class LostPostActivityTest {
    private MemberSession session;
    private LostPostActivity post;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        ImageMoreEditValue.getInstance().selectList.clear(); // app-wide, kept from an earlier screen
        post = Robolectric.buildActivity(LostPostActivity.class, new Intent()).setup().visible().get();
        grid = post.findViewById(R.id.lost_post_gridview);
    }

    @After public void tearDown() { session.stop(); }

    /** Taps the "+" cell and hands back a photo from the gallery. */
    private void addPhoto(int n) throws Exception {
        // The last cell is the "+" cell, so position count - 1 taps it whatever number of photos
        // is already shown.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // peek leaves the request queued, so the get on the next line still takes it.
        waitFor(() -> shadowOf(post).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Widths of 30 + n make each photo distinct: 31, 32 and 33 pixels for photos 1 to 3.
        Bitmap.createBitmap(30 + n, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri photo = Uri.parse("content://media/external/images/media/" + n);
        // Registering the stream makes the content resolver return these JPEG bytes when the
        // screen opens the Uri.
        shadowOf(post.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        // Delivers the gallery's answer as RESULT_OK with the photo's Uri as data, as a picker
        // would.
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Waits for the selection list to hold n photos, so calls must run in order from 1 on a
        // list that setUp cleared.
        waitFor(() -> ImageMoreEditValue.getInstance().selectList.size() == n);
    }

    private void type(String title, String desc) {
        ((EditText) post.findViewById(R.id.lost_post_text1)).setText(title);
        ((EditText) post.findViewById(R.id.lost_post_text2)).setText(desc);
    }

    @Test
    public void threePhotosAreUploadedWithTheReport() throws Exception {
        for (int n = 1; n <= 3; n++) addPhoto(n);
        assertEquals(3, grid.getAdapter().getCount()); // no "+" cell past three
        type("蓝色背包", "B区电梯口捡到");
        post.findViewById(R.id.lost_post_publish_btn).performClick();
        List<Map<String, Object>> lost = session.server.records("lostItems");
        // The count is taken after the tap, and the screen finishing is what marks the upload as
        // done.
        int before = lost.size();
        waitFor(post::isFinishing);
        // The newest record is the last one in the list.
        Map<String, Object> report = lost.get(lost.size() - 1);
        assertEquals(before + 1, lost.size());
        assertEquals("蓝色背包", report.get("lostTitile"));
        assertEquals("B区电梯口捡到", report.get("lostDesc"));
        assertEquals(MemberSession.PHONE, report.get("phone"));
        List<?> pics = (List<?>) report.get("lostPicList");
        assertEquals(3, pics.size());
        // Each picture entry holds a URL on this backend's "/stub/files/" path, showing the photos
        // were uploaded before the report was sent.
        for (Object pic : pics) assertTrue(String.valueOf(((Map<?, ?>) pic).get("lostPic")).startsWith(session.server.url() + "/stub/files/"));
    }

    @Test
    public void anEmptyReportOrOneWithoutPhotosIsRefused() throws Exception {
        Thread.sleep(1100); // the app shows at most one toast a second
        post.findViewById(R.id.lost_post_publish_btn).performClick();
        // With both fields empty, the form is refused before the photos are checked.
        assertEquals("请完善提交的信息！", ShadowToast.getTextOfLatestToast());
        // The description stays empty here, yet the next refusal is about photos, so the form goes
        // on to the photo check once a title is given.
        type("蓝色背包", "");
        Thread.sleep(1100);
        post.findViewById(R.id.lost_post_publish_btn).performClick();
        assertEquals("请添加上传图片", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(post.isFinishing());
    }
}
