/*
 * Pins two storage behaviours under Robolectric. An object saved through CcPreferenceUtil under a
 * key can be read back whole or one field at a time. CcFileUtil.unZipToFile picks what to extract
 * by whether the target path is a directory or a file. The TemporaryFolder rule gives each test
 * fresh paths that JUnit deletes afterwards.
 */
package com.elnolin.org.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.elnolin.org.base.circle.util.CcFileUtil;
import com.elnolin.org.base.circle.util.CcPreferenceUtil;
import com.elnolin.org.base.model.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Rules the saved user and the downloaded resources rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStorageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The user is saved field by field, so one field can be read back alone (getUserInfoValue). */
    @Test
    public void savedObjectIsReadBackWholeOrByField() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.phone = "13800000000";
        user.cardCode = "C001";
        CcPreferenceUtil.setObject(context, "13800000000", user);
        // A field never set reads back as an empty string through readString, while getObject
        // below leaves the same field null, so the two readers differ on absent values.
        assertEquals("C001", CcPreferenceUtil.readString(context, "13800000000", "cardCode"));
        assertEquals("", CcPreferenceUtil.readString(context, "13800000000", "cmnickname"));

        UserInfo read = (UserInfo) CcPreferenceUtil.getObject(context, "13800000000", new UserInfo());
        assertEquals("13800000000", read.phone);
        assertEquals("C001", read.cardCode);
        assertNull(read.cmnickname);

        // Saving again with a null field must clear the stored value, not keep "C001" from the
        // first save.
        user.cardCode = null;
        CcPreferenceUtil.setObject(context, "13800000000", user);
        assertNull(((UserInfo) CcPreferenceUtil.getObject(context, "13800000000", new UserInfo())).cardCode);
    }

    /** A directory target gets every entry (the fonts); a file target gets the first entry (the databases). */
    @Test
    public void unzipToDirectoryOrToOneFile() throws Exception {
        File zip = tmp.newFile("res.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("a.db"));
        out.write("first".getBytes(StandardCharsets.UTF_8));
        out.putNextEntry(new ZipEntry("b.TTF"));
        out.write("second".getBytes(StandardCharsets.UTF_8));
        // The archive holds two entries in this order, a.db then b.TTF, so each kind of target can
        // be told apart by the content it ends up with.
        out.close();

        File dir = tmp.newFolder("ttf");
        CcFileUtil.unZipToFile(zip.getPath(), dir.getPath(), true);
        assertEquals("second", new String(Files.readAllBytes(new File(dir, "b.TTF").toPath()), StandardCharsets.UTF_8));

        File db = tmp.newFile("park.db");
        // The target is an existing file, so only the first entry's bytes ("first") must land in
        // park.db, not those of b.TTF.
        CcFileUtil.unZipToFile(zip.getPath(), db.getPath(), true);
        assertEquals("first", new String(Files.readAllBytes(db.toPath()), StandardCharsets.UTF_8));
    }
}
