package com.elnolin.org.mine;

import static com.elnolin.org.MemberSession.find;
import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;

/** Job 45: edit my personal information and avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineInformationActivityTest {
    private MemberSession session;
    private Map<String, Object> member;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
        member = session.server.records("members").get(0);
    }

    @After public void tearDown() { session.stop(); }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A 40x20 gallery photo whose EXIF says to turn it a quarter to the right. */
    private static File sidewaysPhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void avatarFromTheGalleryIsUploadedTurnedUprightAndShown() throws Exception {
        MineInformationActivity screen = Robolectric.buildActivity(MineInformationActivity.class, new Intent()).setup().visible().get();
        assertEquals("小张", text(screen, R.id.information_text_nc));
        assertEquals("1990/05/01", text(screen, R.id.information_text_sr));
        assertEquals("男", text(screen, R.id.information_text_xb));

        screen.findViewById(R.id.information_layout_tx).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), "从相册选择").performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new FileInputStream(sidewaysPhoto()));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> String.valueOf(member.get("cmimagepath")).startsWith(session.server.url()));

        String url = (String) member.get("cmimagepath");
        Bitmap uploaded;
        try (InputStream in = new URL(url).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        assertEquals(20, uploaded.getWidth());
        assertEquals(40, uploaded.getHeight());
        waitFor(() -> url.equals(screen.findViewById(R.id.mine_circluimage).getTag()));
        assertEquals(url, screen.findViewById(R.id.mine_circluimage).getTag());
        assertEquals(url, GlobalUserKt._get_user_info_popc(screen).getCmimagepath());
    }
}
