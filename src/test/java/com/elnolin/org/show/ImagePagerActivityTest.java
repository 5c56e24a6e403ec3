/*
 * Exercises ImagePagerActivity opened through CommomUtil's intent builders. For web pictures it
 * uploads files to the session's backend, opens the pager on the returned URLs, moves to the
 * second page and checks that save writes that page's bytes to the path the toast names. A file
 * the backend never received gives a failure toast, and opening with canSave false hides the save
 * button. For local pictures it seeds the static ImageMoreValue.selectPath, deletes the shown one
 * from the bottom popup menu and checks that both the list and the pager shrink.
 */
package com.elnolin.org.show;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnolin.org.MemberSession;
import com.elnolin.org.R;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.imageutil.utils.ImageMoreValue;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Pictures full screen; the shown one is saved, a local one is deleted from the bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {
    private MemberSession session;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(false);
        // A plain host activity, used only as the context CommomUtil builds the pager intents
        // from.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After public void tearDown() { session.stop(); }

    @Test
    public void savesTheShownPicture() throws Exception {
        // Bytes that differ from the first file's, so the saved copy shows which page was saved.
        byte[] second = {9, 8, 7, 6};
        // Each upload returns the URL the backend then serves that file from.
        String[] urls = {upload("a.jpg", new byte[]{1, 2, 3}), upload("b.jpg", second)};
        Activity pager = open(urls, true);
        TextView indicator = pager.findViewById(R.id.indicator);
        // The indicator shows a 1-based position and the count, so index 0 of two reads 1/2.
        assertEquals("1/2", indicator.getText().toString());
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());

        // Waits over a second before clicking, as the check-in test notes that the app drops a
        // toast shown within 1 s of the last one.
        Thread.sleep(1100);
        pager.findViewById(R.id.save).performClick();
        // String.valueOf turns a missing toast into the text null, which fails the prefix check
        // instead of throwing.
        MemberSession.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载成功"));
        // The saved file's path follows the success prefix, so removing the prefix leaves the path
        // alone.
        String path = ShadowToast.getTextOfLatestToast().replace("文件下载成功,文件路径:", "");
        assertArrayEquals(second, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aFailedSaveSaysSoAndAvatarsHaveNoSave() throws Exception {
        // Nothing was uploaded under this name, so the download fails.
        Activity pager = open(new String[]{session.server.url() + "/stub/files/none.jpg"}, true);
        Thread.sleep(1100);
        pager.findViewById(R.id.save).performClick();
        MemberSession.waitFor(() -> "下载失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载失败!", ShadowToast.getTextOfLatestToast());

        // With canSave false the save button is GONE, not merely hidden.
        assertEquals(View.GONE, open(new String[]{session.server.url() + "/stub/files/none.jpg"}, false).findViewById(R.id.save).getVisibility());
    }

    @Test
    public void deletesALocalPictureFromTheBottomMenu() {
        // selectPath is static and outlives each test, so it is cleared before the two paths are
        // seeded.
        ImageMoreValue.selectPath.clear();
        ImageMoreValue.selectPath.addAll(Arrays.asList("/sdcard/1.jpg", "/sdcard/2.jpg"));
        // goLocalImageShow(1) opens on index 1, hence 2/2.
        Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, CommomUtil.getIns(host).goLocalImageShow(1)).setup().get();
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        pager.findViewById(R.id.photo_bt_del).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((View) MemberSession.find(menu.getContentView(), "删除")).performClick();
        // Deleting the shown picture removes index 1 from the shared list itself, leaving only the
        // first path.
        assertEquals(Arrays.asList("/sdcard/1.jpg"), ImageMoreValue.selectPath);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(!menu.isShowing());
    }

    private Activity open(String[] urls, boolean canSave) {
        // Opens on index 0 of urls; canSave decides whether the save button is shown.
        return Robolectric.buildActivity(ImagePagerActivity.class, CommomUtil.getIns(host).goHttpImageShow(urls, 0, canSave)).setup().get();
    }

    private String upload(String name, byte[] bytes) throws Exception {
        // POSTs the raw bytes to the backend's upload stub under name.
        HttpURLConnection c = (HttpURLConnection) new URL(session.server.url() + "/stub/upload?name=" + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        // Reading the reply sends the request; the data field of the JSON body is the file's URL.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
    }
}
