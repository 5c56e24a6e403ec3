/*
 * Tests the personal information screen against the session's server. It covers the avatar picked
 * from the gallery or taken with the camera, the nickname, place and sex edits, an empty nickname,
 * and the older birthday editor. setUp keeps the first member record from the server so tests can
 * change it or read what the app wrote back. Popup menus and dialogs are found through
 * Robolectric's shadows, and started activities are built from their intents to drive the next
 * screen. Most checks poll with waitFor because saves and uploads have not finished when the click
 * returns.
 */
package com.elnolin.org.mine;

import static com.elnolin.org.MemberSession.find;
import static com.elnolin.org.MemberSession.pick;
import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.show.ImagePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;

/** Edit my personal information and avatar. */
@RunWith(RobolectricTestRunner.class)
public class MineInformationActivityTest {
    private MemberSession session;
    /**
     * The first member record on the server; edits to it change what the next request returns, and
     * the app's writes show up in it.
     */
    private Map<String, Object> member;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        member = session.server.records("members").get(0);
    }

    @After public void tearDown() { session.stop(); }

    /**
     * Reads a TextView's text by id from any activity.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A 40x20 gallery photo whose EXIF says to turn it a quarter to the right. */
    private static File sidewaysPhoto() throws Exception {
        // Written to the app cache so the content resolver can stream it back when the app opens
        // the picked URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        // 40 wide and 20 tall; with the rotate-90 tag the upright image is 20 wide and 40 tall,
        // which the gallery test checks after upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is added after compressing, since Bitmap.compress writes no EXIF
        // orientation.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void avatarFromTheGalleryIsUploadedTurnedUprightAndShown() throws Exception {
        // Before any edit, the screen shows the stored member's nickname, birthday and sex.
        MineInformationActivity screen = Robolectric.buildActivity(MineInformationActivity.class, new Intent()).setup().visible().get();
        assertEquals("小张", text(screen, R.id.information_text_nc));
        assertEquals("1990/05/01", text(screen, R.id.information_text_sr));
        assertEquals("男", text(screen, R.id.information_text_xb));

        screen.findViewById(R.id.information_layout_tx).performClick();
        // The avatar row opens a PopupWindow, and the latest one is that menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), "从相册选择").performClick();
        // The pick intent is polled for rather than read at once.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The stream registered for this URI is what the app reads when it opens the picked photo.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new FileInputStream(sidewaysPhoto()));
        // Hands the URI back as the activity's result, the way a gallery answers GET_CONTENT.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The upload is done once the member's image path on the server starts with the server's
        // URL.
        waitFor(() -> String.valueOf(member.get("cmimagepath")).startsWith(session.server.url()));

        String url = (String) member.get("cmimagepath");
        Bitmap uploaded;
        // Downloads the stored image from the server to check its size.
        try (InputStream in = new URL(url).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // 20 by 40: the 40 by 20 photo was turned a quarter by its EXIF tag before it was
        // uploaded.
        assertEquals(20, uploaded.getWidth());
        assertEquals(40, uploaded.getHeight());
        // The avatar view's tag holds the URL of the image shown, so waiting for it means the
        // screen has refreshed.
        waitFor(() -> url.equals(screen.findViewById(R.id.mine_circluimage).getTag()));
        assertEquals(url, screen.findViewById(R.id.mine_circluimage).getTag());
        // The locally saved user must carry the same path.
        assertEquals(url, GlobalUserKt._get_user_info_popc(screen).getCmimagepath());

        screen.findViewById(R.id.information_layout_tx).performClick();
        // The second menu choice opens the image pager with the single avatar URL.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "查看大图").performClick();
        Intent show = shadowOf(screen).getNextStartedActivity();
        assertArrayEquals(new String[]{url}, show.getStringArrayExtra(ImagePagerActivity.EXTRA_IMAGE_URLS));
        Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, show).setup().get();
        // One URL gives the indicator 1/1.
        assertEquals("1/1", text(pager, R.id.indicator));
    }

    @Test
    public void avatarFromTheCameraIsUploaded() throws Exception {
        MineInformationActivity screen = Robolectric.buildActivity(MineInformationActivity.class, new Intent()).setup().visible().get();
        screen.findViewById(R.id.information_layout_tx).performClick();
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照").performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera writes the picture where it was asked to, and answers with no data
        try (OutputStream out = screen.getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With a null result intent, the app has to read the picture from its own output URI.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // Waits on the locally saved user rather than the server record; the assert then checks
        // that the two agree.
        waitFor(() -> String.valueOf(GlobalUserKt._get_user_info_popc(screen).getCmimagepath()).startsWith(session.server.url()));
        assertEquals(member.get("cmimagepath"), GlobalUserKt._get_user_info_popc(screen).getCmimagepath());
    }

    /** Taps a row that opens MineEdit2Activity, types there and saves. */
    private MineEdit2Activity edit(Activity screen, int row, String value) {
        // The row starts MineEdit2Activity, and that intent is used here to build the editor.
        screen.findViewById(row).performClick();
        MineEdit2Activity edit = Robolectric.buildActivity(MineEdit2Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edit)).setText(value);
        // Returns without waiting; callers either wait for the editor to finish or check the
        // toast.
        edit.findViewById(R.id.edit_button).performClick();
        return edit;
    }

    @Test
    public void nicknameSexAndPlaceAreSavedAndShownAgain() throws Exception {
        MineInformationActivity screen = Robolectric.buildActivity(MineInformationActivity.class, new Intent()).setup().visible().get();
        MineEdit2Activity edit = edit(screen, R.id.information_layout_nc, "三哥");
        // Once the editor finishes, the nickname row is expected to show the new name.
        waitFor(edit::isFinishing);
        assertEquals("三哥", text(screen, R.id.information_text_nc));

        // the place first: each reply carries the whole member and is stored as it comes, so a
        // sex reply still on its way would bring the old place back
        screen.findViewById(R.id.information_layout_place).performClick();
        // Confirms the place dialog with the choice it opens on, which the checks below expect to
        // be 闵行区 in 上海市.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "闵行区".equals(GlobalUserKt._get_user_info_popc(screen).getCmadd3()));
        // The shown place joins the province, city and district.
        assertEquals("上海市上海市闵行区", text(screen, R.id.information_text_place));

        // Set on the server so that the sex edit has to write M back.
        member.put("cmsex", "F");
        screen.findViewById(R.id.information_layout_xb).performClick();
        // pick(1) chooses index 1 of the sex picker; the wait below expects it to send M.
        pick(1);
        waitFor(() -> "M".equals(member.get("cmsex")));
        assertEquals("男", text(screen, R.id.information_text_xb));
        // The place saved earlier survives the sex reply, and the new nickname is still on the
        // server.
        assertEquals("闵行区", GlobalUserKt._get_user_info_popc(screen).getCmadd3());
        assertEquals("三哥", member.get("cmnickname"));
        assertEquals("M", GlobalUserKt._get_user_info_popc(screen).getCmsex());
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        MineInformationActivity screen = Robolectric.buildActivity(MineInformationActivity.class, new Intent()).setup().visible().get();
        Thread.sleep(1100); // the app shows at most one toast a second
        // A single space counts as empty.
        MineEdit2Activity edit = edit(screen, R.id.information_layout_nc, " ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any delayed finish a chance to run before checking that the editor stayed open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        // The server's nickname is unchanged.
        assertEquals("小张", member.get("cmnickname"));
    }

    @Test
    public void theOlderEditorSavesTheBirthday() throws Exception {
        // The older editor takes the field to edit from the editType extra.
        MineEditActivity edit = Robolectric.buildActivity(MineEditActivity.class,
                new Intent().putExtra("editType", MineEditActivity.TYPE_USER_BIRTHDAY)).setup().get();
        ((EditText) edit.findViewById(R.id.edit)).setText("1991-2-3");
        // Its save control is found by its text.
        find(edit.getWindow().getDecorView(), "完成").performClick();
        waitFor(edit::isFinishing);
        // The date is kept as typed, without zero padding, both on the server and in the user that
        // CommomUtil holds.
        assertEquals("1991-2-3", member.get("cmbirthday"));
        assertEquals("1991-2-3", CommomUtil.getIns(edit).getUserInfo().getCmbirthday());
    }
}
